/*
 * Shared base for containers whose effect is a BaseFrameEffect. Subclasses create and add
 * mEffectView in init, and this class drives that view on start and stop. It also turns the
 * effect's first color into a fully opaque color filter.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.content.Context;
import android.util.Log;

import com.samsung.android.edgelightingeffectunit.frameeffect.BaseFrameEffect;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect.EffectInfo;

public class BaseFrameEdgeContainer extends BaseEdgeContainer {

    private final String TAG = BaseFrameEdgeContainer.class.getSimpleName();

    protected BaseFrameEffect mEffectView;

    /**
     * Holds the first color from the last setEffectInfo, with its alpha byte forced to 0xFF. It is
     * applied to the view only by setLightingColorFilter.
     */
    protected int mColorFilter;

    public BaseFrameEdgeContainer(Context context) {
        super(context);
    }

    @Override
    public void startEffect() {
        super.startEffect();
        if (mEffectView != null) {
            mEffectView.stopFasterAnimation(mEffectView.getClass().getSimpleName());
            mEffectView.show(false);
        }
        // Drops any queued MSG_HIDE_LIGHTING_ITEM, so a message left by an earlier run is not
        // handled after this start.
        mHandler.removeMessages(MSG_HIDE_LIGHTING_ITEM);
    }

    @Override
    public void stopEffect() {
        super.stopEffect();
        Log.i(TAG, "stopEffect : " );
        mHandler.removeMessages(MSG_HIDE_LIGHTING_ITEM);
        requestHideEffectView();
    }

    @Override
    protected void requestHideEffectView() {
        Log.i(TAG, "requestHideEffectView : " );
        if (mEffectView != null) {
            mEffectView.hide(mEffectView.getClass().getSimpleName());
        }
    }

    @Override
    public void setEffectInfo(EffectInfo effectInfo) {
        super.setEffectInfo(effectInfo);
        // ORing with 0xFF000000 makes the color fully opaque, so 0x3300FF00 becomes 0xFF00FF00. A
        // subclass's init must have set mEffectView before this runs.
        mColorFilter = effectInfo.getColors()[0] | 0xFF000000;
        if (effectInfo.getStrokeAlpha() > 0) {
            mEffectView.setAlpha(effectInfo.getStrokeAlpha());
        }
    }

    public void setLightingColorFilter() {
        // Uses the value computed by the last setEffectInfo. Before any such call the value is 0.
        mEffectView.setColorFilter(mColorFilter);
    }

}
