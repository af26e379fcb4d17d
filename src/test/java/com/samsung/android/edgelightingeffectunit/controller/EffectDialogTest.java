/*
 * Checks how EffectDialog picks its window background and brightness from the device state and the
 * EffectInfo. The background is transparent with no brightness override while the screen is
 * interactive, black once it is not, and transparent again when the always-on display setting
 * turns on. An info requesting a black background gives black with full brightness. The checks
 * read the color of the decor view's ColorDrawable.
 */
package com.samsung.android.edgelightingeffectunit.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectDialogTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final EffectDialog mDialog = new EffectDialog(mContext);

    /**
     * The cast assumes the dialog always sets a ColorDrawable. Any other background throws
     * ClassCastException.
     */
    private int background() {
        return ((ColorDrawable) mDialog.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void backgroundFollowsRequestScreenAndAlwaysOnDisplay() {
        AbsEdgeLightingEffect.EffectInfo info = Host.info(new String[] {"Hi"}, 0x3366FF, "key");
        mDialog.showEffect(info);
        assertEquals(Color.TRANSPARENT, background());
        // A delta of 0 means the brightness must equal BRIGHTNESS_OVERRIDE_NONE exactly.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, mDialog.getWindow().getAttributes().screenBrightness, 0);

        shadowOf((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // The change in interactivity is applied only when refreshBackground is called.
        mDialog.refreshBackground();
        assertEquals(Color.BLACK, background());

        Settings.System.putInt(mContext.getContentResolver(), "aod_show_state", 1);
        // No refresh call here: running the looper for 100 ms is enough for the dialog to pick up
        // the setting change by itself.
        Host.idle(100);
        assertEquals(Color.TRANSPARENT, background());

        info.setBlackBG(true);
        // The same info, now asking for a black background, is shown again. It turns black even
        // though the always-on display is on.
        mDialog.showEffect(info);
        assertEquals(Color.BLACK, background());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, mDialog.getWindow().getAttributes().screenBrightness, 0);
    }
}
