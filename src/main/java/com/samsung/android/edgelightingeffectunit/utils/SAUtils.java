/*
 * Sets up the analytics SDK for the app and forwards setting-preference logs to it.
 * setConfiguration registers the tracking ID, UI version and automatic device ID against the
 * Application, and sendSALogging hands built logs to the SDK's shared instance.
 */
package com.samsung.android.edgelightingeffectunit.utils;

import android.app.Application;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

public class SAUtils {
    private static final String TAG = SAUtils.class.getSimpleName();
    private static SAUtils mInstance;

    // Tracking ID
    private static final String TRACKING_ID = "YOUR_TRACKING_ID";
    private static final String UI_VERSION = "9.0";

    public static void setConfiguration(Application application) {
        Configuration configuration = new Configuration()
                .setTrackingId(TRACKING_ID)
                .setVersion(UI_VERSION)
                .enableAutoDeviceId();

        SamsungAnalytics.setConfiguration(application, configuration);
    }

    /**
     * Creates the instance on the first call; the class keeps no instance state, and its other
     * members are static.
     */
    public static SAUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SAUtils();
        }
        return mInstance;
    }

    // SA Logging

    // SA Sub feature
    public static final String EdgeLightingEffectDownload = "4416";

    /**
     * build() runs at send time, so the builder's values at this moment are what get registered.
     */
    public static void sendSALogging(LogBuilders.SettingPrefBuilder settingPrefBuilder) {
        SamsungAnalytics.getInstance().registerSettingPref(settingPrefBuilder.build());
    }

}
