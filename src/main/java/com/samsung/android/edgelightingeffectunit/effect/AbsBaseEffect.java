/*
 * Runs an edge lighting effect inside an EffectDialog window and manages the container view that
 * draws it. start() shows the dialog and registers the window listener. It then lets
 * initializeLayout() build the container, starts it, and for notification-driven runs logs the
 * effect class name through a content provider call. stop() halts the container and schedules the
 * dialog to close 500 ms later on the main thread, and a later start() cancels that pending close.
 * The window listener removes the container when the dialog is dismissed and makes the window
 * touchable when it is attached, except in preview.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.samsung.android.edgelightingeffectunit.container.BaseEdgeContainer;
import com.samsung.android.edgelightingeffectunit.controller.EffectDialog;
import com.samsung.android.edgelightingeffectunit.logging.EdgeEffectSALoggingProvider;
import com.samsung.android.edgelightingeffectunit.utils.SAUtils;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;

public class AbsBaseEffect extends AbsEdgeLightingEffect {

    private final String TAG = AbsBaseEffect.class.getSimpleName();
    /**
     * Message code handled by mHandler; start() and stop() both remove it first, so at most one
     * delayed dismissal is pending.
     */
    private final int MSG_DISMISS_DIALOG_WINDOW = 1;

    protected IEdgeLIghtingEffectCallback mCallBack;
    protected EffectDialog mWindowDialog;
    protected BaseEdgeContainer mLightingContainer;
    /**
     * True when the last start() got neither a notification key nor an application icon; while
     * true, onAttached leaves the window untouchable.
     */
    private boolean isPreView = false;

    /**
     * Registered on the dialog in start(): onDismiss tears down the container and onAttached may
     * enable touch.
     */
    public interface EffectWindowListener {
        void onDismiss();
        void onAttached();
    }

    public AbsBaseEffect(Context appContext, Context parentContext) {
        super(appContext, parentContext);

        // Builds the dialog up front, so setOnCallback, which uses mWindowDialog without a check,
        // can run before start().
        if (mWindowDialog == null) {
            Log.i(TAG, " make new dialog");
            mWindowDialog = new EffectDialog(mAppContext);
        }
    }

    /**
     * Bound to the main looper, so the delayed dismissal posted by stop() reaches the dialog on
     * the UI thread; other message codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
                case MSG_DISMISS_DIALOG_WINDOW:
                    if (mWindowDialog != null) {
                        mWindowDialog.dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Base step only hands mCallBack to the container and never creates one; subclasses must build
     * mLightingContainer before calling this, since it is used unchecked when a callback is set.
     */
    protected void initializeLayout(EffectInfo info) {
        if (mCallBack != null) {
            Log.i(TAG, " container set callback.");
            mLightingContainer.setOnIEdgeLightingCallback(mCallBack);
        }
    }

    EffectWindowListener mWindowListener = new EffectWindowListener() {
        @Override
        public void onDismiss() {
            // Detaches the container and drops the reference, so the next initializeLayout()
            // builds a fresh one.
            if (mLightingContainer != null) {
                mWindowDialog.getDialogMain().removeView(mLightingContainer);
                mLightingContainer = null;
            }
            // The window stays pass-through to touches until onAttached clears this flag again.
            mWindowDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onAttached() {
            // Touch is enabled only when a container exists, reports itself touchable and the run
            // is not a preview.
            if (mWindowDialog != null && mLightingContainer != null && mLightingContainer.isTouchable()) {
                if (!isPreView) {
                    mWindowDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }
    };

    @Override
    public void start(EffectInfo effectInfo) {
        // Example: key null and icon null gives preview true; either one present gives false.
        if (effectInfo.getmNotificationKey() == null && effectInfo.getmApplicationIcon() == null) {
            isPreView = true;
        } else {
            isPreView = false;
        }
        if (mWindowDialog == null) {
            Log.i(TAG, " make new dialog");
            mWindowDialog = new EffectDialog(mAppContext);
        }
        // The dialog is shown and the listener set before initializeLayout(), which adds the
        // container to the dialog's main layout.
        mWindowDialog.showEffect(effectInfo);
        mWindowDialog.setEffectWindowListener(mWindowListener);
        initializeLayout(effectInfo);

        if (mLightingContainer != null) {
            mLightingContainer.setEffectInfo(effectInfo);
            mLightingContainer.startEffect();

            Log.d(TAG, this.getClass().getSimpleName());
            // Only notification-driven runs are logged; the bundle carries the concrete subclass
            // name, e.g. BoomerangEffect.
            if (effectInfo != null && effectInfo.getmNotificationKey() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(SAUtils.EdgeLightingEffectDownload, this.getClass().getSimpleName());
                mAppContext.getContentResolver().call(EdgeEffectSALoggingProvider.SA_LOGGING_CONTENT_URI,
                        EdgeEffectSALoggingProvider.UPDATE_EDGE_EFFECT_DATA, null, bundle);
            }
            // Cancels a dismissal scheduled by an earlier stop(), so a restart within 500 ms keeps
            // the window open; this happens only when a container was built.
            mHandler.removeMessages(MSG_DISMISS_DIALOG_WINDOW);
        }
    }

    /**
     * The base reports support unconditionally; PunchHoleEffect overrides this with a device
     * check.
     */
    public boolean supportEffect() {
        Log.i(TAG, " supportEffect");
        return true;
    }

    @Override
    public void stop() {
        if (mLightingContainer != null) {
            mLightingContainer.stopEffect();
        }
        mHandler.removeMessages(MSG_DISMISS_DIALOG_WINDOW);
        // Closing is deferred by 500 ms rather than done at once; removing first means only the
        // latest request is kept.
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WINDOW, 500L);
    }

    @Override
    public void update(final EffectInfo effectInfo) {
        // Updates apply only while the dialog is showing; a null info refreshes the dialog
        // background instead of touching the container.
        if (mWindowDialog == null || (mWindowDialog != null && !mWindowDialog.isShowing())) {
            Log.i(TAG, "Effect can not update");
            return;
        }
        if (effectInfo == null) {
            mWindowDialog.refreshBackground();
            Log.i(TAG, "effectInfo is null. So refresh background");

        } else {
            // A non-null info goes to the existing container and the effect is restarted; no new
            // container is built here.
            if (mLightingContainer != null) {
                mLightingContainer.setEffectInfo(effectInfo);
                mLightingContainer.startEffect();
            }
        }
    }

    @Override
    public void setWindowType(int type) {
    }

    @Override
    public void setOnCallback(IEdgeLIghtingEffectCallback callback) {
        mCallBack = callback;
        mWindowDialog.setOnCallBack(mCallBack);
        if (mLightingContainer != null) {
            mLightingContainer.setOnIEdgeLightingCallback(mCallBack);
        }
    }
}
