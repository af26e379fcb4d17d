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

    private List<Integer> play(boolean infinite) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FasterAnimationsContainer frames = new FasterAnimationsContainer(activity);
        frames.init(image, "test");
        frames.addAllFrames(R.drawable.loop_000, R.drawable.loop_098, 30);
        List<Integer> shown = new ArrayList<>();
        frames.setOnAnimationFrameChangedListener(shown::add);
        frames.setInfinite(infinite);
        frames.start();
        Host.idle(5000);
        return shown;
    }

    @Test
    public void finiteRunStopsAtLastFrame() {
        List<Integer> shown = play(false);
        assertEquals(98, shown.size());
        assertEquals(97, (int) shown.get(shown.size() - 1));
    }

    @Test
    public void infiniteRunWrapsAround() {
        List<Integer> shown = play(true);
        assertTrue(shown.size() > 98);
        assertEquals(0, (int) shown.get(98));
    }
}
