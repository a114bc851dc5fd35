/*
 * Holds one release's fields for the timeline. The constructor sets each field once, and each
 * getter returns that field unchanged. TimeLineConfig reads getTimestamp to put the item in its
 * day, month or year group.
 */
package com.lorvoro.audioguide_kiev.utils;

import com.lorvoro.audioguide_kiev.timeline.TimelineObject;

/**
 * One game or film of the month, as MainActivity reads it from the calendar JSON.
 */
public class ReleaseItem implements TimelineObject {
    /**
     * Milliseconds since the epoch, as Calendar.setTimeInMillis takes them when TimeLineConfig
     * works out the start of the item's group.
     */
    private final long timestamp;
    private final String title;
    private final String subName;
    private final String imageUrl;
    private final String description;
    private final String video;
    private final String htmlUrl;
    /**
     * Tells a film from a game, so one type can carry both lists of the month.
     */
    private final boolean isFilms;

    public ReleaseItem(long timestamp, String title, String subName, String imageUrl, String description,
                 String video, String htmlUrl, boolean isFilms) {
        this.timestamp = timestamp;
        this.title = title;
        this.subName = subName;
        this.imageUrl = imageUrl;
        this.description = description;
        this.video = video;
        this.htmlUrl = htmlUrl;
        this.isFilms = isFilms;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubName() {
        return subName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getVideo() {
        return video;
    }

    @Override
    public String getHTMLUrl() {
        return htmlUrl;
    }

    @Override
    public boolean isFilms() {
        return isFilms;
    }
}
