/*
 * Plays a list of steps one at a time. play() calls init(), which subclasses override to refill
 * the list, and then runs the first step, so the list must not be empty. Steps advance the
 * template by calling playNext(); after the last step, playNext() runs the finish listener and
 * returns true.
 */
package com.samsung.android.kinetictypography;

import java.util.ArrayList;

public class BaseTemplate implements Template{
    Runnable finishListener;
    private ArrayList<Runnable> playList = new ArrayList<>();
    private int playIdx = 0;
    @Override
    public void play() {
        init();
        playIdx = 0;
        playList.get(playIdx).run();
    }

    @Override
    public boolean playNext() {
        playIdx++;
        boolean isFinished = false;
        if (playIdx >= playList.size()) {
            if (finishListener != null) {
                finishListener.run();
            }
            isFinished = true;
        } else {
            playList.get(playIdx).run();
        }
        return isFinished;
    }

    public void init() {
        playList.clear();
    }

    public void addAnimation(Runnable runnable) {
        playList.add(runnable);
    }

    public void setFinishListener(Runnable listener) {
        finishListener = listener;
    }
}
