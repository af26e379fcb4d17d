/*
 * Frame-effect container built around a GalaxyEffectView, which init creates once and adds at full
 * size with edge masking off. Each setEffectInfo first runs the base handling, which recomputes
 * the opaque color filter from the first color. It then applies that filter to the view.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.view.GalaxyEffectView;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class GalaxyEdgeLightingContainer extends BaseFrameEdgeContainer {

    private final String TAG = GalaxyEdgeLightingContainer.class.getSimpleName();

    public GalaxyEdgeLightingContainer(Context context, EffectInfo info) {
        super(context);
        init(info);
    }

    @Override
    protected void init(EffectInfo info) {
        super.init(info);
        Log.i(TAG, "init" );
        if (mEffectView == null) {
            mEffectView = new GalaxyEffectView(getContext());
            addView(mEffectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setMaskingEdgeArea(false);
        }
    }

    @Override
    public void setEffectInfo(EffectInfo effectInfo) {
        super.setEffectInfo(effectInfo);
        // This call must follow the super call, because mColorFilter is computed there.
        setLightingColorFilter();
    }

}
