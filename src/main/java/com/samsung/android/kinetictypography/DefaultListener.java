package com.samsung.android.kinetictypography;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Serves both as an Animation and an Animator listener; either end reaches onAnimationEnd(), and
 * the other callbacks do nothing.
 */
public class DefaultListener implements Animation.AnimationListener, Animator.AnimatorListener {

    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
