/*
 * Static helpers that read device features, settings and system properties to decide how the edge
 * effect is shaped, and that copy text to the clipboard. Corner radius, corner delta and the
 * edge-lighting switch all come from the same comma-separated feature string, whose tokens are
 * parsed as key:value pairs. getDeviceRadiusValue feeds getRadiusController and
 * isNotRoundingModel, and isNotRoundingModel feeds isRectangleEdgeEffect. doCopyCode picks a
 * clipboard by whether a class can be loaded.
 */
package com.samsung.android.edgelightingeffectunit.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.content.clipboard.SemClipboardManager;
import com.samsung.android.content.clipboard.data.SemTextClipData;
import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.reflection.ReflectionContainer;
import com.samsung.android.feature.SemFloatingFeature;

public class Utils {

    private static final String TAG = "ContentValues";

    public static final String INDEX_WHITE_LOCKSCREEN_WALLPAPER = "white_lockscreen_wallpaper";

    /**
     * Reads cornerDeltaX from the edge config string. Returns -1 when the key is absent or the
     * value is empty or not a number. Example: "cornerR:26,cornerDeltaX:2.5" gives 2.5.
     */
    public static float getRoundDeltaX() {
        String extendedRoundType = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE");
        float cornerDeltaX = -1;
        if ((extendedRoundType == null) || !extendedRoundType.contains("cornerDeltaX")) {
            return cornerDeltaX;
        }
        // The comma-separated token that starts at the key is read, and the value follows its
        // colon.
        String[] cornerDeltaXvalues = extendedRoundType.substring(extendedRoundType.indexOf("cornerDeltaX"))
                .split(",")[0].split(":");
        String key = cornerDeltaXvalues[0];
        // value is null when the token has no colon, as in "cornerDeltaX,cornerR:26", which then
        // returns -1. Extra colons are ignored: "cornerDeltaX:2.5:1" reads 2.5.
        String value = cornerDeltaXvalues.length > 1 ? cornerDeltaXvalues[1] : null;

        if ((key == null) || !key.contains("cornerDeltaX") || value == null || value.isEmpty()) {
            return cornerDeltaX;
        }

        try {
            cornerDeltaX = Float.parseFloat(value);
            Log.i(TAG, " Round delta X  : " + cornerDeltaX);
        } catch(NumberFormatException e) {
            Log.i(TAG, " Not number format : " + value);
        }

        return cornerDeltaX;
    }

    // Radius weight derived from the device corner radius
    public static float getRadiusController() {
        float deviceRadius = getDeviceRadiusValue();

        // Linear in the radius: 26 gives 26*0.04-0.05 = 0.99, and the default radius 5 gives 0.15,
        // the same value used when the radius is 0 or negative.
        return deviceRadius > 0 ? (deviceRadius * 0.04f) - 0.05f : 0.15f;
    }

    /**
     * Takes the first comma-separated token containing "cornerR" and parses the text after its
     * first colon, so "cornerR:26,cornerDeltaX:2.5" gives 26. Without the key, or with a
     * non-numeric value, it keeps 5.0.
     */
    public static float getDeviceRadiusValue() {
        String extendedRoundType = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE");
        float deviceRadius = 5.0f;
        if ((extendedRoundType != null) && extendedRoundType.contains("cornerR")) {
            String[] cornerRvalues = extendedRoundType.split(",");
            for (String token : cornerRvalues) {
                if (token.contains("cornerR")) {
                    String[] tokenValues = token.split(":");
                    try {
                        deviceRadius = Float.parseFloat(tokenValues[1]);
                    } catch(NumberFormatException e) {
                        Log.i(TAG, " Not number format : " + tokenValues[1]);
                    }
                    break;
                }
            }
        }
        return deviceRadius;
    }

    /**
     * True when the configured radius is exactly 0, when the edge-lighting token is absent, or
     * when the product name contains a listed name. A missing cornerR key never counts as 0, since
     * the default radius is 5.
     */
    public static boolean isNotRoundingModel() {
        String deviceName = SemSystemProperties.get("ro.product.name");

        final String[] NOT_ROUNDING_MODEL = new String[] {
            "grace",
            "hero"
        };

        if ((getDeviceRadiusValue() == 0) || !isEnableEdgeLighting()) {
            return true;
        }

        for (String model : NOT_ROUNDING_MODEL) {
            if (deviceName.contains(model)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isRectangleEdgeEffect(Context context) {
        // True when the "any_screen_running" system setting is 1 (unset reads as 0), or when the
        // device is treated as not rounded.
        int isOneHandEnabled = Settings.System.getInt ( context.getContentResolver(), "any_screen_running", 0);

        return isOneHandEnabled == 1 || isNotRoundingModel();
    }

    public static int isAODShowState(Context context) {

        // Returns the raw setting value, which is 0 when it is unset.
        return Settings.System.getInt ( context.getContentResolver(), Constants.AOD_SHOW_STATE, 0);
    }

    public static boolean isEnableEdgeLighting() {
        String extendedRoundType = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE");
        return ((extendedRoundType != null) && extendedRoundType.contains("edgelighting_v2"));
    }

    public static void doCopyCode(Context context, String copiedCode) {
        // Uses the "semclipboard" service when SemEmergencyManager can be loaded; otherwise it
        // uses the platform clipboard with a plain-text clip labelled "label".
        if (hasSemEmergencyManagerClass()) {
            SemClipboardManager clipboardEx = (SemClipboardManager) context.getSystemService("semclipboard");

            SemTextClipData textData = new SemTextClipData();
            textData.setText(copiedCode);

            clipboardEx.addClip(context, textData, null);
        } else {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", copiedCode);
            clipboard.setPrimaryClip(clipData);
        }
        Log.d(TAG, "doCopyCode : code copied");
    }

    private static boolean hasSemEmergencyManagerClass() {
        return getClass("com.samsung.android.emergencymode.SemEmergencyManager") != null;
    }

    /**
     * Class.forName also initializes the class. A missing class is logged and yields null instead
     * of throwing.
     */
    private static Class<?> getClass(String key) {
        Class<?> keyClass = null;
        try {
            keyClass = Class.forName(key);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, key + " not found");
        }
        return keyClass;
    }

    public static boolean isWhiteKeyguardWallpaper(Context context) {
        // Always false; context is not read.
        return false;
    }

    public static boolean shouldEnableKeyguardScreenRotation(Context context) {
        return SemSystemProperties.getBoolean("lockscreen.rot_override", false);
    }

    /**
     * True only when the lock-screen punch-hole config string is non-null and contains "face".
     */
    public static boolean supportPunchHoleFaceVi(Context context) {
        String SECURITY_FEATURE_LOCKSCREEN_CONFIG_PUNCH_HOLE_VI = ReflectionContainer.getSecProductFeatureLockScreen(context).getConfigPunchHoleVI();
        return SECURITY_FEATURE_LOCKSCREEN_CONFIG_PUNCH_HOLE_VI != null &&
                SECURITY_FEATURE_LOCKSCREEN_CONFIG_PUNCH_HOLE_VI.contains("face");
    }
}
