/*
 * Punch-hole variant of the base effect. initializeLayout() picks PunchHoleContainer when
 * VIDirectorFactory.supportPunchHoleVI() is true and otherwise falls back to
 * GalaxyEdgeLightingContainer. supportEffect() reports the same check. start() runs the base flow
 * first, then shows a short toast with the do_not_support_your_phone string when a preview starts
 * on a device without punch-hole support.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.container.GalaxyEdgeLightingContainer;
import com.samsung.android.edgelightingeffectunit.container.PunchHoleContainer;
import com.samsung.android.edgelightingeffectunit.punchhole.VIDirectorFactory;

public class PunchHoleEffect extends AbsBaseEffect {

    /**
     * Own preview flag, set in start() after the base run by the same key-and-icon rule as the
     * base class's private isPreView.
     */
    private boolean mIsPreview;

    public PunchHoleEffect(Context appContext, Context parentContext) {
        super(appContext, parentContext);
    }

    @Override
    protected void initializeLayout(EffectInfo info) {
        // Without a main layout no container is built and start() continues with any earlier one.
        RelativeLayout dialogMain = mWindowDialog.getDialogMain();
        if (dialogMain != null) {
            if (mLightingContainer != null) {
                dialogMain.removeView(mLightingContainer);
                mLightingContainer = null;
            }

            // init edge lighting.
            if (VIDirectorFactory.supportPunchHoleVI()) {
                mLightingContainer = new PunchHoleContainer(mAppContext, info);
            } else {
                mLightingContainer = new GalaxyEdgeLightingContainer(mAppContext, info);
            }
            dialogMain.addView(mLightingContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Called after addView so the base hands mCallBack to whichever container was chosen.
            super.initializeLayout(info);
        }
    }

    @Override
    public boolean supportEffect() {
        // Unlike the base, which always returns true, support follows the device check.
        return VIDirectorFactory.supportPunchHoleVI();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void start(EffectInfo effectInfo) {
        super.start(effectInfo);
        if (effectInfo != null) {
            // Example: notification key null and icon null marks a preview; either one present
            // clears it.
            if (effectInfo.getmNotificationKey() == null && effectInfo.getmApplicationIcon() == null) {
                mIsPreview = true;
            } else {
                mIsPreview = false;
            }
            // The toast shows only for previews on unsupported devices, after the base start() has
            // already shown the dialog with the fallback container.
            if (mAppContext != null && mIsPreview && !VIDirectorFactory.supportPunchHoleVI()) {
                Toast.makeText(mAppContext, mAppContext.getResources().getText(R.string.do_not_support_your_phone),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
