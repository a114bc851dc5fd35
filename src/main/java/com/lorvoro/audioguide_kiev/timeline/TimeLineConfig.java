package com.lorvoro.audioguide_kiev.timeline;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The timeline's data, grouped by a calendar unit of the objects' timestamps, and its card colours.
 */
public class TimeLineConfig {
    private static List<Map.Entry<Long, ArrayList<TimelineObject>>> groups = new ArrayList<>();

    /** Groups in date order; objects keep their list order within a group. */
    public static void setData(List<TimelineObject> list, TimelineGroupType type) {
        TreeMap<Long, ArrayList<TimelineObject>> grouped = new TreeMap<>();
        for (TimelineObject object : list) {
            Long start = startOf(object.getTimestamp(), type);
            if (!grouped.containsKey(start)) {
                grouped.put(start, new ArrayList<TimelineObject>());
            }
            grouped.get(start).add(object);
        }
        groups = new ArrayList<>(grouped.entrySet());
    }

    /** Each group keyed by the time its day, month or year starts. */
    static List<Map.Entry<Long, ArrayList<TimelineObject>>> getGroups() {
        return groups;
    }

    public static String getTimelineCardTextColour() {
        return "#FFFFFF";
    }

    public static String getTimelineCardTextBackgroundColour() {
        return "#99000000";
    }

    private static long startOf(long timestamp, TimelineGroupType type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        switch (type) {
            case YEAR:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                // falls through: a year starts on its first month's first day
            case MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // falls through: a month starts at its first day's midnight
            default:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar.getTimeInMillis();
    }
}
