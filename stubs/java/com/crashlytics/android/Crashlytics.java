// Stand-in for the Crashlytics crash reporting kit (not served): reports nothing.
package com.crashlytics.android;

/**
 * No logging methods, unlike the real Crashlytics kit.
 */
public class Crashlytics {
}
