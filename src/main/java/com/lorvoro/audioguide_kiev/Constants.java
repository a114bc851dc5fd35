/*
 * Process-wide mutable static state shared across the app: the preferences file name, default
 * language and speed, the purchase flag, the current item's text and media URLs, and two timeline
 * lists.
 */
package com.lorvoro.audioguide_kiev;

import com.lorvoro.audioguide_kiev.timeline.TimelineObject;

import java.util.ArrayList;

public class Constants {
    public static final String APP_PREFERENCES = "kiev_guide_preferences";

    public static String lang = "en";
    public static String speed = "1";
    /** Where MainActivity fetches "<month>_<year>.json". */
    public static String calendarUrl = "https://www.guide-calendar.example/calendar/";

    /**
     * When true, BaseActivity skips connectivity monitoring and never shows the offline dialog.
     */
    public static boolean isAppBuying = false;
    public static String buyingName = "guide";

    public static String title = "";
    public static String subName = "";
    public static String description = "";

    public static String imageUrl = "";
    public static String htmlUrl = "";
    public static String videoUrl = "";

    /**
     * Both lists start empty and are shared, not per-activity.
     */
    public static ArrayList<TimelineObject> games = new ArrayList<>();
    public static ArrayList<TimelineObject> films = new ArrayList<>();
}
