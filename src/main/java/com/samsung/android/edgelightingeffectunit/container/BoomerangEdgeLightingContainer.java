/*
 * Hosts one full-size BoomerangEffectView and relays effect settings, start and stop to it. The
 * constructor runs init, which creates and adds the view only once. init then stores the stroke
 * width and rebuilds the view's stroke path. Later setEffectInfo calls update alpha, colors and
 * width, and rebuild the path whenever a new width arrives. Both startEffect and stopEffect run
 * the base class first and then the view.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.view.BoomerangEffectView;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class BoomerangEdgeLightingContainer extends BaseEdgeContainer {

    private final String TAG = BoomerangEdgeLightingContainer.class.getSimpleName();

    private BoomerangEffectView mEffectView;

    public BoomerangEdgeLightingContainer(Context context, EffectInfo info) {
        super(context);
        init(info);
    }

    @Override
    protected void init(EffectInfo info) {
        super.init(info);
        // This guard keeps a repeated init from adding a second child. Later calls only refresh
        // the width and the path.
        if (mEffectView == null) {
            Log.i(TAG, " init ");
            mEffectView = new BoomerangEffectView(getContext());
            addView(mEffectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setMaskingEdgeArea(false);
        }
        mStrokeWidth = info.getStrokeWidth();
        // The path depends on the stroke width just stored, so the view takes it before the path
        // is rebuilt.
        mEffectView.setStrokeWidth(mStrokeWidth);
        mEffectView.initStrokePath();
    }

    @Override
    public void setEffectInfo(EffectInfo effectInfo) {
        super.setEffectInfo(effectInfo);
        // A null info leaves the view untouched. An alpha or width of zero or below, or a null
        // color array, is skipped, so only supplied values overwrite the current ones. For
        // example, width 0 keeps the current path, while width 8 sets the width and rebuilds the
        // path.
        if (effectInfo != null) {
            if (effectInfo.getStrokeAlpha() > 0) {
                mEffectView.setEffectAlpha(effectInfo.getStrokeAlpha());
            }
            if (effectInfo.getColors() != null) {
                mEffectView.setStrokeColor(effectInfo.getColors());
            }
            if (effectInfo.getStrokeWidth() > 0) {
                mEffectView.setStrokeWidth(effectInfo.getStrokeWidth());
                mEffectView.initStrokePath();
            }
        }
    }

    @Override
    public void startEffect() {
        super.startEffect();
        if (mEffectView != null) {
            mEffectView.startEffect();
        }
    }

    @Override
    public void stopEffect() {
        super.stopEffect();
        if (mEffectView != null) {
            mEffectView.stopEffect();
        }
    }

}
