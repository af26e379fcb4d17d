/*
 * Full-screen dialog window for the edge lighting effect that takes neither focus nor touch. The
 * constructor picks the window type, and onCreate inflates the layout and applies the window
 * attributes. showEffect registers an observer on the AOD show setting, sets the background and
 * brightness, shows the window and reports onStarted. dismissDialog reports onStopped and
 * onDismiss at once but defers the real dismissal by 500 ms through mHandler. The observer is
 * unregistered when that dismissal runs.
 */
package com.samsung.android.edgelightingeffectunit.controller;

import android.app.Dialog;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.effect.AbsBaseEffect;
import com.samsung.android.edgelightingeffectunit.reflection.ReflectionContainer;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;

public class EffectDialog extends Dialog  {

    private final String TAG = EffectDialog.class.getSimpleName();

    /**
     * This is the only message on mHandler. selfDismissWindow posts it, and showEffect clears it,
     * so showing again cancels a pending dismissal.
     */
    private static final int MSG_DISMISS_DIALOG = 1;

    private RelativeLayout mDialogMain;

    private AbsBaseEffect.EffectWindowListener mWindowListener;
    private AbsEdgeLightingEffect.IEdgeLIghtingEffectCallback mCallBack;

    /**
     * Created and registered on the first showEffect, then unregistered and nulled in
     * dismissInternal. Repeated shows before a dismissal therefore register it only once.
     */
    private AODShowState mAODShowState;

