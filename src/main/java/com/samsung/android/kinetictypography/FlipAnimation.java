package com.samsung.android.kinetictypography;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a container half a turn about its vertical axis; at the half-way point viewTo takes the
 * place of viewFrom, and the second half turns it back to face the viewer.
 */
public class FlipAnimation extends Animation {
    private final View mViewFrom;
    private final View mViewTo;
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public FlipAnimation(View viewFrom, View viewTo) {
        mViewFrom = viewFrom;
        mViewTo = viewTo;
        setDuration(500);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2.0f;
        mCenterY = height / 2.0f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180 * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180;
            if (mViewTo.getVisibility() != View.VISIBLE) {
                mViewFrom.setVisibility(View.GONE);
                mViewTo.setVisibility(View.VISIBLE);
            }
        }
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
