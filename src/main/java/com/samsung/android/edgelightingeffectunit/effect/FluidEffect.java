/*
 * Fluid variant of the base effect: initializeLayout() replaces the container with a
 * FluidEdgeLightingContainer sized to the dialog's main layout, while start and stop log after the
 * base work.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.samsung.android.edgelightingeffectunit.container.FluidEdgeLightingContainer;

public class FluidEffect extends AbsBaseEffect {

    private final String TAG = FluidEffect.class.getSimpleName();

    public FluidEffect(Context appContext, Context parentContext) {
        super(appContext, parentContext);
    }

    @Override
    public void start(EffectInfo effectInfo) {
        super.start(effectInfo);

        Log.i(TAG, "Fluid Effect Start ");
    }

    @Override
    public void update(EffectInfo effectInfo) {
        super.update(effectInfo);
    }

    @Override
    public void setWindowType(int type) {}

    @Override
    public void stop() {
        super.stop();
        Log.i(TAG, "Fluid Effect Stop");
    }

    @Override
    protected void initializeLayout(EffectInfo info) {
        // A null main layout skips building, so start() continues with any earlier container or
        // none.
        RelativeLayout dialogMain = mWindowDialog.getDialogMain();
        if (dialogMain != null) {
            // Removal precedes creation so a restart does not stack containers in the layout.
            if (mLightingContainer != null) {
                dialogMain.removeView(mLightingContainer);
                mLightingContainer = null;
            }
            // init edge lighting.
            mLightingContainer = new FluidEdgeLightingContainer(mAppContext, info);
            dialogMain.addView(mLightingContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Runs after the new container exists so the base can attach the stored callback to
            // it.
            super.initializeLayout(info);
        }
    }
}
