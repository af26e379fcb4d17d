/*
 * Plays the loop_000 to loop_098 drawable sequence into an ImageView through
 * FasterAnimationsContainer and records each frame index the listener reports. play() builds an
 * activity, makes AsyncTask work run inline, starts the sequence finite or infinite, and idles for
 * 5000 ms. The tests check a finite run's count and last index, an infinite run wrapping to 0, and
 * that calling init again while running leaves a single sequence.
 */
package com.samsung.android.edgelightingeffectunit.frameeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FasterAnimationsContainerTest {

    /**
     * Every frame index reported, in order, shared between play() and the tests.
     */
    private final List<Integer> mShown = new ArrayList<>();
    private FasterAnimationsContainer mFrames;
    private ImageView mImage;

    private List<Integer> play(boolean infinite) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        mImage = new ImageView(activity);
        activity.setContentView(mImage);
        // AsyncTask work runs immediately on the calling thread, so frame loading finishes inside
        // the looper steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mFrames = new FasterAnimationsContainer(activity);
        mFrames.init(mImage, "test");
        mFrames.addAllFrames(R.drawable.loop_000, R.drawable.loop_098, 30);
        mFrames.setOnAnimationFrameChangedListener(mShown::add);
        mFrames.setInfinite(infinite);
        mFrames.start();
        // 5000 ms is long enough for the finite run to finish and for the infinite run to pass
        // index 98.
        Host.idle(5000);
        return mShown;
    }

    @Test
    public void initWhileRunningLeavesOneSequence() {
        play(true);
        // init, addAllFrames and start are called again while the first sequence is still running.
        mFrames.init(mImage, "test");
        mFrames.addAllFrames(R.drawable.loop_000, R.drawable.loop_098, 30);
        mFrames.start();
        mShown.clear();
        Host.idle(600);
        // At 30 ms per frame, 600 ms gives 20 frames plus the first. If a second sequence kept
        // running, the count would roughly double.
        assertTrue(mShown.size() <= 21);
    }

    @Test
    public void finiteRunStopsAtLastFrame() {
        List<Integer> shown = play(false);
        // A finite run reports 98 frames, ending at index 97.
        assertEquals(98, shown.size());
        assertEquals(97, (int) shown.get(shown.size() - 1));
    }

    @Test
    public void infiniteRunWrapsAround() {
        List<Integer> shown = play(true);
        assertTrue(shown.size() > 98);
        // The 99th report, at index 98, is back at 0.
        assertEquals(0, (int) shown.get(98));
    }
}
