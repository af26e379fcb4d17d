/*
 * Stand-in for the analytics SDK, which no registry serves and whose service can't be reached
 * here: it keeps and logs what the app configures and registers, and sends nothing.
 */
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SamsungAnalytics {
    private static final String TAG = SamsungAnalytics.class.getSimpleName();
    private static SamsungAnalytics sInstance;

    private Configuration mConfiguration;
    private final Map<String, Set<String>> mSettingPref = new HashMap<>();

    public static synchronized void setConfiguration(Application application, Configuration configuration) {
        getInstance().mConfiguration = configuration;
        Log.i(TAG, "setConfiguration " + configuration);
    }

    /**
     * Before setConfiguration the instance exists too, unconfigured.
     */
    public static synchronized SamsungAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new SamsungAnalytics();
        }
        return sInstance;
    }

    public void registerSettingPref(Map<String, Set<String>> settingPref) {
        mSettingPref.putAll(settingPref);
        Log.i(TAG, "registerSettingPref " + mSettingPref + (mConfiguration == null ? " (not configured)" : ""));
    }
}
