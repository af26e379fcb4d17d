/*
 * Acts as a content provider whose only working entry point is call(). The UPDATE_EDGE_EFFECT_DATA
 * method copies one string from the extras into a private preferences file, then sends a
 * setting-preference log built from that file and key. The query, insert, update, delete and
 * getType methods do nothing and return null or 0. In product-dev builds, every stored preference
 * entry is also written to the log before sending.
 */
package com.samsung.android.edgelightingeffectunit.logging;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.effect.AbsBaseEffect;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefDebug;
import com.samsung.android.edgelightingeffectunit.utils.SAUtils;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;

import java.util.Map;

public class EdgeEffectSALoggingProvider extends ContentProvider {

    private static final String TAG = AbsBaseEffect.class.getSimpleName();
    /**
     * Evaluated once when the class loads, so it cannot change while the process runs.
     */
    private static final boolean DEBUG = RefDebug.get().semIsProductDev();

    private static final String AUTHORITY = "com.samsung.android.edgelightingeffectunit.logging.EdgeEffectSALoggingProvider";
    /**
     * Clients target this URI with call(); the path segment is not read by any method here.
     */
    public static final Uri SA_LOGGING_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sa_logging");

    public static final String SA_LOGGING_KEY = "sa_logging";
    public static final String UPDATE_EDGE_EFFECT_DATA = "update_edge_effect_data";

    @Override
    @Nullable
    public Bundle call(String method, String arg, Bundle extras) {
        Log.d(TAG, "call");
        // A string switch needs a non-null method name, since switching on null throws
        // NullPointerException; unknown names fall through and do nothing.
        switch (method) {
            case UPDATE_EDGE_EFFECT_DATA:
                saveEdgeEffectSettings(extras);
                break;
            default:
                break;
        }
        // Always returns null, even after a save, so callers get no result bundle.
        return null;
    }

    /**
     * Stores the effect name under SAUtils.EdgeLightingEffectDownload, then sends logging. A null
     * bundle skips the write but still sends, so the previously stored value is reported again.
     */
    private void saveEdgeEffectSettings(Bundle data) {
        SharedPreferences sp =
                getContext().getSharedPreferences(Constants.EDGE_EFFECT_SA_LOGGING_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (data != null) {
            // If the bundle lacks the key, getString gives null, and putString with null removes
            // the stored entry instead of keeping the old value.
            editor.putString(SAUtils.EdgeLightingEffectDownload, data.getString(SAUtils.EdgeLightingEffectDownload));
            // apply() updates the in-memory preferences at once and writes to disk later, so
            // sendSALogging() below already sees the new value.
            editor.apply();
        }

        sendSALogging();
    }

    /**
     * Names only the preferences file and the single key to report; the builder is given no value
     * here.
     */
    private LogBuilders.SettingPrefBuilder addPanelSettingBuilder(LogBuilders.SettingPrefBuilder builder) {
        builder.addKey(Constants.EDGE_EFFECT_SA_LOGGING_PREF, SAUtils.EdgeLightingEffectDownload);
        return builder;
    }

    private void sendSALogging() {
        if (DEBUG) {
            SharedPreferences sp =
                    getContext().getSharedPreferences(Constants.EDGE_EFFECT_SA_LOGGING_PREF, Context.MODE_PRIVATE);

            // Dumps every entry in the file, not just the reported key.
            Map<String, ?> map = sp.getAll();
            StringBuilder sb = new StringBuilder();
            sb.append("EdgeLightingEffect Status logging data : ");
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                sb.append("(ID=" + entry.getKey() + ", value=" + entry.getValue() + ") ");
            }
            Log.i(TAG, sb.toString());
        }
        SAUtils.getInstance();
        SAUtils.sendSALogging(addPanelSettingBuilder(new LogBuilders.SettingPrefBuilder()));
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * None of the data-access overrides touch the preferences; all work goes through call().
     */
    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
