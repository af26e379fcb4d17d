package com.samsung.android.edgelightingeffectunit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.samsung.android.edgelightingeffectunit.utils.Utils;

/**
 * A light stroke that runs once along the screen's edge outline and comes back the way it went,
 * then fades out.
 */
public class BoomerangEffectView extends AbsEffectView {
    private final String TAG = BoomerangEffectView.class.getSimpleName();
    private static final float STROKE_LENGTH_RATIO = 0.25f;

    private Path mOutlinePath;
    private Path mStrokePath;
    private PathMeasure mPathMeasure;
    private Paint mPaint;
    private ValueAnimator mEffectAnimator;
    private ObjectAnimator mFadeAnimator;

    public BoomerangEffectView(Context context) {
        super(context);
    }

    public BoomerangEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mOutlinePath = new Path();
        mStrokePath = new Path();
        mPathMeasure = new PathMeasure();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF82DAEC);
    }

    /**
     * The outline runs clockwise through the middle of the stroke: a rectangle, or rounded corners
     * whose radius is half the shorter side scaled by mRadiusWeight.
     */
    @Override
    public void initStrokePath() {
        float inset = mStrokeWidth / 2.0f;
        mOutlinePath.reset();
        if (Utils.isRectangleEdgeEffect(getContext())) {
            mOutlinePath.addRect(inset, inset, mScreenWidth - inset, mScreenHeight - inset, Path.Direction.CW);
        } else {
            mRadius = Math.min(mScreenWidth, mScreenHeight) / 2.0f;
            float radius = mRadius * mRadiusWeight;
            mDeltaY = radius * 0.085f;
            mOutlinePath.addRoundRect(inset, inset, mScreenWidth - inset, mScreenHeight - inset,
                    radius + mDeltaX, radius + mDeltaY, Path.Direction.CW);
        }
        mPathMeasure.setPath(mOutlinePath, true);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void setStrokeColor(int[] color) {
        super.setStrokeColor(color);
        // Only the first colour is used, fully opaque.
        mPaint.setColor(0xFF000000 | color[0]);
    }

    @Override
    public void startEffect() {
        setVisibility(View.VISIBLE);
        // A fade still running from the last stop would take the new run down with it.
        if (mFadeAnimator != null) {
            mFadeAnimator.cancel();
        }
        setAlpha(mAlpha);
        if (mEffectAnimator != null) {
            // Without its listeners, the old run's end can't fade out the new one.
            mEffectAnimator.removeAllListeners();
            mEffectAnimator.cancel();
        }
        // 0 to 1 is the way out along the outline, REVERSE brings it back.
        mEffectAnimator = ValueAnimator.ofFloat(0, 1);
        mEffectAnimator.setDuration(1750);
        mEffectAnimator.setRepeatCount(1);
        mEffectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mEffectAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.2f, 1f));
        mEffectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mEffectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stopEffect();
            }
        });
        mEffectAnimator.start();
        Log.i(TAG, "startEffect");
    }

    @Override
    public void onPauseEffect() {
        if (mEffectAnimator != null) {
            mEffectAnimator.pause();
        }
    }

    @Override
    public void stopEffect() {
        mFadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0);
        mFadeAnimator.setDuration(500);
        mFadeAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initStrokePath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float length = mPathMeasure.getLength();
        float strokeLength = length * STROKE_LENGTH_RATIO;
        float start = (length - strokeLength) * mPercent;
        mStrokePath.reset();
        mPathMeasure.getSegment(start, start + strokeLength, mStrokePath, true);
        canvas.drawPath(mStrokePath, mPaint);
    }
}
