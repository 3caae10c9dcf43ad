// Stand-in for Crashlytics, a crash reporting kit: there is no reporting service, so it does
// nothing.
package com.crashlytics.android;

/**
 * The crash reporting kit handed to Fabric.with.
 */
public class Crashlytics {
}
