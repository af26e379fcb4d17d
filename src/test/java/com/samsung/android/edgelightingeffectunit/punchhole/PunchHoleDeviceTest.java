/*
 * Starts the punch-hole effect on a device whose vendor name has a camera-hole animation. It then
 * checks that the animation view ends up visible inside a PunchHoleContainer, placed and sized at
 * the rect the director reports for the face recognition animation. The wait drives both the main
 * looper and real time, since the composition arrives from another thread.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.container.PunchHoleContainer;
import com.samsung.android.edgelightingeffectunit.effect.PunchHoleEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs in its own JVM with ro.product.vendor.name=beyond1 (see pom.xml), since the vendor name is
 * read once when the factory loads.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchHoleDeviceTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void animationSitsAtCameraHole() throws Exception {
        assertTrue(VIDirectorFactory.supportPunchHoleVI());
        PunchHoleEffect effect = new PunchHoleEffect(mContext, mContext);
        assertTrue(effect.supportEffect());
        effect.start(Host.info(new String[] {"Hello"}, 0x3366FF, null));
        assertNull(ShadowToast.getTextOfLatestToast());

        View animation = Host.container().findViewById(R.id.keyguard_punch_hole_vi_animation_view);
        // Lottie parses the composition on its own thread.
        for (int i = 0; i < 100 && animation.getVisibility() != View.VISIBLE; i++) {
            // The sleep gives the parsing thread real time, and Host.idle lets the main thread run
            // 20 ms of queued work. After 100 rounds, about 2 s of sleep, the loop gives up and
            // the visibility assert below fails.
            Thread.sleep(20);
            Host.idle(20);
        }
        assertTrue(Host.container() instanceof PunchHoleContainer);
        assertEquals(View.VISIBLE, animation.getVisibility());
        Rect expected = VIDirectorFactory.createVIDirector(mContext)
                .getVIViewLocation(PunchHoleVIView.ANIMATION_FACE_RECOGNITION, false);
        // With a zero-width rect the width check could pass against an unsized view, so the rect
        // must be non-empty first.
        assertTrue(expected.width() > 0);
        assertEquals(expected.left, animation.getTranslationX(), 0);
        assertEquals(expected.top, animation.getTranslationY(), 0);
        assertEquals(expected.width(), animation.getLayoutParams().width);
    }
}
