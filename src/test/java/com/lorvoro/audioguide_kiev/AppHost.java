package com.lorvoro.audioguide_kiev;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import calendarserver.CalendarServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher would, with Robolectric as its host: serves the sample
 * calendar (stubs/calendarserver/data) on 127.0.0.1, starts the launcher activity, lets its timer
 * run, starts the activity it asks for and prints what the main screen shows.
 * Run with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        HttpServer server = serveCalendar(new File("stubs/calendarserver/data"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));

            Intent next = shadowOf(app).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            awaitLoad(main);
            System.out.print(describe(main));
        } finally {
            server.stop(0);
        }
    }

    /** Serves the folder's month files and points the app at them. */
    static HttpServer serveCalendar(File folder) throws IOException {
        HttpServer server = CalendarServer.start(0, folder);
        Constants.calendarUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/calendar/";
        return server;
    }

    /** Runs the main looper until the month's reply has been shown (at most 10 s). */
    static void awaitLoad(MainActivity main) throws InterruptedException {
        View progressBar = main.findViewById(R.id.progressBar);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (progressBar.getVisibility() != View.VISIBLE) {
                return;
            }
        }
        throw new AssertionError("the month did not load");
    }

    /** The selected tab, the no-data text if shown, and each day's header over its cards' title - subName. */
    static String describe(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.slidingTabs);
        StringBuilder out = new StringBuilder("Tab: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + "\n");
        TextView noData = main.findViewById(R.id.textViewNoDatas);
        if (noData.getVisibility() == View.VISIBLE) {
            out.append(noData.getText()).append('\n');
        }
        RecyclerView days = main.findViewById(R.id.rv_vertical_timeline);
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            out.append(((TextView) day.findViewById(R.id.tv_vertical_timeline_date)).getText()).append('\n');
            RecyclerView cards = day.findViewById(R.id.rv_horizontal_timeline);
            for (int j = 0; j < cards.getChildCount(); j++) {
                View card = cards.getChildAt(j);
                out.append("  ").append(((TextView) card.findViewById(R.id.tv_timeline_horizontal_card_name)).getText())
                        .append(" - ").append(((TextView) card.findViewById(R.id.tv_timeline_horizontal_card_sub_name)).getText())
                        .append('\n');
            }
        }
        return out.toString();
    }
}
