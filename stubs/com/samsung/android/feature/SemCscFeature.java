/*
 * Stand-in for the device platform's CSC (country and carrier) feature table: each feature is read
 * from the Java system property of the same key, the default when unset.
 */
package com.samsung.android.feature;

public class SemCscFeature {

    private static SemCscFeature sInstance;

    public static synchronized SemCscFeature getInstance() {
        if (sInstance == null) {
            sInstance = new SemCscFeature();
        }
        return sInstance;
    }

    public boolean getBoolean(String tag, boolean defaultValue) {
        String value = System.getProperty(tag);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
}
