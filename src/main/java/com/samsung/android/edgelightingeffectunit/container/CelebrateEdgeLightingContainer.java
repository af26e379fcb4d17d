/*
 * Frame-effect container whose view is a CelebrateEffectView. Its init creates the view once,
 * fills the container with it and turns edge masking off. Start, stop and color handling come from
 * BaseFrameEdgeContainer.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.view.CelebrateEffectView;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class CelebrateEdgeLightingContainer extends BaseFrameEdgeContainer {

    private final String TAG = CelebrateEdgeLightingContainer.class.getSimpleName();

    public CelebrateEdgeLightingContainer(Context context, EffectInfo info) {
        super(context);
        init(info);
    }

    @Override
    protected void init(EffectInfo info) {
        super.init(info);
        // The view is created only on the first init, so repeated calls keep the same child.
        if (mEffectView == null) {
            mEffectView = new CelebrateEffectView(getContext());
            addView(mEffectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setMaskingEdgeArea(false);
        }
    }

}
