/*
 * Builds a five-step sequence on TemplateA's three views after hiding them: bring each in with a
 * fade and scale, one after another, pause for one second, then send all three out at once. Each
 * step hands the shared listener to its preset, so the end of one step starts the next. setViews
 * must run before play(), because init() uses the views.
 */
package com.samsung.android.kinetictypography;

import android.view.View;

public class SampleTemplate4 extends TemplateA {
    DefaultTemplateListener listener = new DefaultTemplateListener(this);

    @Override
    public void init() {
        super.init();
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);

        addAnimation(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.In.fadeAndScale(view1, listener);
            }
        });

        addAnimation(new Runnable() {
            public void run() {
                AnimationPreset.In.fadeAndScale(view2, listener);
            }
        });
        addAnimation(new Runnable() {
            public void run() {
                AnimationPreset.In.fadeAndScale(view3, listener);
            }
        });
        addAnimation(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.Emphasize.mute(1000, listener);
            }
        });
        addAnimation(new Runnable() {
            @Override
            public void run() {
                // A fresh counter of three for each run means the sequence advances only after all
                // three exits have ended.
                CountDownListener listener1 = new CountDownListener(listener, 3);
                AnimationPreset.Out.fadeAndScale(view1, listener1);
                AnimationPreset.Out.fadeAndScale(view2, listener1);
                AnimationPreset.Out.fadeAndScale(view3, listener1);
            }
        });
    }
}
