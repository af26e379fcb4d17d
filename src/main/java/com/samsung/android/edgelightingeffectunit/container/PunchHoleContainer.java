/*
 * Inflates a PunchHoleVIView from a layout resource, fills the container with it and passes the
 * effect's first color to it. startEffect runs the base start and then readies the view's
 * punch-hole effect. Stopping is left to the base class.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.punchhole.PunchHoleVIView;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class PunchHoleContainer extends BaseEdgeContainer {

    private PunchHoleVIView mEffectView;
    private Context mContext;

    public PunchHoleContainer(Context context, EffectInfo info) {
        super(context);
        mContext = context;
        init(info);
    }

    @Override
    protected void init(EffectInfo info) {
        super.init(info);
        if (mEffectView == null) {
            // The view is inflated with no parent, so the addView call below attaches it with
            // full-size layout params. This runs only while mEffectView is null.
            mEffectView = (PunchHoleVIView) LayoutInflater.from(getContext()).
                                    inflate(R.layout.punch_hole_vi_layout, null);
            mEffectView.setInBouncer(true);
            addView(mEffectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setMaskingEdgeArea(false);

    }

    @Override
    public void setEffectInfo(EffectInfo effectInfo) {
        super.setEffectInfo(effectInfo);
        if (mEffectView != null) {
            // Only the first color is used. effectInfo must be non-null with a non-empty color
            // array.
            mEffectView.setEffectColor(effectInfo.getColors()[0]);
        }
    }

    @Override
    public void startEffect() {
        super.startEffect();
        if (mEffectView != null) {
            mEffectView.readyPunchHoleEffect();
        }
    }
}
