/*
 * Callback contract with separate handlers for a timeline entry's click and long click.
 */
package com.lorvoro.audioguide_kiev.timeline;

public interface TimelineObjectClickListener {

    void onTimelineObjectClicked(TimelineObject timelineObject);

    void onTimelineObjectLongClicked(TimelineObject timelineObject);
}
