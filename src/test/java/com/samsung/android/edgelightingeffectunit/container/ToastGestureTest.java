/*
 * Sends touch gestures to a running FluidEffect's toast and checks which Host callbacks fire and
 * whether the tap's PendingIntent starts an activity. A stub ContentProvider, registered under the
 * settings authority, answers the effect's settings query with a one-cell flag that turns the
 * toast's actions on or off. start() sets that flag, registers the provider, starts the effect and
 * returns its container. gesture() then dispatches down, optional move and up, and idles.
 */
package com.samsung.android.edgelightingeffectunit.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.effect.FluidEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToastGestureTest {
    /**
     * One Host serves the whole test, so its calls list builds up across starts. That is why
     * flingsSwipeOrOpenTheToast expects four entries after two starts.
     */
    private final Host mHost = new Host(false);

    /**
     * The host's lighting settings, whose first column turns the toast's actions on or off.
     */
    public static class LightingSettingsProvider extends ContentProvider {
        /**
         * Static, so start() can set it before Robolectric creates the provider instance. It holds
         * the text "true" or "false".
         */
        static String sActionEnable = "true";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same one-column, one-row cursor whatever uri, projection or selection is
            // asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {Constants.LIGHTING_SETTING_LIST_KEY});
            cursor.addRow(new Object[] {sActionEnable});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query supplies data. The remaining operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BaseEdgeContainer start(String actionEnable) {
        LightingSettingsProvider.sActionEnable = actionEnable;
        // Registered again on every start, so each start gets a provider carrying the current
        // flag.
        Robolectric.setupContentProvider(LightingSettingsProvider.class, Constants.SETTINGS_CONTENT_URI.getAuthority());
        FluidEffect effect = new FluidEffect(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        effect.setOnCallback(mHost);
        // A non-null key makes this a real run rather than a preview.
        effect.start(Host.info(new String[] {"Hello"}, 0x3366FF, "key"));
        // 1000 ms lets the toast lay out, so getTouchRect returns its bounds.
        Host.idle(1000);
        return Host.container();
    }

    /**
     * Sent through the dialog's window, which drops the rest of a gesture whose down the
     * container refused.
     */
    private static void gesture(float x, float y, float dx, float dy) {
        // Events go in through the decor view, so the window's own dispatch applies.
        View container = Host.dialog().getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // All events share the down time. With dx 300 the move lands at x+150 after 20 ms and the
        // up at x+300 after 40 ms, a fast fling.
        container.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tap sends only down and up at the same point.
        if (dx != 0 || dy != 0) {
            container.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets the callback and any activity start that the gesture triggers run before the
        // asserts.
        Host.idle(1000);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tapOnToastSendsIntent() {
        BaseEdgeContainer container = start("true");
        Rect toast = container.mMorphView.getTouchRect();
        gesture(toast.centerX(), toast.centerY(), 0, 0);
        assertNotNull(nextStarted());
        // A tap at the toast's centre fires onClickedToast and starts the intent.
        assertEquals("[onStarted, onClickedToast]", mHost.calls.toString());
    }

    @Test
    public void tapOnLockedKeyguardHandsIntentOver() {
        BaseEdgeContainer container = start("true");
        KeyguardManager keyguard = (KeyguardManager) container.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // With the keyguard locked the tap still reports onClickedToast, but no activity is
        // started here.
        shadowOf(keyguard).setKeyguardLocked(true);
        Rect toast = container.mMorphView.getTouchRect();
        gesture(toast.centerX(), toast.centerY(), 0, 0);
        assertNull(nextStarted());
        assertEquals("[onStarted, onClickedToast]", mHost.calls.toString());
    }

    @Test
    public void tapOutsideToastSendsNothing() {
        BaseEdgeContainer container = start("true");
        Rect toast = container.mMorphView.getTouchRect();
        // 200 px below the toast's bottom edge, so outside it.
        gesture(toast.centerX(), toast.bottom + 200, 0, 0);
        assertNull(nextStarted());
        assertEquals("[onStarted]", mHost.calls.toString());
    }

    @Test
    public void flingsSwipeOrOpenTheToast() {
        BaseEdgeContainer container = start("true");
        Rect toast = container.mMorphView.getTouchRect();
        // A 300 px horizontal fling reports a swipe.
        gesture(toast.centerX(), toast.centerY(), 300, 0);
        assertEquals("[onStarted, onSwipedToast]", mHost.calls.toString());

        container = start("true");
        toast = container.mMorphView.getTouchRect();
        // A 300 px downward fling reports onFlingDownedToast after a second onStarted from the new
        // effect.
        gesture(toast.centerX(), toast.centerY(), 0, 300);
        assertEquals("[onStarted, onSwipedToast, onStarted, onFlingDownedToast]", mHost.calls.toString());
    }

    @Test
    public void actionsOffInHostSettingsSendNothing() {
        BaseEdgeContainer container = start("false");
        Rect toast = container.mMorphView.getTouchRect();
        gesture(toast.centerX(), toast.centerY(), 0, 0);
        // With actions off, neither the tap nor the swipe fires a callback or starts anything.
        gesture(toast.centerX(), toast.centerY(), 300, 0);
        assertNull(nextStarted());
        assertEquals("[onStarted]", mHost.calls.toString());
    }
}
