/*
 * Application subclass that passes itself to SAUtils.setConfiguration once, when the process
 * starts.
 */
package com.samsung.android.edgelightingeffectunit;

import android.app.Application;

import com.samsung.android.edgelightingeffectunit.utils.SAUtils;

public class EdgeLightingEffectUnit extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        SAUtils.setConfiguration(this);
    }
}
