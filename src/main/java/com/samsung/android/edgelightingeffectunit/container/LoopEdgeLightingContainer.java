/*
 * Frame-effect container around a LoopEffectView. init adds the view once at full size. Each
 * setEffectInfo applies the opaque first-color filter that the base class has just computed.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.view.LoopEffectView;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class LoopEdgeLightingContainer extends BaseFrameEdgeContainer {

    public LoopEdgeLightingContainer(Context context, EffectInfo info) {
        super(context);
        init(info);
    }

    @Override
    protected void init(EffectInfo info) {
        super.init(info);
        if (mEffectView == null) {
            mEffectView = new LoopEffectView(getContext());
            addView(mEffectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Unlike the view creation, edge masking is turned off on every init call.
        setMaskingEdgeArea(false);
    }

    @Override
    public void setEffectInfo(EffectInfo effectInfo) {
        super.setEffectInfo(effectInfo);
        // Runs after super, so the filter reflects the new colors.
        setLightingColorFilter();
    }

}
