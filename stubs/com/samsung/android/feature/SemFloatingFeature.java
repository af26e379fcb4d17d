/*
 * Stand-in for the device platform's floating feature table: each feature is read from the Java
 * system property of the same key, null when unset.
 */
package com.samsung.android.feature;

public class SemFloatingFeature {

    private static SemFloatingFeature sInstance;

    public static synchronized SemFloatingFeature getInstance() {
        if (sInstance == null) {
            sInstance = new SemFloatingFeature();
        }
        return sInstance;
    }

    public String getString(String tag) {
        return System.getProperty(tag);
    }
}
