package com.samsung.android.edgelightingeffectunit.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.utils.Utils;

/**
 * Base of the stroke effects drawn along the screen edge: screen size, corner geometry, stroke and
 * progress shared by the subclasses, which build their paths in initStrokePath.
 */
public abstract class AbsEffectView extends View {
    private final String TAG = AbsEffectView.class.getSimpleName();

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mRadius;
    protected float mRadiusWeight;
    protected float mDeltaX;
    protected float mDeltaY;
    protected float mStrokeWidth = 10;

    // Corner control points, relative to the start of each corner.
    protected float mX1, mX2, mX3;
    protected float mY1, mY2, mY3;
    protected float mSecX1, mSecX2, mSecX3;
    protected float mSecY1, mSecY2, mSecY3;

    /**
     * Progress of the running effect, 0 to 1.
     */
    protected float mPercent;
    protected float mAlpha = 1.0f;

    public AbsEffectView(Context context) {
        super(context);
        init();
    }

    public AbsEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The screen size counts the navigation bar along the axis it occupies, as the container does.
     */
    protected void init() {
        DisplayMetrics displayInfo = getResources().getDisplayMetrics();
        int navigationBarHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenWidth = displayInfo.widthPixels + navigationBarHeight;
            mScreenHeight = displayInfo.heightPixels;
        } else {
            mScreenWidth = displayInfo.widthPixels;
            mScreenHeight = displayInfo.heightPixels + navigationBarHeight;
        }
        mRadiusWeight = Utils.getRadiusController();
        // -1 means the device gives no corner delta.
        mDeltaX = Math.max(0, Utils.getRoundDeltaX());
    }

    /**
     * Subclasses tint their strokes with these colours.
     */
    public void setStrokeColor(int[] color) {
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public void setEffectAlpha(float alpha) {
        mAlpha = alpha;
    }

    public abstract void initStrokePath();

    public abstract void startEffect();

    public abstract void stopEffect();

    public abstract void onPauseEffect();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mScreenWidth = w;
        mScreenHeight = h;
    }
}
