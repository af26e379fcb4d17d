/*
 * Drives the effects through their life cycle and edge cases, reading the package-visible
 * mWindowDialog and mLightingContainer. One test starts each of the six effects, checks the
 * dialog, the container class and the ticker text, updates with null and then real info, and times
 * the dismissal after stop. The others cover a restart during the dismiss delay, an update caught
 * mid-fade with the Choreographer paused, and a punch hole preview on a phone with no punch hole.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.container.BoomerangEdgeLightingContainer;
import com.samsung.android.edgelightingeffectunit.container.CelebrateEdgeLightingContainer;
import com.samsung.android.edgelightingeffectunit.container.FluidEdgeLightingContainer;
import com.samsung.android.edgelightingeffectunit.container.GalaxyEdgeLightingContainer;
import com.samsung.android.edgelightingeffectunit.container.LoopEdgeLightingContainer;
import com.samsung.android.edgelightingeffectunit.punchhole.PunchHoleVIView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * findViewsWithText matches case-insensitively on text containing the string, and only the
     * first match is checked for isShown.
     */
    private static boolean showsText(View container, String text) {
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void eachEffectStartsUpdatesAndStops() {
        AbsBaseEffect[] effects = {new BoomerangEffect(mContext, mContext), new CelebrateEffect(mContext, mContext),
                new FluidEffect(mContext, mContext), new GalaxyEffect(mContext, mContext),
                new LoopEffect(mContext, mContext), new PunchHoleEffect(mContext, mContext)};
        // This device has no punch hole, so that effect falls back to Galaxy.
        Class<?>[] containers = {BoomerangEdgeLightingContainer.class, CelebrateEdgeLightingContainer.class,
                FluidEdgeLightingContainer.class, GalaxyEdgeLightingContainer.class,
                LoopEdgeLightingContainer.class, GalaxyEdgeLightingContainer.class};
        for (int i = 0; i < effects.length; i++) {
            AbsBaseEffect effect = effects[i];
            // A fresh Host per effect, so each effect's calls are checked on their own.
            Host host = new Host(false);
            effect.setOnCallback(host);
            // Each effect gets its own key, "key0" to "key5". The two ticker lines are expected to
            // appear as "Hello there".
            effect.start(Host.info(new String[] {"Hello", "there"}, 0x3366FF, "key" + i));
            Host.idle(2000);
            assertTrue(effect.mWindowDialog.isShowing());
            assertSame(containers[i], effect.mLightingContainer.getClass());
            assertTrue(showsText(effect.mLightingContainer, "Hello there"));

            // update(null) must leave the effect running. The later asserts fail if it closes the
            // dialog or throws.
            effect.update(null);
            effect.update(Host.info(new String[] {"Updated"}, 0x00FF00, "key" + i));
            Host.idle(1000);
            assertTrue(effect.mWindowDialog.isShowing());
            assertTrue(showsText(effect.mLightingContainer, "Updated"));

            effect.stop();
            // 400 ms after stop the dialog is still showing, and it must be gone by 1100 ms.
            Host.idle(400);
            assertTrue(effect.mWindowDialog.isShowing());
            Host.idle(700);
            assertFalse(effect.mWindowDialog.isShowing());
            // Exactly one onStarted and one onStopped. Neither update produces a callback.
            assertEquals("[onStarted, onStopped]", host.calls.toString());
        }
    }

    @Test
    public void restartWithinDismissDelayKeepsDialog() {
        GalaxyEffect effect = new GalaxyEffect(mContext, mContext);
        effect.start(Host.info(new String[] {"One"}, 0x3366FF, "key"));
        Host.idle(1000);
        effect.stop();
        // A restart 300 ms after stop falls inside the window where the dialog is still up, and
        // the dialog stays shown.
        Host.idle(300);
        effect.start(Host.info(new String[] {"Two"}, 0x3366FF, "key"));
        Host.idle(1500);
        assertTrue(effect.mWindowDialog.isShowing());
    }

    @Test
    public void updateDuringFadeOutShowsFramesAgain() {
        // Frames then come with the clock, so the fade is caught half-way.
        ShadowChoreographer.setPaused(true);
        GalaxyEffect effect = new GalaxyEffect(mContext, mContext);
        effect.start(Host.info(new String[] {"One"}, 0x3366FF, "key"));
        Host.idle(1000);
        // The container's last child is taken as the frames view whose alpha fades.
        View frames = Host.container().getChildAt(Host.container().getChildCount() - 1);
        effect.stop();
        Host.idle(300);
        // After 300 ms of fade the alpha is partway down. An update must bring it back to 1 within
        // 100 ms.
        effect.update(Host.info(new String[] {"Two"}, 0x3366FF, "key"));
        Host.idle(100);
        assertEquals(1f, frames.getAlpha(), 0);
    }

    @Test
    public void punchHolePreviewOnUnsupportedPhoneShowsToast() {
        PunchHoleEffect effect = new PunchHoleEffect(mContext, mContext);
        // A null key makes this a preview, and on a phone without a punch hole the preview raises
        // the unsupported toast.
        effect.start(Host.info(new String[] {"Preview"}, 0x3366FF, null));
        assertFalse(effect.supportEffect());
        assertEquals(mContext.getString(R.string.do_not_support_your_phone), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A real start with a key shows no such toast.
        effect.start(Host.info(new String[] {"Real"}, 0x3366FF, "key"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        PunchHoleVIView hole = (PunchHoleVIView) LayoutInflater.from(mContext).inflate(R.layout.punch_hole_vi_layout, null);
        hole.setEffectColor(0x3366FF);
        // Setting a color does not make the inflated view visible. It stays GONE.
        assertEquals(View.GONE, hole.getVisibility());
    }
}
