/*
 * Galaxy variant of the base effect: initializeLayout() installs a full-size
 * GalaxyEdgeLightingContainer in the dialog, and start, update and stop wrap the base behavior
 * with logging.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.samsung.android.edgelightingeffectunit.container.GalaxyEdgeLightingContainer;

public class GalaxyEffect extends AbsBaseEffect {

    private final String TAG = GalaxyEffect.class.getSimpleName();

    public GalaxyEffect(Context appContext, Context parentContext) {
        super(appContext, parentContext);
    }

    @Override
    public void start(EffectInfo effectInfo) {
        super.start(effectInfo);
        Log.i(TAG, "Start");
    }

    @Override
    public void update(EffectInfo effectInfo) {
        Log.i(TAG, "Update");
        super.update(effectInfo);
    }

    @Override
    public void setWindowType(int type) {}

    @Override
    public void stop() {
        super.stop();
        Log.i(TAG, "Stop");
    }

    @Override
    protected void initializeLayout(EffectInfo info) {
        // With no main layout, no container is created and start() falls back to whatever one is
        // still set.
        RelativeLayout dialogMain = mWindowDialog.getDialogMain();
        if (dialogMain != null) {
            // Clears the previous container from the layout so each start() shows exactly one.
            if (mLightingContainer != null) {
                dialogMain.removeView(mLightingContainer);
                mLightingContainer = null;
            }

            // init edge lighting.
            mLightingContainer = new GalaxyEdgeLightingContainer(mAppContext, info);
            dialogMain.addView(mLightingContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed after addView because the base forwards mCallBack to the newly set container.
            super.initializeLayout(info);
        }
    }
}
