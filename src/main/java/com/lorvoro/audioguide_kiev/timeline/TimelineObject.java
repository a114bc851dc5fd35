/*
 * Read-only contract for a timeline entry: timestamp, texts, image, video and page URLs, and a
 * films flag.
 */
package com.lorvoro.audioguide_kiev.timeline;

public interface TimelineObject {

    long getTimestamp();

    String getTitle();

    String getSubName();

    String getDescription();

    String getImageUrl();

    String getVideo();

    String getHTMLUrl();

    boolean isFilms();
}
