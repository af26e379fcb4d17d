/*
 * Plays the host side for effect tests under Robolectric. As the effect callback it appends each
 * callback's name to a public list, and can echo it to stdout. Static helpers build the EffectInfo
 * passed to start or update, find the most recent dialog and the container inside it, advance the
 * main looper in frame-sized steps, and install a caller package that shares the app's signature.
 * The usual order is setOnCallback(new Host(...)), start(info(...)), idle(...), then read dialog()
 * or container().
 */
package com.samsung.android.edgelightingeffectunit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.container.BaseEdgeContainer;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric: builds an EffectInfo, records the effect's callbacks, signs
 * caller packages and lets the main looper run.
 */
public class Host implements AbsEdgeLightingEffect.IEdgeLIghtingEffectCallback {
    /**
     * Names in arrival order. Tests compare its toString(), for example "[onStarted, onStopped]".
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * When true, each callback is also printed. Tests pass false and the example passes true.
     */
    private final boolean mPrint;

    public Host(boolean print) {
        mPrint = print;
    }

    /**
     * All five callbacks funnel through here, so the list and the printed output stay in the same
     * order.
     */
    private void call(String name) {
        calls.add(name);
        if (mPrint) {
            System.out.println("callback: " + name);
        }
    }

    @Override
    public void onStarted() {
        call("onStarted");
    }

    @Override
    public void onStopped() {
        call("onStopped");
    }

    @Override
    public void onClickedToast() {
        call("onClickedToast");
    }

    @Override
    public void onSwipedToast() {
        call("onSwipedToast");
    }

    @Override
    public void onFlingDownedToast(boolean isActivity) {
        // Only the name is recorded. The isActivity flag is dropped.
        call("onFlingDownedToast");
    }

    /**
     * With no key the info has no icon either, so the effect runs as a preview.
     */
    public static AbsEdgeLightingEffect.EffectInfo info(String[] tickerText, int color, String key) {
        Application app = RuntimeEnvironment.getApplication();
        AbsEdgeLightingEffect.EffectInfo info = new AbsEdgeLightingEffect.EffectInfo();
        // A single color. The effect receives a one-element array.
        info.setColors(new int[] {color});
        info.setTickerText(tickerText);
        info.setStrokeWidth(10);
        // A tap on the toast fires this ACTION_VIEW intent, which is what ToastGestureTest sees as
        // the next started activity. FLAG_IMMUTABLE is required by recent Android versions for a
        // PendingIntent.
        info.setPendingIntent(PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE));
        if (key != null) {
            info.setNotificationKey(key);
            // The icon comes from this app's own ApplicationInfo, so no other package needs to
            // exist.
            info.setApplicationIcon(app.getPackageManager().getApplicationIcon(app.getApplicationInfo()));
        }
        return info;
    }

    public static Dialog dialog() {
        // The latest dialog shown anywhere in the test. Call this after an effect has shown its
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    public static BaseEdgeContainer container() {
        // The container is expected to be the first child of R.id.dialog_main. The cast fails if
        // another view sits there.
        return (BaseEdgeContainer) ((ViewGroup) dialog().findViewById(R.id.dialog_main)).getChildAt(0);
    }

    /**
     * Runs the main looper frame by frame, so a paused Choreographer draws as the clock goes.
     */
    public static void idle(long millis) {
        // Total idle time is exactly millis, taken in steps of at most 16 ms. For example,
        // idle(40) runs 16, 16, then 8 ms, and idle(0) does nothing.
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    /**
     * Signs the app and installs packageName signed with the same key.
     */
    public static void installSignedLikeApp(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        // Any value works, as long as the same Signature is given to both the app and the caller
        // so their signatures compare equal.
        Signature signature = new Signature("0a0b0c");
        // Overwrites the signatures of the app's own package entry in the shadow PackageManager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {signature};
        PackageInfo caller = new PackageInfo();
        caller.packageName = packageName;
        caller.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).installPackage(caller);
    }
}
