/*
 * Loads one month of game and film releases from a JSON file and shows them as a timeline grouped
 * by day, with game tabs and platform filters. onCreate wires the views, side drawer, month
 * picker, tabs and pull-to-refresh, then calls downloadJsonFromDates for the current month. The
 * response fills the games and films fields, and setUpRecyclerView hands one list to
 * TimeLineConfig and copies both into Constants. filterGames narrows games by platform text
 * without changing the fields. The month and year fields are shared by the first load, the picker
 * and refresh: month is kept 1-based, while Calendar and the picker use 0-based months.
 */
package com.lorvoro.audioguide_kiev;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.baoyz.widget.PullRefreshLayout;
import com.lorvoro.audioguide_kiev.timeline.TimeLineConfig;
import com.lorvoro.audioguide_kiev.timeline.TimelineGroupType;
import com.lorvoro.audioguide_kiev.timeline.TimelineObject;
import com.lorvoro.audioguide_kiev.timeline.TimelineObjectClickListener;
import com.lorvoro.audioguide_kiev.timeline.VerticalRecyclerViewAdapter;
import com.lorvoro.audioguide_kiev.utils.ReleaseItem;
import com.lorvoro.audioguide_kiev.utils.VolleyUtil;
import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.whiteelephant.monthpicker.MonthPickerDialog;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for timeline items passed to each new adapter, and for the five
 * platform filter chips registered in onCreate.
 */
