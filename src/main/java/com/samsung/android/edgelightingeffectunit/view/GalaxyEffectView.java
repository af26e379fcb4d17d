/*
 * Sets up a frame effect with a frame duration of 30, playing a range of galaxy drawables given by
 * first and last ids. Utils.isNotRoundingModel and Utils.getDeviceRadiusValue choose among three
 * ranges.
 */
package com.samsung.android.edgelightingeffectunit.view;

import android.content.Context;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.frameeffect.BaseFrameEffect;
import com.samsung.android.edgelightingeffectunit.utils.Utils;

public class GalaxyEffectView extends BaseFrameEffect {
    private int mFilterColor;
    private final String TAG = GalaxyEffectView.class.getSimpleName();

    public GalaxyEffectView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        setFrameDuration(30);

        // Models reported as not rounding use the first range; otherwise a radius value of at most
        // 3.5 selects the second, and larger values select the third.
        if (Utils.isNotRoundingModel()) {
            initializeDrawable(R.drawable.galaxy_s7_000, R.drawable.galaxy_s7_098, getClass().getSimpleName());
        } else {
            if (Utils.getDeviceRadiusValue() <= 3.5f) {
                initializeDrawable(R.drawable.galaxy_n8_000, R.drawable.galaxy_n8_098, getClass().getSimpleName());
            } else {
                initializeDrawable(R.drawable.galaxy_000, R.drawable.galaxy_098, getClass().getSimpleName());
            }
        }
    }
}
