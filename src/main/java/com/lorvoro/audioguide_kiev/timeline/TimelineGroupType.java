/*
 * Three constants, day, month and year, naming timeline grouping granularities.
 */
package com.lorvoro.audioguide_kiev.timeline;

public enum TimelineGroupType {
    DAY,
    MONTH,
    YEAR
}
