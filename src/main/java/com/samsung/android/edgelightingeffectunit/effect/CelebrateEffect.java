/*
 * Celebrate variant of the base effect: initializeLayout() swaps in a full-size
 * CelebrateEdgeLightingContainer, and the other overrides log before delegating to the base class.
 */
package com.samsung.android.edgelightingeffectunit.effect;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.samsung.android.edgelightingeffectunit.container.CelebrateEdgeLightingContainer;

public class CelebrateEffect extends AbsBaseEffect {

    private final String TAG = CelebrateEffect.class.getSimpleName();

    public CelebrateEffect(Context appContext, Context parentContext) {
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
        // If the dialog has no main layout, nothing is built or forwarded and start() uses any
        // container left over.
        RelativeLayout dialogMain = mWindowDialog.getDialogMain();
        if (dialogMain != null) {
            // Dropping the previous container keeps a single container in the layout per start().
            if (mLightingContainer != null) {
                dialogMain.removeView(mLightingContainer);
                mLightingContainer = null;
            }

            // init edge lighting.
            mLightingContainer = new CelebrateEdgeLightingContainer(mAppContext, info);
            dialogMain.addView(mLightingContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Must follow addView, since the base forwards mCallBack to mLightingContainer.
            super.initializeLayout(info);
        }
    }
}
