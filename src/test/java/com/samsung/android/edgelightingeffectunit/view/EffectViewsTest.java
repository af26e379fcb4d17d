/*
 * Drives the boomerang and fluid effects, and the reply dialog, in the host container on a paused
 * frame clock. It checks how far the stroke has run, its alpha as it fades and returns, and the
 * dialog's slide and focus.
 */
package com.samsung.android.edgelightingeffectunit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.effect.AbsBaseEffect;
import com.samsung.android.edgelightingeffectunit.effect.BoomerangEffect;
import com.samsung.android.edgelightingeffectunit.effect.FluidEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class EffectViewsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Returns the first AbsEffectView child of the container, or null if it has none, which fails
     * the test at its first field read.
     */
    private static AbsEffectView strokeView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AbsEffectView) {
                return (AbsEffectView) container.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void strokeRunsThenFadesOut() {
        // Frames then come with the clock, so the run can be seen half-way.
        ShadowChoreographer.setPaused(true);
        AbsBaseEffect[] effects = {new BoomerangEffect(mContext, mContext), new FluidEffect(mContext, mContext)};
        for (AbsBaseEffect effect : effects) {
            effect.start(Host.info(new String[] {"Hi"}, 0x3366FF, "key"));
            // At 800 ms the stroke is only part way, so mPercent lies strictly between 0 and 1
            // while the view is fully opaque.
            Host.idle(800);
            AbsEffectView view = strokeView(Host.container());
            assertTrue(view.mPercent > 0 && view.mPercent < 1);
            assertEquals(1f, view.getAlpha(), 0);
            // The run ends at 3500 ms and fades; an update then shows the stroke again.
            Host.idle(2900);
            // 800 plus 2900 puts the clock at 3700 ms, past the end of the run; the update with
            // the same key must bring alpha back to 1 within 600 ms, and stop must fade it to 0
            // within another 600.
            effect.update(Host.info(new String[] {"Again"}, 0x3366FF, "key"));
            Host.idle(600);
            assertEquals(1f, view.getAlpha(), 0);
            effect.stop();
            Host.idle(600);
            assertEquals(0f, view.getAlpha(), 0);
        }
    }

    @Test
    public void replySlidesInAndFocusesField() {
        ReplyInputDialog dialog = new ReplyInputDialog(mContext, 1080, 200);
        dialog.show();
        EditText reply = dialog.findViewById(R.id.reply_edit);
        // The root starts 210 px above its rest, and 700 ms is enough for it to reach 0 and for
        // the reply field to take focus.
        assertEquals(-210f, dialog.mRootLayout.getTranslationY(), 0);
        Host.idle(700);
        assertEquals(0f, dialog.mRootLayout.getTranslationY(), 0);
        assertTrue(reply.isFocused());
    }
}
