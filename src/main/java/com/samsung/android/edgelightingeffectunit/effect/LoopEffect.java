/*
 * Loop variant of the base effect: initializeLayout() puts a LoopEdgeLightingContainer across the
 * dialog's main layout, and start and stop log before delegating.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.samsung.android.edgelightingeffectunit.container.LoopEdgeLightingContainer;

public class LoopEffect extends AbsBaseEffect {

    private final String TAG = LoopEffect.class.getSimpleName();

    public LoopEffect(Context appContext, Context parentContext) {
        super(appContext, parentContext);
    }

    @Override
    public void start(EffectInfo effectInfo) {
        Log.i(TAG, "Start");
        super.start(effectInfo);
    }

    @Override
    public void update(EffectInfo effectInfo) {
        super.update(effectInfo);
    }

    @Override
    public void setWindowType(int type) {}

    @Override
    public void stop() {
        Log.i(TAG, "Stop");
        super.stop();
    }

    @Override
    protected void initializeLayout(EffectInfo info) {
        // If the main layout is null, nothing new is built and start() proceeds with any container
        // already set.
        RelativeLayout dialogMain = mWindowDialog.getDialogMain();
        if (dialogMain != null) {
            // The previous container is removed so repeated starts keep one container in the
            // layout.
            if (mLightingContainer != null) {
                dialogMain.removeView(mLightingContainer);
                mLightingContainer = null;
            }

            // init edge lighting.
            mLightingContainer = new LoopEdgeLightingContainer(mAppContext, info);
            dialogMain.addView(mLightingContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The base call comes last so it can pass the stored callback to the new container.
            super.initializeLayout(info);
        }
    }
}
