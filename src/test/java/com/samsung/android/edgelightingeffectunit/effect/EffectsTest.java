package com.samsung.android.edgelightingeffectunit.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.samsung.android.edgelightingeffectunit.container.BoomerangEdgeLightingContainer;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<String> mCalls = new ArrayList<>();

    @Test
    public void boomerangStartsAndStops() {
        AbsBaseEffect effect = new BoomerangEffect(mContext, mContext);
        effect.setOnCallback(new AbsEdgeLightingEffect.IEdgeLIghtingEffectCallback() {
            public void onStarted() { mCalls.add("started"); }
            public void onStopped() { mCalls.add("stopped"); }
            public void onClickedToast() { mCalls.add("clicked"); }
            public void onSwipedToast() { mCalls.add("swiped"); }
            public void onFlingDownedToast(boolean isLeft) { mCalls.add("flung"); }
        });
        AbsEdgeLightingEffect.EffectInfo info = new AbsEdgeLightingEffect.EffectInfo();
        info.setColors(new int[] {0xFF8800});
        info.setTickerText(new String[] {"Hello", "World"});
        info.setApplicationIcon(new ColorDrawable(0xFF00FF00));
        info.setNotificationKey("key");
        info.setStrokeWidth(12);
        info.setPendingIntent(PendingIntent.getActivity(mContext, 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE));
        effect.start(info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(effect.mWindowDialog.isShowing());
        assertTrue(effect.mLightingContainer instanceof BoomerangEdgeLightingContainer);
        ArrayList<View> found = new ArrayList<>();
        effect.mLightingContainer.findViewsWithText(found, "Hello World", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        effect.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(effect.mWindowDialog.isShowing());
        assertEquals("[started, stopped]", mCalls.toString());
    }
}
