package com.samsung.android.kinetictypography;

/**
 * A sequence of animation steps; playNext() returns true once the last step has finished.
 */
public interface Template {
    void play();

    boolean playNext();
}