    /**
     * Overwritten by both constructors and passed to Window.setType in onCreate.
     */
    private int mWindowType = 2228;
    private boolean mUsingBlackBG = false;
    /**
     * True while the background is transparent. AODShowState reads it so that it acts only on an
     * opaque background.
     */
    private boolean mTransparent = false;
    private boolean mDozeDraw = false;

    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    dismissInternal();
                    break;
            }
        }
    };

    public EffectDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // An absent setting reads as 0. Modes 0 and 2 give one window type, and every other value
        // gives the other.
        int mode = Settings.System.getInt(
                getContext().getContentResolver(), Constants.EDGE_LIGHTING_SHOW_CONDITION, 0);
        // Vendor window types chosen by the edge lighting show condition
        if (mode == 0 || mode == 2) {
            mWindowType = 2227;
        } else {
            mWindowType = 2228;
        }
    }

    /**
     * Uses the given window type as is and skips the settings lookup.
     */
    public EffectDialog(Context context, int windowtype) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mWindowType = windowtype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_light_main);
        // Runs in onCreate, before the dialog's window is added, so the type and flags are in
        // place when the window is first shown.
        applyWindowAttribute(getWindow());

        mDialogMain = (RelativeLayout) findViewById(R.id.dialog_main);

        // Zeroes only the top system inset and keeps left, right and bottom, so the views get no
        // top inset.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(), 0,
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            }
        });

    }

    public RelativeLayout getDialogMain() {
        // Looks the view up again if onCreate has not stored it yet.
        if (mDialogMain == null) {
            mDialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
        }
        return mDialogMain;
    }

    private void applyWindowAttribute(Window window) {
        window.setType(mWindowType);
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);

        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        // Because the window is neither focusable nor touchable, input keeps going to the windows
        // underneath while the effect plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // A value of zero disables the window's enter and exit animations.
        lp.windowAnimations = 0;
        ReflectionContainer.getWindowManagerLayoutParam().semAddExtensionFlags(lp, 131072);

        // Short-edges cutout mode exists only from API 28, so older releases skip it and keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp.setTitle("EdgeLightingUnitWindow");
    }

    public void showEffect(AbsEdgeLightingEffect.EffectInfo effectInfo) {

        // new Handler() binds the observer to the calling thread's looper, so showEffect must run
        // on a thread that has one.
        if (mAODShowState == null) {
            mAODShowState = new AODShowState(new Handler());
            getContext().getContentResolver().registerContentObserver(mAODShowState.getUri(), false, mAODShowState);
        }
        // Must be set before updateBackground, which uses it to force a black background.
        mUsingBlackBG = effectInfo.isBlackBG();
        updateBackground(getWindow());

        super.show();

        if (mCallBack != null) {
            mCallBack.onStarted();
        }
        // Cancels a dismissal scheduled by an earlier dismissDialog, so the window just shown is
        // not closed 500 ms later.
        mHandler.removeMessages(MSG_DISMISS_DIALOG);
    }

    public void dismissDialog() {
        selfDismissWindow();
    }

    /**
     * Re-runs the same background choice as showEffect without showing the dialog again.
     */
    public void refreshBackground() {
        Window window = getWindow();
        if (window != null) {
            updateBackground(getWindow());
        }
    }

    private void updateBackground(Window window) {
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        boolean turnOn = pm.isInteractive();
        boolean AODEnable = false;
        if (mAODShowState != null && mAODShowState.isEnable()) {
            AODEnable = true;
        }

        // The black-background flag wins. Otherwise the background is black only when the screen
        // is not interactive and AOD is off. For example, screen off with AOD showing gives
        // transparent, and screen off without AOD gives black. The pixel format is translucent in
        // every branch.
        if (mUsingBlackBG) {
            Log.d(TAG, "updateBackground : OPAQUE(usingBlack)");
            window.setFormat(PixelFormat.TRANSLUCENT);
            window.getDecorView().setBackgroundColor(Color.BLACK);
            mTransparent = false;
        } else if (!turnOn && !AODEnable) {
            Log.d(TAG, "updateBackground : OPAQUE");
            window.setFormat(PixelFormat.TRANSLUCENT);
            window.getDecorView().setBackgroundColor(Color.BLACK);
            mTransparent = false;
        } else {
            Log.d(TAG, "updateBackground : TRANSPARENT");
            window.setFormat(PixelFormat.TRANSLUCENT);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            mTransparent = true;
        }

        final WindowManager.LayoutParams lp = window.getAttributes();
        // Full brightness is forced only in the black-background case; otherwise the system
        // brightness applies.
        if (mUsingBlackBG) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        } else {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }

        // The extension flag follows the interactive state: it is set while the screen is not
        // interactive and cleared when it is. A later refresh therefore undoes an earlier one.
        if (!turnOn) {
            ReflectionContainer.getWindowManagerLayoutParam().semAddExtensionFlags(lp, 262144);
        } else {
            ReflectionContainer.getWindowManagerLayoutParam().semClearExtensionFlags(lp, 262144);
        }
        // A window already shown takes the changed attributes only through setAttributes.
        window.setAttributes(lp);
    }

    private void callSuperDismiss() {
        super.dismiss();
        System.gc();
    }

    /**
     * The callbacks fire at once, while the window stays up for 500 ms before dismissInternal
     * removes it. A later showEffect cancels that delayed message.
     */
    private void selfDismissWindow() {
        Log.i(TAG, "selfDismissWindow ");
        if (mCallBack != null) {
            mCallBack.onStopped();
        }

        Window window = getWindow();
        // onDismiss and the delayed dismissal happen only when a window exists.
        if (window != null) {
            if (mWindowListener != null) {
                mWindowListener.onDismiss();
            }
            mHandler.removeMessages(MSG_DISMISS_DIALOG);
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
        }
    }

    private void dismissInternal() {
        // The observer is unregistered before the dismissal, so a settings change cannot redraw a
        // dismissed window. It is nulled so the next showEffect registers a fresh one.
        if (mAODShowState != null) {
            getContext().getContentResolver().unregisterContentObserver(mAODShowState);
            mAODShowState = null;
        }
        Log.i(TAG, "dismissInternal ");
        callSuperDismiss();
    }

    public void setEffectWindowListener(AbsBaseEffect.EffectWindowListener listener) {
        mWindowListener = listener;
    }

    public void setOnCallBack(AbsEdgeLightingEffect.IEdgeLIghtingEffectCallback callback) {
        mCallBack = callback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the check runs after attachment finishes. onAttached is reported only when the
        // effect layout already holds a child view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mDialogMain != null && mDialogMain.getChildCount() > 0) {
                    if (mWindowListener != null) {
                        mWindowListener.onAttached();
                    }
                }
            }
        });
    }

    /**
     * Watches the AOD show-state setting. It re-runs updateBackground only when the background is
     * opaque and the setting now reads 1, which can switch the background to transparent. A change
     * to off is ignored.
     */
    private final class AODShowState extends ContentObserver {
        AODShowState(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!mTransparent && isEnable()) {
                updateBackground(getWindow());
            }
        }

        boolean isEnable() {
            // A missing setting reads as 0 and counts as disabled. Only exactly 1 counts as
            // enabled.
            return 1 == Settings.System.getInt(
                    getContext().getContentResolver(), Constants.AOD_SHOW_STATE, 0);
        }

        Uri getUri() {
            return Settings.System.getUriFor(Constants.AOD_SHOW_STATE);
        }
    }
}
