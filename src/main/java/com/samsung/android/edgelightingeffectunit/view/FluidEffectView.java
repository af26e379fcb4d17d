/*
 * Draws an edge-lighting effect in which a lit segment travels along the screen outline over a
 * faint full outline. initStrokePath builds three paths from the screen size, with rounded or
 * square corners, and setPaint measures their length. startEffect drives mPercent from 0 to 1, and
 * each onDraw turns mPercent into a dash offset and a pair of sweep-gradient angles, so the
 * segment fades in from its tail to a bright head. Two mirrored paths are drawn together: one runs
 * from the left edge over the top, the other from the right edge over the bottom. When the run
 * ends, the view fades its alpha to 0.
 */
package com.samsung.android.edgelightingeffectunit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.samsung.android.edgelightingeffectunit.utils.Utils;

public class FluidEffectView extends AbsEffectView {
    private final String TAG = FluidEffectView.class.getSimpleName();
    private Path mRightStrokePath;
    private Path mLeftStrokePath;
    private Path mTestPath;
    private Path mBgPath;
    private Paint mPaint1;
    private Paint mPaint2;
    private Paint mBGPaint;
    private Paint mTestPaint;
    private int mBgColor;
    private float finalRadius;
    private float mFullLength;
    /**
     * Holds one color for each of the eight stop positions built in onDraw. Values with no alpha
     * byte, such as 0x82DAEC, are fully transparent, so only the two 0xFF entries show until
     * setStrokeColor replaces the array.
     */
    int[] mStrokeColors = {0x82DAEC, 0x82DAEC, 0x82DAEC, 0x82DAEC, 0xFF82DAEC, 0xFF82DAEC, 0x82DAEC, 0x82DAEC};
    ValueAnimator mEffectAnimator;
    private ObjectAnimator mFadeAnimator;
    private float mWidthMinusCorners;
    private float mStartOffset;
    private float mStartY;
    private float mStrokeLength;
    /**
     * Scales how far the dash travels by mPercent 1. At 1 the tail reaches mFullLength minus
     * mStrokeLength; the rectangle layout sets 0.835, so there it stops short.
     */
    private float mSpeedFactor = 1f;

    public FluidEffectView(Context context) {
        super(context);
    }

    public FluidEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mRightStrokePath = new Path();
        mLeftStrokePath = new Path();
        mBgPath = new Path();
        mTestPath = new Path();

        mPaint1 = new Paint();
        mPaint2 = new Paint();
        mTestPaint = new Paint();

        mPaint1.setAntiAlias(true);
        mPaint2.setAntiAlias(true);

        mBGPaint = new Paint();
        // mBgColor is assigned only below, so this sets whatever the field held before; setPaint
        // applies mBgColor to the paint again.
        mBGPaint.setColor(mBgColor);
        mBGPaint.setStyle(Paint.Style.STROKE);
        mBGPaint.setAntiAlias(true);
        mBGPaint.setDither(true);

        mRightStrokePath.reset();
        mLeftStrokePath.reset();
        mBgPath.reset();

