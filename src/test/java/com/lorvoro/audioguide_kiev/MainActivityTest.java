/*
 * Drives MainActivity under Robolectric against a local calendar server that serves JSON files
 * each test writes to a temporary folder. The screen is read back as text through
 * AppHost.describe. Before each test, this month's file gets one film and three games on days 5
 * and 20, with the games listed out of order, so grouping and sorting both come into play. The
 * tests act through clicks, tab selection, pulls, dialog buttons and connectivity broadcasts.
 * After each action they idle the main looper, so that posted work has run before the asserts.
 */
package com.lorvoro.audioguide_kiev;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.lorvoro.audioguide_kiev.AppHost.awaitLoad;
import static com.lorvoro.audioguide_kiev.AppHost.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs, against the calendar stand-in serving files that each test writes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Platform filter tags that assertChosen checks. Exactly one of them should show the chosen
     * colour at a time.
     */
    private static final int[] TAGS = {R.id.textViewAllGames, R.id.textViewPCGames, R.id.textViewPSGames,
            R.id.textViewXboxGames, R.id.textViewSwitchGames};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Read once when the test instance is built. thisMonth, allGames and day() all derive from it,
     * so they agree with each other.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH is 0-based but the file name is 1-based: for March of year Y the name is
     * 3_Y.json, the same form as the 3_2020.json file written below.
     */
    private final String thisMonth = (now.get(Calendar.MONTH) + 1) + "_" + now.get(Calendar.YEAR) + ".json";
    /**
     * The file lists C on day 20 first, but day 5 prints first because groups sort by day start. A
     * stays before B because items keep file order within a day.
     */
    private final String allGames = "Tab: Games\n" + header(day(5)) + "\n  A - PC\n  B - PS4\n" + header(day(20)) + "\n  C - Switch\n";

    @Before
    public void serveThisMonth() throws IOException {
        server = AppHost.serveCalendar(folder.getRoot());
        // The films list holds F with the _en suffix on its keys. The games list holds C, A and B
        // with plain keys.
        writeMonth(thisMonth, item("_en", day(9), "F", "Drama", "https://www.imdb.com/title/1"),
                item("", day(20), "C", "Switch", "https://www.nintendo.com/c")
                        + "," + item("", day(5), "A", "PC", "https://store.steampowered.com/app/1")
                        + "," + item("", day(5), "B", "PS4", "https://store.steampowered.com/app/2"));
    }

    @After
    public void stopServer() {
        // Stops the server so the next test can bind a new free port.
        server.stop(0);
    }

    @Test
    public void showsTheMonthsGamesGroupedByDay() throws Exception {
        assertEquals(allGames, describe(open()));
    }

    @Test
    public void filmsTabShowsFilmsWithoutTagsAndGamesTabBringsBackAll() throws Exception {
        MainActivity main = open();
        // Pick a platform filter first, so that coming back to the games tab shows the filter was
        // reset to All.
        click(main, R.id.textViewPSGames);
        TabLayout tabs = main.findViewById(R.id.slidingTabs);
        tabs.getTabAt(1).select();
        idle();
        assertEquals("Tab: Films\n" + header(day(9)) + "\n  F - Drama\n", describe(main));
        // Films have no platform tags, so the tag row is hidden on the films tab.
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutGamesTags).getVisibility());

        tabs.getTabAt(0).select();
        idle();
        assertEquals(allGames, describe(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutGamesTags).getVisibility());
        // Returning to games also restores the highlight on the All tag.
        assertChosen(main, R.id.textViewAllGames);
    }

    @Test
    public void platformTagKeepsItsGamesAndIsHighlighted() throws Exception {
        MainActivity main = open();
        click(main, R.id.textViewPSGames);
        assertEquals("Tab: Games\n" + header(day(5)) + "\n  B - PS4\n", describe(main));
        assertChosen(main, R.id.textViewPSGames);
    }

    @Test
    public void pullToRefreshLoadsTheMonthAgain() throws Exception {
        MainActivity main = open();
        // Rewrites the served file after the first load, so D can only appear if the refresh
        // fetches the file again.
        writeMonth(thisMonth, "", item("", day(7), "D", "Xbox One", ""));
        pullToRefresh(main);
        assertEquals("Tab: Games\n" + header(day(7)) + "\n  D - Xbox One\n", describe(main));
        // The indicator must be turned off once the reply has been shown.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void aMonthWithoutDataShowsNoDatasAndClearsBothLists() throws Exception {
        MainActivity main = open();
        // Films must be non-empty before the refresh, or the emptiness check at the end would
        // prove nothing.
        assertFalse(Constants.films.isEmpty());
        // Without the file the server answers 404, which the screen must treat as a month with no
        // data.
        assertTrue(new File(folder.getRoot(), thisMonth).delete());
        pullToRefresh(main);
        assertEquals("Tab: Games\n" + main.getString(R.string.no_datas) + "\n", describe(main));
        assertTrue(Constants.games.isEmpty() && Constants.films.isEmpty());
    }

    @Test
    public void menuButtonOpensTheMenu() throws Exception {
        MainActivity main = open();
        click(main, R.id.relativeLayoutBack);
        assertTrue(menu(main).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void pickingMarch2020LoadsItWithAllChosen() throws Exception {
        // Noon keeps the timestamp well inside the 13th, so its day group and header date are that
        // day.
        long march13 = new GregorianCalendar(2020, Calendar.MARCH, 13, 12, 0).getTimeInMillis();
        writeMonth("3_2020.json", "", item("", march13, "M", "PC", ""));
        MainActivity main = open();
        // Choose PC first, so the final check shows that changing the month resets the filter to
        // All.
        click(main, R.id.textViewPCGames);
        click(main, R.id.relativeLayoutCalendar);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), pickers);
        // The month picker holds 0-based Calendar values. The year picker runs from 2019 to next
        // year and starts on the current year.
        assertEquals(now.get(Calendar.MONTH), pickers.get(0).getValue());
        assertEquals(2019, pickers.get(1).getMinValue());
        assertEquals(now.get(Calendar.YEAR), pickers.get(1).getValue());
        assertEquals(now.get(Calendar.YEAR) + 1, pickers.get(1).getMaxValue());
        pickers.get(0).setValue(Calendar.MARCH);
        pickers.get(1).setValue(2020);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing a month starts a new load, so wait for the progress bar to go away.
        awaitLoad(main);
        assertEquals("Tab: Games\n" + header(march13) + "\n  M - PC\n", describe(main));
        assertChosen(main, R.id.textViewAllGames);
    }

    @Test
    public void aboutOpensAboutActivityAndClosesTheMenu() throws Exception {
        MainActivity main = open();
        click(main, R.id.relativeLayoutBack);
        click(main, R.id.relativeLayoutAbout);
        // Opening another screen from the menu must also close the drawer.
        assertFalse(menu(main).isDrawerOpen(GravityCompat.START));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        click(about, R.id.relativeLayoutBack);
        assertTrue(about.isFinishing());
    }

    @Test
    public void tappingACardOpensItsDetailsAndTheirActions() throws Exception {
        MainActivity main = open();
        RecyclerView days = main.findViewById(R.id.rv_vertical_timeline);
        ((RecyclerView) days.getChildAt(0).findViewById(R.id.rv_horizontal_timeline)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ObjectDetailsActivity.class.getName(), intent.getComponent().getClassName());

        ObjectDetailsActivity details = Robolectric.buildActivity(ObjectDetailsActivity.class, intent).setup().get();
        assertEquals("B", text(details, R.id.textViewTitle));
        assertEquals("PS4", text(details, R.id.textViewObjectName));
        assertEquals("About B", text(details, R.id.textViewObjectDetails));
        assertEquals(details.getString(R.string.toolbar_html_button) + " STEAM", text(details, R.id.textViewHTML));

        click(details, R.id.relativeLayoutPlay);
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals("com.flipkart.youtubeview.activity.YouTubeActivity", play.getComponent().getClassName());
        // The video id is the part after v= in the item's video URL, which item() builds as idB
        // for B.
        assertEquals("idB", play.getStringExtra("videoId"));
        assertEquals(details.getString(R.string.youtube_key), play.getStringExtra("apiKey"));

        click(details, R.id.relativeLayoutHTML);
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The link button opens the item's url field unchanged in a view intent.
        assertEquals("https://store.steampowered.com/app/2", web.getDataString());

        click(details, R.id.relativeLayoutBack);
        assertTrue(details.isFinishing());
    }

    @Test
    public void losingTheConnectionShowsOneDialogUntilItIsClosedOrTheConnectionReturns() throws Exception {
        MainActivity main = open();
        setConnected(false);
        // Two losses in a row must still show only one dialog.
        setConnected(false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog cannot be dismissed by Back or by an outside tap, only by a button or by
        // reconnecting.
        assertFalse(shadowOf(dialog).isCancelable());
        // While offline, the no-data text switches to the dialog's subtitle.
        assertEquals(main.getString(R.string.dialog_subtitle), MainActivity.textViewNoDatas.getText().toString());
        setConnected(true);
        // Reconnecting dismisses the dialog without any button press.
        assertFalse(dialog.isShowing());

        setConnected(false);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        setConnected(false);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The positive button opens the system's Wi-Fi picker.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(main).getNextStartedActivity().getAction());
        // Three dialogs in all, one for each loss that found no dialog already showing.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    private MainActivity open() throws InterruptedException {
        // setup runs create, start and resume, and awaitLoad then waits for the first month's
        // reply, so each test starts from a loaded screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitLoad(main);
        return main;
    }

    private long day(int dayOfMonth) {
        // Noon of the given day in the current month, far enough from midnight that day grouping
        // is unambiguous.
        return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), dayOfMonth, 12, 0).getTimeInMillis();
    }

    private static String header(long date) {
        // Same long date format the vertical adapter uses, so the expected headers match under any
        // default locale.
        return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(date));
    }

    /** A film with suffix "_en" (its name and subName keys carry the language), a game with "". */
    private static String item(String suffix, long date, String name, String subName, String url) {
        // For example, item("", t, "A", "PC", u) writes the keys name and subName, while the
        // suffix "_en" writes name_en and subName_en. The description and video keys always carry
        // _en, and the video URL ends in v=id plus the name.
        return String.format("{\"date\":%d,\"name%s\":\"%s\",\"subName%s\":\"%s\",\"imageUrl\":\"\","
                        + "\"description_en\":\"About %s\",\"yotube_en\":\"https://www.youtube.com/watch?v=id%s\",\"url\":\"%s\"}",
                date, suffix, name, suffix, subName, name, name, url);
    }

    private void writeMonth(String file, String films, String games) throws IOException {
        // An empty films or games argument gives an empty JSON array for that list.
        String json = "{\"films\":[" + films + "],\"games\":[" + games + "]}";
        Files.write(new File(folder.getRoot(), file).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** As a finished pull does: the indicator shows and the layout's listener is told. */
    private static void pullToRefresh(MainActivity main) throws InterruptedException {
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        // Reads the layout's private listener field and calls it, as a finished swipe gesture
        // would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        awaitLoad(main);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that handlers posted to the main looper have run before any
        // assert.
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each tag's background is a GradientDrawable. Its colour must be tag_chosen for the chosen
     * tag and tag for every other one.
     */
    private static void assertChosen(MainActivity main, int chosen) {
        for (int tag : TAGS) {
            GradientDrawable background = (GradientDrawable) main.findViewById(tag).getBackground();
            int colour = main.getColor(tag == chosen ? R.color.tag_chosen : R.color.tag);
            assertEquals(colour, background.getColor().getDefaultColor());
        }
    }

    private static DrawerLayout menu(MainActivity main) {
        // Takes the first child of the content frame as the drawer, so the layout's root view must
        // stay a DrawerLayout.
        return (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Walks the tree depth-first, so the pickers come in layout order: in the date dialog, month
     * comes before year.
     */
    private static void collectPickers(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as disconnected. A connected Wi-Fi info restores the
        // connection.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The CONNECTIVITY_ACTION broadcast is what makes the app check the network again after
        // the change.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
