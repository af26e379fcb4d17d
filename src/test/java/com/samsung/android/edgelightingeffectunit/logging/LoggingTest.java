/*
 * Checks the analytics logging side of starting an effect, using the analytics tag's entries in
 * ShadowLog and the logging SharedPreferences. The configuration line is already logged before any
 * effect starts. A real start stores the effect class name under the key "4416" and logs a pref
 * registration. A preview start without a key writes no pref and registers nothing.
 */
package com.samsung.android.edgelightingeffectunit.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.effect.LoopEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final SharedPreferences mPref =
            mContext.getSharedPreferences(Constants.EDGE_EFFECT_SA_LOGGING_PREF, Context.MODE_PRIVATE);

    /**
     * Joins every message logged under that tag, one per line, so contains() can search the whole
     * log.
     */
    private String analyticsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SamsungAnalytics")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void startedEffectIsStoredAndReported() {
        // Present before any effect is created.
        assertTrue(analyticsLog().contains("setConfiguration trackingId=YOUR_TRACKING_ID version=9.0"));
        new LoopEffect(mContext, mContext).start(Host.info(new String[] {"Hi"}, 0x3366FF, "key"));
        // The simple class name is stored as the value.
        assertEquals("LoopEffect", mPref.getString("4416", null));
        assertTrue(analyticsLog().contains("registerSettingPref {edge_effect_sa_logging_pref=[4416]}"));
    }

    @Test
    public void previewIsNotLogged() {
        new LoopEffect(mContext, mContext).start(Host.info(new String[] {"Hi"}, 0x3366FF, null));
        // A null key leaves the logging prefs empty.
        assertTrue(mPref.getAll().isEmpty());
        assertTrue(!analyticsLog().contains("registerSettingPref"));
    }
}
