package com.samsung.android.edgelightingeffectunit.view;

import android.content.Context;

import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.frameeffect.BaseFrameEffect;

/**
 * Frame animation that plays the celebrate drawables _000 through _098.
 */
public class CelebrateEffectView extends BaseFrameEffect {
    private final String TAG = CelebrateEffectView.class.getSimpleName();

    public CelebrateEffectView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        setFrameDuration(30);
        initializeDrawable(R.drawable.celebrate_000, R.drawable.celebrate_098, getClass().getSimpleName());
    }
}
