/*
 * Passes a single end to the wrapped listener once a set number of end callbacks have arrived,
 * counting view Animation and Animator ends together; with a count of 3, the third end is passed
 * on. Ends that arrive after that drive the count below zero and are not passed on, and the lock
 * keeps each decrement and check together.
 */
package com.samsung.android.kinetictypography;

import android.animation.Animator;
import android.view.animation.Animation;

class CountDownListener extends DefaultListener {
    private final DefaultListener listener;
    int count = 0;

    public CountDownListener(DefaultListener listener, int initialCount) {
        this.listener = listener;
        count = initialCount;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        synchronized (this) {
            count--;
            if ( count == 0) {
                listener.onAnimationEnd(animation);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        synchronized(this) {
            count--;
            if ( count == 0) {
                listener.onAnimationEnd(animation);
            }
        }
    }
}