public class MainActivity extends BaseActivity implements TimelineObjectClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private VerticalRecyclerViewAdapter verticalRecyclerViewAdapter;
    private LinearLayoutManager verticalLinearLayoutManager, recyclerViewLayoutManager;
    /**
     * Each download response or error assigns new lists to both fields rather than clearing the
     * existing ones; the platform filters always start from the current games list.
     */
    ArrayList<TimelineObject> games = new ArrayList<>();
    ArrayList<TimelineObject> films = new ArrayList<>();

    /**
     * Hidden at the start of every download and shown only by the error listener.
     */
    public static TextView textViewNoDatas;
    private SharedPreferences mSettings;
    private LinearLayout linearLayoutGamesTags;
    private PullRefreshLayout swipeRefreshLayout;
    private SlidingRootNav slidingRootNav;
    private TabLayout tabLayout;
    public TextView textViewAllGames, textViewPCGames, textViewPSGames, textViewXboxGames, textViewSwitchGames;
    /**
     * Month is 1-to-12 and goes straight into the download file name; the picker gets month - 1.
     */
    private int month, year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mSettings = this.getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
        textViewNoDatas = findViewById(R.id.textViewNoDatas);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        linearLayoutGamesTags = findViewById(R.id.linearLayoutGamesTags);

        // Calendar.MONTH counts from 0, so one is added: a January start gives 0 + 1 = 1.
        Calendar cal = Calendar.getInstance();
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);

        recyclerView = findViewById(R.id.rv_vertical_timeline);
        textViewAllGames = findViewById(R.id.textViewAllGames);
        textViewAllGames.setOnClickListener(this);
        textViewPCGames = findViewById(R.id.textViewPCGames);
        textViewPCGames.setOnClickListener(this);
        textViewPSGames = findViewById(R.id.textViewPSGames);
        textViewPSGames.setOnClickListener(this);
        textViewXboxGames = findViewById(R.id.textViewXboxGames);
        textViewXboxGames.setOnClickListener(this);
        textViewSwitchGames = findViewById(R.id.textViewSwitchGames);
        textViewSwitchGames.setOnClickListener(this);

        // Passing the saved state keeps the drawer's open or closed state when the activity is
        // recreated. Content can't be tapped while the menu is open.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer)
                .inject();

        // This control opens the drawer menu; it does not finish the activity.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingRootNav.openMenu();
            }
        });

        // The drawer is closed before the About screen starts, so it is already shut on return.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutAbout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingRootNav.closeMenu();
                startActivityWithAnim(AboutActivity.class);
            }
        });

        // Shows a month and year picker that opens on the month currently loaded.
        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutCalendar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(MainActivity.this, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {//MonthPicker
                        // The picker reports a 0-based month, so December arrives as 11 and is
                        // stored as 12, the form used in the file name.
                        month = selectedMonth + 1;
                        year = selectedYear;

                        // New data drops any platform filter, so the chips are reset with All
                        // highlighted.
                        downloadJsonFromDates(month, year);
                        textViewAllGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                        textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                    }
                }, year, month - 1);

                // The allowed years run from 2019 up to one year past the current year: if the
                // current year is Y, the range is 2019 to Y + 1.
                builder.setActivatedMonth(month - 1)
                        .setActivatedYear(year)
                        .setTitle(getString(R.string.set_year_and_month))
                        .setYearRange(2019, Calendar.getInstance().get(Calendar.YEAR) + 1)
                        .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                            @Override
                            public void onMonthChanged(int selectedMonth) {

                            }
                        })
                        .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                            @Override
                            public void onYearChanged(int selectedYear) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        // Tab position 0 is games and 1 is films; the switch below and setUpRecyclerView rely on
        // this order.
        tabLayout = findViewById(R.id.slidingTabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.games_tab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.films_tab));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The games tab shows the platform chips, resets them to All and rebuilds the full
                // games list. The films tab hides the chips because filters apply only to games.
                switch (tab.getPosition()) {
                    case 0:
                        linearLayoutGamesTags.setVisibility(View.VISIBLE);
                        textViewAllGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                        textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                        setUpRecyclerView(0);
                        break;
                    case 1:
                        linearLayoutGamesTags.setVisibility(View.GONE);
                        setUpRecyclerView(1);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must run after both tabs are added, because it walks the tab views that already exist.
        changeTabsFont();

        // First load, for the month and year taken from the device clock above.
        downloadJsonFromDates(month, year);

        swipeRefreshLayout.setRefreshStyle(4);
        swipeRefreshLayout.setColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the month already chosen and resets the chips, because the new
                // lists are unfiltered.
                downloadJsonFromDates(month, year);
                textViewAllGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
            }
        });
    }

    /**
     * Fetches calendarUrl + month + "_" + year + ".json" and rebuilds the games timeline from it.
     * There is no zero padding: month 3 of 2020 gives "3_2020.json". The progress bar is shown and
     * the no-data text hidden until one of the two listeners runs. Both listeners end by
     * rebuilding the games timeline and stopping the refresh spinner.
     */
    public void downloadJsonFromDates(int month, int year) {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        textViewNoDatas.setVisibility(View.GONE);

        // The queue can be null before VolleyUtil has been set up. The local stays null after
        // init, so the add at the end fetches the queue again in that case.
        RequestQueue requestQueue = VolleyUtil.getRequestQueue();
        if (requestQueue == null) {
            VolleyUtil.init(this);
        }
        // Sent as POST with a null body. The Accept header is added by getHeaders below.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.calendarUrl + month + "_" + year + ".json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // Films and games are parsed in separate try blocks, so an error in one array
                // doesn't stop the other. A missing "films" key leaves the previous films list in
                // place. A bad entry stops the loop, keeping only the films parsed before it.
                try {
                    JSONArray jsonArray = response.getJSONArray("films");
                    films = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);
                        long date = childJSONObject.getLong("date");
                        // Film names, subtitles, descriptions and video ids are read from
                        // language-suffixed keys, such as "name_" + Constants.lang. Games read
                        // name and subName without a suffix.
                        String title = childJSONObject.getString("name_" + Constants.lang);
                        String subName = childJSONObject.getString("subName_" + Constants.lang);
                        String imageUrl = childJSONObject.getString("imageUrl");
                        String description = childJSONObject.getString("description_" + Constants.lang);
                        String videoUrl = childJSONObject.getString("yotube_" + Constants.lang);
                        String htmlUrl = childJSONObject.getString("url");

                        // The final argument is true for films and false for games.
                        ReleaseItem film = new ReleaseItem(date, title, subName, imageUrl, description, videoUrl, htmlUrl, true);
                        // i always equals the list size here, so this appends in file order.
                        films.add(i, film);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("games");
                    games = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);
                        long date = childJSONObject.getLong("date");
                        String title = childJSONObject.getString("name");
                        String subName = childJSONObject.getString("subName");
                        String imageUrl = childJSONObject.getString("imageUrl");
                        String description = childJSONObject.getString("description_" + Constants.lang);
                        String videoUrl = childJSONObject.getString("yotube_" + Constants.lang);
                        String htmlUrl = childJSONObject.getString("url");

                        ReleaseItem game = new ReleaseItem(date, title, subName, imageUrl, description, videoUrl, htmlUrl, false);
                        games.add(i, game);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a successful load the games list is always shown and the games tab
                // selected, so the tab matches the content, whichever tab was open before.
                setUpRecyclerView(0);

                Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                // Stops the pull-to-refresh spinner; the error listener does the same.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message depends on isConnected: when connected it shows no_datas, otherwise
                // dialog_subtitle.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                textViewNoDatas.setVisibility(View.VISIBLE);
                if (isConnected)
                    textViewNoDatas.setText(R.string.no_datas);
                else
                    textViewNoDatas.setText(R.string.dialog_subtitle);

                // Both lists are emptied so that neither tab shows data from the previous month
                // after a failure.
                games = new ArrayList<>();
                films = new ArrayList<>();
                setUpRecyclerView(0);
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        // Volley may answer a repeat request for the same URL from its cache.
        jsonObjectRequest.setShouldCache(true);

        // Uses the queue read at the start if there was one, otherwise the queue created by
        // VolleyUtil.init above.
        if (requestQueue != null)
            requestQueue.add(jsonObjectRequest);
        else
            VolleyUtil.getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Type 0 shows games and any other value shows films. Each call builds a new adapter, with
     * this activity as its click listener, and gives the data to TimeLineConfig.setData, not to
     * the adapter. Both lists are then written to Constants, whichever type is shown.
     */
    private void setUpRecyclerView(int type) {
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        verticalRecyclerViewAdapter = new VerticalRecyclerViewAdapter(this, null, this);
        verticalLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(verticalLinearLayoutManager);
        recyclerView.setAdapter(verticalRecyclerViewAdapter);

        if (type == 0)
            TimeLineConfig.setData(games, TimelineGroupType.DAY);
        else
            TimeLineConfig.setData(films, TimelineGroupType.DAY);

        Constants.films = films;
        Constants.games = games;
    }

    /**
     * "All" (exact, case-sensitive) shows the whole games list. Any other value keeps games whose
     * subName contains it, case-sensitive. For example, "PS" keeps a game with subName "PC, PS5"
     * and also one with "PC" plus "PS4". Constants.games is not changed, so it still holds the
     * unfiltered list.
     */
    private void filterGames(String type) {
        ArrayList<TimelineObject> filteredGames = new ArrayList<>();

        if (!type.equals("All")) {
            for (int i = 0; i < games.size(); i++) {
                if (games.get(i).getSubName().contains(type))
                    filteredGames.add(games.get(i));
            }
        } else {
            // The same list object as the field is used, not a copy.
            filteredGames = games;
        }

        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        verticalRecyclerViewAdapter = new VerticalRecyclerViewAdapter(this, null, this);
        verticalLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(verticalLinearLayoutManager);
        recyclerView.setAdapter(verticalRecyclerViewAdapter);

        TimeLineConfig.setData(filteredGames, TimelineGroupType.DAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and sets bold Montserrat
     * from assets on every TextView inside each tab. Tabs added after this call keep the default
     * font.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat_Regular.ttf"), Typeface.BOLD);
                }
            }
        }
    }

    /**
     * Starts the given activity with fade-in and fade-out animations.
     */
    private void startActivityWithAnim(Class clas) {
        Intent myIntent = new Intent(getApplicationContext(), clas);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        // The start goes through the application context, not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(myIntent, options.toBundle());
    }

    /**
     * Tapping a timeline item only shows a long toast with its title.
     */
    @Override
    public void onTimelineObjectClicked(TimelineObject timelineObject) {
        Toast.makeText(getApplicationContext(), "Clicked: " + timelineObject.getTitle(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTimelineObjectLongClicked(TimelineObject timelineObject) {
        Toast.makeText(getApplicationContext(), "LongClicked: " + timelineObject.getTitle(), Toast.LENGTH_LONG).show();
    }

    /**
     * Each chip highlights itself, clears the other four, and filters by its platform text ("All",
     * "PC", "PS", "Xbox" or "Switch").
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewAllGames:
                textViewAllGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                filterGames("All");
                break;
            case R.id.textViewPCGames:
                textViewAllGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPCGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                filterGames("PC");
                break;
            case R.id.textViewPSGames:
                textViewAllGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPSGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                filterGames("PS");
                break;
            case R.id.textViewXboxGames:
                textViewAllGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                filterGames("Xbox");
                break;
            case R.id.textViewSwitchGames:
                textViewAllGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPCGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewPSGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewXboxGames.setBackground(getResources().getDrawable(R.drawable.rounded_corner));
                textViewSwitchGames.setBackground(getResources().getDrawable(R.drawable.choose_rounded_corner));
                filterGames("Switch");
                break;
        }
    }
}
