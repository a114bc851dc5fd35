package com.crashlytics.android;

/** Plain stand-in for the Crashlytics kit of the crash-report service. */
public class Crashlytics {
}
