/*
 * Sets up a frame effect with a frame duration of 30, playing a range of loop drawables given by
 * first and last ids, chosen with Utils.isNotRoundingModel and Utils.getDeviceRadiusValue.
 */
package com.samsung.android.edgelightingeffectunit.view;

import android.content.Context;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.frameeffect.BaseFrameEffect;
import com.samsung.android.edgelightingeffectunit.utils.Utils;

public class LoopEffectView extends BaseFrameEffect {
    private final String TAG = LoopEffectView.class.getSimpleName();

    public LoopEffectView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        setFrameDuration(30);

        if (Utils.isNotRoundingModel()) {
            initializeDrawable(R.drawable.loop_s7_000, R.drawable.loop_s7_098, getClass().getSimpleName());
        } else {
            // For rounding models, a radius value of 3.5 or less selects the middle range; larger
            // values use the last range.
            if (Utils.getDeviceRadiusValue() <= 3.5f) {
                initializeDrawable(R.drawable.loop_n8_000, R.drawable.loop_n8_098, getClass().getSimpleName());
            } else {
                initializeDrawable(R.drawable.loop_000, R.drawable.loop_098, getClass().getSimpleName());
            }
        }
    }
}
