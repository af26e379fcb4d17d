/*
 * Stand-in for the device platform's sine ease-out interpolator.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class SineOut60 implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(Math.PI * input / 2);
    }
}
