/*
 * Boomerang variant of the base effect: its initializeLayout() replaces any old container with a
 * BoomerangEdgeLightingContainer filling the dialog's main layout. Its start, update and stop only
 * add logging around the base behavior.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.samsung.android.edgelightingeffectunit.container.BoomerangEdgeLightingContainer;

public class BoomerangEffect extends AbsBaseEffect {

    private final String TAG = BoomerangEffect.class.getSimpleName();

    public BoomerangEffect(Context appContext, Context parentContext) {
        super(appContext, parentContext);
    }

    @Override
    public void start(EffectInfo effectInfo) {
        super.start(effectInfo);

        Log.i(TAG, "BoomerangEffect Start");
    }

    @Override
    public void update(EffectInfo effectInfo) {
        Log.i(TAG, "BoomerangEffect update");
        super.update(effectInfo);
    }

    @Override
    public void setWindowType(int type) {}

    @Override
    public void stop() {
        super.stop();
        Log.i(TAG, "BoomerangEffect Stop");
    }

    @Override
    protected void initializeLayout(EffectInfo info) {
        // Without a main layout no new container is built and the callback is not forwarded, so
        // start() works with whatever container remains, possibly none.
        RelativeLayout dialogMain = mWindowDialog.getDialogMain();
        if (dialogMain != null) {
            // The old container is removed first so only one sits in the layout after each
            // start().
            if (mLightingContainer != null) {
                dialogMain.removeView(mLightingContainer);
                mLightingContainer = null;
            }

            // init edge lighting.
            mLightingContainer = new BoomerangEdgeLightingContainer(mAppContext, info);
            dialogMain.addView(mLightingContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Called after addView so the base can hand mCallBack to the new container.
            super.initializeLayout(info);
        }
    }

}