        mStartY = 0;
        mBgColor = 0x6982DAEC;
    }

    /**
     * Must run once the screen size is known and before drawing, because setPaint measures the
     * freshly built right stroke path into mFullLength, which onDraw uses for the dash.
     */
    public void initStrokePath() {
        if (Utils.isRectangleEdgeEffect(getContext())) {
            initRectangleStrokePath();
        } else {
            initRoundStrokePath();
        }
        setPaint();
    }

    /**
     * Builds the rounded-corner paths. The radius is half the shorter screen side times
     * mRadiusWeight, clamped so that two corners fit within the width and the height less one
     * stroke width; each corner is two cubic curves.
     */
    private void initRoundStrokePath() {
        mRightStrokePath.reset();
        mLeftStrokePath.reset();
        mBgPath.reset();

        mSpeedFactor = 1f;

        if (mScreenWidth > mScreenHeight) {
            mRadius = mScreenHeight / 2.0f;
        } else {
            mRadius = mScreenWidth / 2.0f;
        }
        mRightStrokePath.setFillType(Path.FillType.EVEN_ODD);

        finalRadius = mRadius * mRadiusWeight;

        // Computed from the radius before the clamps below, so a clamped radius keeps the larger
        // vertical offset.
        mDeltaY = finalRadius * 0.085f;

        float minusWidth = mScreenWidth - mStrokeWidth;
        float minusHeight = mScreenHeight - mStrokeWidth;

        if (finalRadius > minusWidth / 2.0f) {
            finalRadius = minusWidth / 2.0f;
        }

        if (finalRadius > minusHeight / 2.0f) {
            finalRadius = minusHeight / 2.0f;
        }
        // Length of the straight top and bottom runs between the corners; heightMinusCorners is
        // the same for the side runs.
        mWidthMinusCorners = minusWidth - (2 * finalRadius) - (2 * mDeltaX);
        float heightMinusCorners = minusHeight - (2 * finalRadius) - (2 * mDeltaY);

        mX1 = finalRadius * 0.0250f;
        mX2 = finalRadius * 0.2098765f;
        mX3 = finalRadius * 0.4444f;
        mY1 = finalRadius * 0.469f;
        mY2 = finalRadius * 0.74f;
        mY3 = finalRadius * 0.8765f;

        mSecX1 = finalRadius * 0.2716f;
        mSecX2 = finalRadius * 0.2963f;
        mSecX3 = (finalRadius + mDeltaX) - mX3;

        mSecY1 = finalRadius * 0.1604f;
        mSecY2 = mSecY1;
        mSecY3 = finalRadius * 0.1975f;

        // The stroke starts 30% of the height below the corner, and the lit segment is 40% of the
        // width long, e.g. 888 and 576 on a 1440 by 2960 screen.
        mStartOffset = mScreenHeight * 0.30f;
        mStrokeLength = mScreenWidth * 0.40f;

        // Path distance from the start point to the top edge; onDraw compares the tail against it
        // to tell whether the tail is still on the left side.
        mStartY = mStrokeWidth / 3.0f + finalRadius + mDeltaY + mStartOffset;

        // Starts on the left edge and runs up, over the top-left corner, across the top, over the
        // top-right corner and down the right edge to the bottom.
        mRightStrokePath.moveTo(mStrokeWidth / 2.0f, mStartY);
        mRightStrokePath.rLineTo(0, -mStartOffset);
        mRightStrokePath.rCubicTo(mX1, -mY1, mX2, -mY2, mX3, -mY3);
        mRightStrokePath.rCubicTo(mSecX1, -mSecY1, mSecX2, -mSecY2, mSecX3, -mSecY3);
        mRightStrokePath.rLineTo(mWidthMinusCorners, 0);
        mRightStrokePath.rCubicTo(mSecX3 - mSecX2, mSecY3 - mSecY2, mSecX3 - mSecX2, mSecY3 - mSecY2, mSecX3, mSecY3);
        mRightStrokePath.rCubicTo(mX3 - mX2, (mX3 - mX2) * 0.5f, mX3 - mX1, mY3 - mY1, mX3, mY3);
        mRightStrokePath.rLineTo(0, mScreenHeight - (mStartY - mStrokeWidth / 2.0f));

        // The same route turned half a turn about the screen center: down the right edge, across
        // the bottom and up the left edge, so both segments move at once from opposite sides.
        mLeftStrokePath.moveTo(mScreenWidth - mStrokeWidth / 2.0f, mScreenHeight - mStartY);
        mLeftStrokePath.rLineTo(0, mStartOffset);
        mLeftStrokePath.rCubicTo(-mX1, mY1, -mX2, mY2, -mX3, mY3);
        mLeftStrokePath.rCubicTo(-mSecX1, mSecY1, -mSecX2, mSecY2, -mSecX3, mSecY3);
        mLeftStrokePath.rLineTo(-mWidthMinusCorners, 0);
        mLeftStrokePath.rCubicTo(-(mSecX3 - mSecX2), -(mSecY3 - mSecY2), -(mSecX3 - mSecX2), -(mSecY3 - mSecY2), -mSecX3, -mSecY3);
        mLeftStrokePath.rCubicTo(-(mX3 - mX2), -(mX3 - mX2) * 0.5f, -(mX3 - mX1), -(mY3 - mY1), -mX3, -mY3);
        mLeftStrokePath.rLineTo(0, -heightMinusCorners + mStartOffset);

        // A full closed outline beneath the strokes, drawn in the faint background color.
        mBgPath.moveTo(mStrokeWidth / 2.0f, mStartY);
        mBgPath.rLineTo(0, -mStartOffset);
        mBgPath.rCubicTo(mX1, -mY1, mX2, -mY2, mX3, -mY3);
        mBgPath.rCubicTo(mSecX1, -mSecY1, mSecX2, -mSecY2, mSecX3, -mSecY3);
        mBgPath.rLineTo(mWidthMinusCorners, 0);
        mBgPath.rCubicTo(mSecX3 - mSecX2, mSecY3 - mSecY2, mSecX3 - mSecX2, mSecY3 - mSecY2, mSecX3, mSecY3);
        mBgPath.rCubicTo(mX3 - mX2, (mX3 - mX2) * 0.5f, mX3 - mX1, mY3 - mY1, mX3, mY3);
        mBgPath.rLineTo(0, heightMinusCorners + (mStrokeWidth / 3.0f));
        mBgPath.rCubicTo(-mX1, mY1, -mX2, mY2, -mX3, mY3);
        mBgPath.rCubicTo(-mSecX1, mSecY1, -mSecX2, mSecY2, -mSecX3, mSecY3);
        mBgPath.rLineTo(-mWidthMinusCorners, 0);
        mBgPath.rCubicTo(-(mSecX3 - mSecX2), -(mSecY3 - mSecY2), -(mSecX3 - mSecX2), -(mSecY3 - mSecY2), -mSecX3, -mSecY3);
        mBgPath.rCubicTo(-(mX3 - mX2), -(mX3 - mX2) * 0.5f, -(mX3 - mX1), -(mY3 - mY1), -mX3, -mY3);
        mBgPath.rLineTo(0, -heightMinusCorners + (finalRadius + mDeltaY));
    }

    /**
     * Square-corner variant. Its paths are inset by half a stroke width, have no corner curves and
     * use a lower speed factor.
     */
    public void initRectangleStrokePath() {
        mRightStrokePath.reset();
        mLeftStrokePath.reset();
        mBgPath.reset();

        mSpeedFactor = 0.835f;

        float minusWidth = mScreenWidth - mStrokeWidth;
        float minusHeight = mScreenHeight - mStrokeWidth;

        finalRadius = 0;
        mDeltaY = 0;

        mStartOffset = mScreenHeight * 0.30f;
        mStrokeLength = mScreenWidth * 0.40f;

        // With no radius this is a third of the stroke plus the start offset, e.g. 10 / 3 + 888 ≈
        // 891.3 for a 10-pixel stroke on a 2960-pixel-high screen.
        mStartY = mStrokeWidth / 3.0f + finalRadius + mDeltaY + mStartOffset;

        mRightStrokePath.moveTo(mStrokeWidth / 2.0f, mStartY);
        mRightStrokePath.rLineTo(0, -mStartY + mStrokeWidth / 2.0f);
        mRightStrokePath.rLineTo(minusWidth, 0);
        mRightStrokePath.rLineTo(0, minusHeight);

        // Runs down mStartY to the bottom-right corner, mirroring the right path's climb to the
        // top-left corner.
        mLeftStrokePath.moveTo(mStrokeWidth / 2.0f + minusWidth, mStrokeWidth / 2.0f + minusHeight - mStartY);
        mLeftStrokePath.rLineTo(0, mStartY);
        mLeftStrokePath.rLineTo(-minusWidth, 0);
        mLeftStrokePath.rLineTo(0, -minusHeight);

        mBgPath.moveTo(mStrokeWidth / 2.0f, mStartY);
        mBgPath.rLineTo(0, -mStartY + mStrokeWidth / 2.0f);
        mBgPath.rLineTo(minusWidth, 0);
        mBgPath.rLineTo(0, minusHeight);
        mBgPath.rLineTo(-minusWidth, 0);
        mBgPath.rLineTo(0, -minusHeight);
    }

    /**
     * Only the right path is measured; the left path mirrors it, so one length serves both dashes.
     */
    private void setPaint() {
        PathMeasure pathMeasure = new PathMeasure(mRightStrokePath, false);

        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setStrokeWidth(mStrokeWidth);
        mPaint1.setDither(true);
        mPaint1.setStrokeCap(Paint.Cap.ROUND);

        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeWidth(mStrokeWidth);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);

        mBGPaint.setColor(mBgColor);
        mBGPaint.setStrokeWidth(mStrokeWidth);

        mFullLength = pathMeasure.getLength();

        mTestPath.addRect(0, 0, mScreenWidth, mScreenHeight, Path.Direction.CCW);
    }

    @Override
    public void setStrokeColor(int[] color) {
        super.setStrokeColor(color);

        // Only the first entry is read, so the array needs at least one element. From it come a
        // faint background (alpha 76), an opaque head color and a fully transparent tail color.
        int mainColor = color[0];
        int red = Color.red(mainColor);
        int green = Color.green(mainColor);
        int blue = Color.blue(mainColor);

        mBgColor = Color.argb(76, red, green, blue);

        mainColor = Color.argb(255, red, green, blue);

        int endColor = Color.argb(0, red, green, blue);
        int gradientColor = Color.argb(0, red, green, blue);
        mBGPaint.setColor(mBgColor);

        // With onDraw's positions, the gradient stays transparent up to midway between tail and
        // head, ramps to opaque at the head, then drops straight back to transparent because
        // entries 4 to 6 share one position.
        mStrokeColors = new int[]{endColor, endColor, endColor, gradientColor, mainColor, mainColor, endColor, endColor};
    }

    @Override
    public void startEffect() {
        setVisibility(View.VISIBLE);
        // Restores the alpha after a previous stopEffect faded it to 0, and stops a fade still
        // running so that it cannot take the new run down with it.
        if (mFadeAnimator != null) {
            mFadeAnimator.cancel();
        }
        setAlpha(mAlpha);

        // Listeners are removed before cancel because cancel also reports the animation's end,
        // which would call stopEffect and fade out the run being started.
        if (mEffectAnimator != null && mEffectAnimator.isRunning()) {
            Log.i(TAG, " start Effect already running.");
            mEffectAnimator.removeAllListeners();
            mEffectAnimator.cancel();
            mEffectAnimator = null;
            // Resets progress so that the new run's first frame puts the segment back at its start
            // point.
            mPercent = 0;
        }

        mEffectAnimator = ValueAnimator.ofFloat(0, 1);
        mEffectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mEffectAnimator.setDuration(3500);
        // Both control points lie on the diagonal, so the curve is the line y = x and progress is
        // linear in time.
        mEffectAnimator.setInterpolator(new PathInterpolator(0.17f, 0.170f, 0.830f, 0.830f));
        mEffectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fades out when the run completes. mPercent stays at 1, so the last frame remains
                // visible while the alpha drops.
                stopEffect();
            }
        });
        mEffectAnimator.start();
    }

    @Override
    public void onPauseEffect() {
        // mEffectAnimator is null until startEffect has run, so this must only be called after it.
        mEffectAnimator.pause();
    }

    @Override
    public void stopEffect() {
        // Animates the view's alpha to 0 over 500 ms. Visibility stays VISIBLE; startEffect
        // cancels this fade and restores mAlpha.
        mFadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0);
        mFadeAnimator.setDuration(500);
        mFadeAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds only when the height changes; a change in width alone keeps the old paths and
        // mFullLength.
        if (oldh != h) {
            initStrokePath();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startpos = 0f;
        float endpos = 1f;
        float headpos;
        float gradientpos;
        float maxGradientpos;

        // This is the tail's position along the path. The dash below has one lit run of
        // mStrokeLength and a gap of mFullLength + strokeLength - mStrokeLength, with phase
        // mFullLength, so each path begins with a gap of strokeLength. For example, in the
        // rectangle layout (length ≈ 5266.3) at mPercent 0.5, the tail sits at (5266.3 - 576) ×
        // 0.5 × 0.835 ≈ 1958.2 and the head at ≈ 2534.2.
        float strokeLength = (mFullLength - mStrokeLength) * mPercent * mSpeedFactor;
        float endRatio = 0.015f;
        float minusWidth = mScreenWidth - finalRadius;

        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{mStrokeLength, mFullLength + strokeLength - mStrokeLength}, mFullLength);
        // Past mScreenWidth + mStartY the tail is on the right side; past mStartY it is on the
        // top; otherwise it is still on the left side. Each branch turns the tail and head into
        // fractions of a turn around the screen center, measured clockwise from the left once the
        // gradient is rotated.
        if (strokeLength > mScreenWidth + mStartY) {
            float headX = mScreenWidth / 2.0f;
            // How far the tail has moved down the right side, found by subtracting the start
            // length and the top run.
            float tailCurPos = (strokeLength - minusWidth - mDeltaY) - mStartY;
            float headY;
            if (tailCurPos > mScreenHeight / 2.0f) {
                headY = tailCurPos - mScreenHeight / 2;
                headY = mStrokeLength - headY;
                // On the right side, a half turn plus the angle below center gives a fraction past
                // 0.5; above center, the angle is subtracted instead.
                headpos = (float) ((Math.PI + (float) Math.atan(headY / headX)) / (2 * Math.PI));
            } else {
                headY = mScreenHeight / 2 - tailCurPos;
                if (mStrokeLength + tailCurPos > mScreenHeight / 2) {
                    headY = mStrokeLength - headY;
                    headpos = (float) ((Math.PI + (float) Math.atan(headY / headX)) / (2 * Math.PI));
                } else {
                    headY = headY - mStrokeLength;
                    headpos = (float) ((Math.PI - (float) Math.atan(headY / headX)) / (2 * Math.PI));
                }
            }

            float tmpY = tailCurPos;
            float tmpX = mScreenWidth / 2.0f;
            if (tmpY > mScreenHeight / 2.0f) {
                tmpY = tmpY - mScreenHeight / 2;
                gradientpos = (float) ((Math.PI + (float) Math.atan(tmpY / tmpX)) / (2 * Math.PI));
            } else {
                tmpY = mScreenHeight / 2 - tmpY;
                gradientpos = (float) ((Math.PI - (float) Math.atan(tmpY / tmpX)) / (2 * Math.PI));
            }

            // Midpoint between the tail and head fractions, where the ramp toward the opaque head
            // begins.
            maxGradientpos = (float) (headpos + gradientpos) / 2;
        } else if (strokeLength > mStartY) {
            float tmpX;
            float tmpY;

            // The head has rounded the top-right corner once its distance exceeds mStartY plus the
            // top run.
            if (strokeLength + mStrokeLength > mStartY + minusWidth) {
                tmpX = mScreenWidth / 2;
                tmpY = mScreenHeight / 2 - (strokeLength + mStrokeLength - (mStartY + mScreenWidth));
                headpos = (float) ((Math.PI - (float) Math.atan(tmpY / tmpX)) / (float) (2 * Math.PI));
            } else {
                tmpX = (strokeLength + mStrokeLength) - mStartY;
                tmpY = mScreenHeight / 2;
                if (tmpX > mScreenWidth / 2) {
                    tmpX = tmpX - mScreenWidth / 2;
                    headpos = (float) ((Math.PI / 2 + (float) Math.atan(tmpX / tmpY)) / (float) (2 * Math.PI));
                } else {
                    tmpX = mScreenWidth / 2 - tmpX;
                    // Left of center on the top edge the fraction is below 0.25; right of center,
                    // a quarter turn is added, as in the branch above.
                    headpos = (float) Math.atan(tmpY / tmpX) / (float) (2 * Math.PI);
                }
            }

            tmpX = strokeLength - mStartY;
            tmpY = mScreenHeight / 2;
            if (tmpX > minusWidth / 2) {
                tmpX = tmpX - minusWidth / 2;
                gradientpos = (float) (Math.PI / 2 + (float) Math.atan(tmpX / tmpY)) / (float) (2 * Math.PI);
            } else {
                tmpX = minusWidth / 2 - tmpX;
                gradientpos = (float) (Math.atan(tmpY / tmpX)) / (float) (2 * Math.PI);
            }

            maxGradientpos = (headpos + gradientpos) / 2;
        } else { // strokeLength <= mStartY
            float curX;
            // Height of the start point above the screen center; adding strokeLength below moves
            // the tail up the left edge.
            float curY = mScreenHeight / 2 - mStartY;

            curX = mScreenWidth / 2;

            float hY;
            // Once tail plus segment length passes mStartY, the head is on the top edge: half the
            // height above center and mStrokeLength - (mStartY - strokeLength) right of the left
            // edge.
            if (strokeLength + mStrokeLength > mStartY) {
                hY = mScreenHeight / 2;
            } else {
                hY = curY + strokeLength + mStrokeLength;
            }

            float hX;
            if (strokeLength + mStrokeLength > mStartY) {
                hX = mScreenWidth / 2 - (mStrokeLength - (mStartY - strokeLength));
            } else {
                hX = mScreenWidth / 2;
            }

            curY += strokeLength;
            gradientpos = (float) Math.atan(curY / curX) / (float) (2 * Math.PI);
            // Left-side fractions are small; a point level with the center gives 0.
            headpos = (float) Math.atan(hY / hX) / (float) (2 * Math.PI);
            maxGradientpos = (headpos + gradientpos) / 2;
        }

        // Stop positions for the eight colors, pushed out by endRatio so the fade begins slightly
        // behind the tail and the cut falls slightly ahead of the head.
        float[] arr = new float[8];

        arr[0] = startpos;
        arr[1] = gradientpos - endRatio;
        arr[2] = gradientpos - endRatio;
        arr[3] = maxGradientpos - (endRatio * 0.85f);
        arr[4] = headpos + endRatio;
        arr[5] = headpos + endRatio;
        arr[6] = headpos + endRatio;
        arr[7] = endpos;

        SweepGradient sweepGradient = new SweepGradient(mScreenWidth / 2, mScreenHeight / 2, mStrokeColors, arr);
        Matrix matrix1 = new Matrix();
        sweepGradient.getLocalMatrix(matrix1);
        // Turns the gradient half a turn so that fraction 0 points left, where the right stroke
        // path starts.
        matrix1.postRotate(-180, mScreenWidth / 2, mScreenHeight / 2);
        sweepGradient.setLocalMatrix(matrix1);

        mPaint1.setShader(sweepGradient);
        mTestPaint.setShader(sweepGradient);

        // The unrotated copy starts at the right, where the left stroke path starts, so the same
        // fractions fit the mirrored path.
        Matrix matrix2 = new Matrix();
        sweepGradient = new SweepGradient(mScreenWidth / 2, mScreenHeight / 2, mStrokeColors, arr);
        sweepGradient.getLocalMatrix(matrix2);
        matrix2.postRotate(0, mScreenWidth / 2, mScreenHeight / 2);
        sweepGradient.setLocalMatrix(matrix2);
        mPaint2.setShader(sweepGradient);

        mPaint1.setPathEffect(dashPathEffect);
        mPaint2.setPathEffect(dashPathEffect);

        // The background is drawn first so the two lit segments appear over it.
        canvas.drawPath(mBgPath, mBGPaint);
        canvas.drawPath(mRightStrokePath, mPaint1);
        canvas.drawPath(mLeftStrokePath, mPaint2);
    }

}
