/*
 * Shared constants: a content URI built from a provider authority, package and class names of
 * other apps started by intent, intent actions, a broadcast permission, preference and settings
 * keys, and a version-code threshold.
 */
package com.samsung.android.edgelightingeffectunit;

import android.net.Uri;

public class Constants {
    private static final String AUTHORITY = "com.samsung.android.app.edgelighting.backup" + ".EdgeLightingContentProvider";
    /**
     * Resolves to the provider authority followed by the path lighting_settings, the same text as
     * LIGHTING_SETTING_LIST_KEY.
     */
    public static final Uri SETTINGS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/lighting_settings");
    public static final String EDGE_SCREEN_PACKAGE_NAME = "com.samsung.android.app.cocktailbarservice";
    public static final String AOD_BROADCAST_RECEIVER_PERMISSION = "com.samsung.android.app.aodservice.permission.BROADCAST_RECEIVER";

    private static final int LIGHTING_SETTING_LIST = 0x3;

    public static final int DEFAULT_ICON_COLOR = 0xFF4C70A3;
    /**
     * EdgeLightingUnitActivity opens the style screen only when the installed
     * EDGE_SCREEN_PACKAGE_NAME has a version code strictly greater than this; at or below it, the
     * user is sent to the store app instead.
     */
    public static final int SUPPORT_EDGE_SCREEN_VERSION = 334507000;

    public static final String DEVICE_S_PEN = "sec_e-pen";

    /**
     * This class lives inside EDGE_SCREEN_PACKAGE_NAME, and the two are paired into one
     * ComponentName when launched.
     */
    public static final String EDGE_LIGHTING_CLASS_NAME = "com.samsung.android.app.edgelighting.settings.EdgeLightingStyleActivity";

    public static final String SAMSUNG_APPS_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    public static final String SAMSUNG_APPS_CLASS_NAME = "com.sec.android.app.samsungapps.Main";

    public static final String LIGHTING_SETTING_LIST_KEY = "lighting_settings";
    public static final String AOD_SHOW_STATE = "aod_show_state";
    public static final String EDGE_LIGHTING_SHOW_CONDITION = "edge_lighting_show_condition";

    public static final String ACTION_EDGE_LIGHTING_STYLE = "intent.action.EDGE_LIGHTING_STYLE";
    public static final String ACTION_AOD_TSP_UPDATE = "com.samsung.android.app.aodservice.intent.action.CHANGE_AOD_MODE";

    public static final String EDGE_EFFECT_SA_LOGGING_PREF = "edge_effect_sa_logging_pref";

}
