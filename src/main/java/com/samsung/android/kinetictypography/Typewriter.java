/*
 * Types a fixed text into a TextView a few characters at a time. start clears the view and posts
 * the first message. Each message the handler gets appends the next charIncrease characters,
 * counted from the view's current text length, then reposts itself after a random delay. When the
 * whole text is shown it marks the run finished and notifies the listener.
 */
package com.samsung.android.kinetictypography;

import android.animation.Animator;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.samsung.android.kinetictypography.util.Log;

import java.util.Random;

public class Typewriter {
    public static final int INVALIDATE = 1895;
    private final TextView mTextView;
    private int ANIMATION_STARTED = 0, ANIMATION_FINISHED = 1;
    private int state = ANIMATION_FINISHED;
    private int typerSpeed;
    private Handler handler;
    private CharSequence mText;
    private int charIncrease;
    private Random random;
    private Animator.AnimatorListener animationListener;

    public Typewriter(TextView textView, String text) {
        this.mText = text;
        this.mTextView = textView;
        init();
    }

    void init() {
        this.typerSpeed = 70;
        this.charIncrease = 1;

        random = new Random();
        Log.debug("" + mText);
        // The Handler runs on the looper of the thread that calls init, and it reposts to itself
        // through this field.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The position is read back from the view's text, so any other edit to the view
                // while typing is under way moves it.
                int inc = mTextView.getText().length();

                if (inc < mText.length()) {

                    // The last step is cut to what remains. For example, with 9 of 10 characters
                    // shown and an increase of 2, it becomes 1.
                    if (inc + charIncrease > mText.length()) {
                        charIncrease = mText.length() - inc;
                    }
                    mTextView.append(mText.subSequence(inc, inc+charIncrease));

                    // The delay is typerSpeed plus 0 to typerSpeed-1 ms, so with 70 each step
                    // waits 70 to 139 ms.
                    long time = typerSpeed + random.nextInt(typerSpeed);

                    Message message = Message.obtain();
                    message.what = INVALIDATE;
                    handler.sendMessageDelayed(message, time);
                } else {
                    state = ANIMATION_FINISHED;
                    if (animationListener != null) {
                        // The listener gets null in place of an Animator.
                        animationListener.onAnimationEnd(null);
                    }
                }

                return false;
            }
        });
    }

    public void start() {
        if (state == ANIMATION_STARTED) {
            Log.info("Animation is already started.");
        } else {
            state = ANIMATION_STARTED;
            Log.debug("" + mText);


            if (mText == null) {
                throw new RuntimeException("text must not  be null");
            }

            // Clearing the view first makes the first message start at index 0.
            mTextView.setText("");

            Message message = Message.obtain();
            message.what = INVALIDATE;
            handler.sendMessage(message);
        }
    }

    public void setListener(Animator.AnimatorListener listener) {
        animationListener = listener;
    }
}
