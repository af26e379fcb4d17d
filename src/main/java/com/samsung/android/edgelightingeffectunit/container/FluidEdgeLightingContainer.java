/*
 * Hosts one full-size FluidEffectView and relays effect settings, start and stop to it. init
 * creates and adds the view once, then applies the stroke width and rebuilds the stroke path.
 * setEffectInfo changes only the alpha, colors and width it is given. Unlike startEffect,
 * stopEffect stops the view before the base class.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.view.FluidEffectView;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class FluidEdgeLightingContainer extends BaseEdgeContainer {

    private final String TAG = FluidEdgeLightingContainer.class.getSimpleName();

    private FluidEffectView mEffectView;

    public FluidEdgeLightingContainer(Context context, EffectInfo info) {
        super(context);
        init(info);
    }

    @Override
    protected void init(EffectInfo info) {
        super.init(info);
        // A repeated init reuses the existing view rather than adding another child.
        if (mEffectView == null) {
            mEffectView = new FluidEffectView(getContext());
            addView(mEffectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setMaskingEdgeArea(false);
        }
        // info must be non-null here. The width is stored and handed to the view before the path
        // is rebuilt so the path matches it.
        mStrokeWidth = info.getStrokeWidth();
        mEffectView.setStrokeWidth(mStrokeWidth);
        mEffectView.initStrokePath();
    }

    @Override
    public void setEffectInfo(EffectInfo effectInfo) {
        super.setEffectInfo(effectInfo);
        // A null info changes nothing. An alpha or width of zero or below, and a null color array,
        // are skipped.
        if (effectInfo != null) {
            if (effectInfo.getStrokeAlpha() > 0) {
                mEffectView.setEffectAlpha(effectInfo.getStrokeAlpha());
            }
            if (effectInfo.getColors() != null) {
                mEffectView.setStrokeColor(effectInfo.getColors());
            }
            // For example, width 0 keeps the current path, while width 8 sets the width and
            // rebuilds the path.
            if (effectInfo.getStrokeWidth() > 0) {
                mEffectView.setStrokeWidth(effectInfo.getStrokeWidth());
                mEffectView.initStrokePath();
            }
        }
    }

    @Override
    public void startEffect() {
        super.startEffect();
        Log.i(TAG, " start Effect");
        if (mEffectView != null) {
            mEffectView.startEffect();
        }
    }

    @Override
    public void stopEffect() {
        if (mEffectView != null) {
            mEffectView.stopEffect();
        }
        super.stopEffect();
    }

}
