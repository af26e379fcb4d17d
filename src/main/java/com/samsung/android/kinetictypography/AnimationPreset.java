/*
 * Groups static animation presets that templates chain into sequences: In brings a view into
 * sight, Emphasize draws attention or marks time, and Out takes a view away. Each preset reports
 * back through its listener when its motion ends, and that is how a caller knows to start the next
 * step. The presets mix view Animation objects, which only change how a view is drawn, with
 * property Animators, which change real view properties, so the listener type differs between
 * them.
 */
package com.samsung.android.kinetictypography;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.kinetictypography.view.MySkewTextView;

import java.util.function.Function;
import java.util.function.Supplier;

public class AnimationPreset {

    /**
     * It is created without a looper argument, so it posts to the looper of the thread that first
     * loads this class. That thread must have a looper, such as the main thread.
     */
    private static Handler handler = new Handler();

    /**
     * Runs the supplier after delayMills and schedules itself again each time the supplier returns
     * true, stopping at the first false. A supplier that returns true twice and then false runs
     * three times, about delayMills apart.
     */
    public static void repeat(Supplier<Boolean> supplier, long delayMills) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean result = supplier.get();
                if (result) {
                    repeat(supplier, delayMills);
                }
            }
        }, delayMills);
    }

    public static class In {

        /**
         * Makes the view visible, draws it shifted right by its own width, and slides it back over
         * 500 ms. A view that has not been laid out has width 0 and does not visibly move.
         */
        public static void moveToLeft(View view, Animation.AnimationListener listener) {

            view.setVisibility(View.VISIBLE);

                    TranslateAnimation animate = new TranslateAnimation(
                            view.getWidth(),
                            0 ,
                            0,
                            0);
                    animate.setDuration(500);
                    animate.setAnimationListener(listener);
                    view.startAnimation(animate);

        }

        /**
         * Same as moveToLeft, but it starts one width to the left.
         */
        public static void moveToRight(View view, Animation.AnimationListener listener) {
            view.setVisibility(View.VISIBLE);

                    TranslateAnimation animate = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
                    animate.setDuration(500);
                    animate.setAnimationListener(listener);
                    view.startAnimation(animate);


        }

        /**
         * Starts one height above its place and slides down to it.
         */
        public static void moveToDown(View view, Animation.AnimationListener listener) {
            view.setVisibility(View.VISIBLE);

                    TranslateAnimation animate = new TranslateAnimation(0, 0, -view.getHeight(), 0);
                    animate.setDuration(500);
                    animate.setAnimationListener(listener);
                    view.startAnimation(animate);
        }


        /**
         * Turns the view from rotFrom to rotTo while scaling both axes from 0 to full size, at a
         * steady rate over 500 ms, around its pivot.
         */
        public static void rotateAndScale(
                View view,
                float rotFrom,
                float rotTo, Animator.AnimatorListener listener) {

            view.setVisibility(View.VISIBLE);
            PropertyValuesHolder propRot = PropertyValuesHolder.ofFloat("rotation", rotFrom, rotTo);
            PropertyValuesHolder propScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            PropertyValuesHolder propScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

            ObjectAnimator ani = ObjectAnimator.ofPropertyValuesHolder(view, propRot, propScaleX, propScaleY);
            ani.setDuration(500);
            ani.setInterpolator(new LinearInterpolator());
            ani.addListener(listener);
            ani.start();
        }

        /**
         * Starts at ten times the view's size around its center and shrinks to normal while fading
         * from 0.1 to full opacity. The set shares its interpolator and passes its 500 ms duration
         * to both parts.
         */
        public static void scaleIn(View view, Animation.AnimationListener listener) {
            view.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            Animation scaleDown = new ScaleAnimation(
                    10,
                    1,
                    10,
                    1,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            set.addAnimation(scaleDown);

            Animation alphaAni = new AlphaAnimation(0.1f, 1.0f);
            set.addAnimation(alphaAni);
            set.setDuration(500);
            set.setAnimationListener(listener);
            view.startAnimation(set);
        }
        /**
         * Turns the view about its horizontal axis from -90 degrees, edge-on, to flat.
         */
        public static void rotateX(View view, Animator.AnimatorListener listener) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", -90, 0);
            animation.setDuration(500);
            animation.addListener(listener);
            animation.start();
        }

        /**
         * Builds a Typewriter for the view and text, attaches the listener, then starts it.
         */
        public static void typewriter(TextView view, String text, Animator.AnimatorListener listener) {
            view.setVisibility(View.VISIBLE);
            Typewriter animator = new Typewriter(view, text);
            animator.setListener(listener);
            animator.start();
        }

        /**
         * Like scaleIn, but the view grows from 0.3 of its size.
         */
        public static void fadeAndScale(View view, Animation.AnimationListener listener) {
            view.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            Animation scaleDown = new ScaleAnimation(
                    0.3f,
                    1,
                    0.3f,
                    1,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f);
            set.addAnimation(scaleDown);

            Animation alphaAni = new AlphaAnimation(0.1f, 1.0f);
            set.addAnimation(alphaAni);
            set.setDuration(500);
            set.setAnimationListener(listener);
            view.startAnimation(set);
        }
    }

    public static class Emphasize {

        public static void rotateDrawable(RotateDrawable rotateDrawable, Animator.AnimatorListener listener) {
            // Moves the level across 0 to 10000, the range a RotateDrawable maps onto its start
            // and end angles, in 3 s cycles that repeat until the caller cancels or ends the
            // animator.
            ObjectAnimator anim = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000);
            anim.setInterpolator(new TimeInterpolator() {
                static final float THREASHOLD = 0.3f;

                @Override
                public float getInterpolation(float input) {
                    // Packs each turn into the first 30% of the cycle: input 0.15 gives 0.5 (level
                    // 5000), input 0.3 gives 1.0, and anything later stays at 1. Each cycle
                    // therefore turns for 0.9 s and rests for 2.1 s.
                    if (input > THREASHOLD) {
                        return 1;
                    }
                    return (float) (input * (1.0 / THREASHOLD));
                }
            });

            anim.addListener(listener);
            anim.setDuration(3000);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.start();
        }

        public static void shakeDialog(Dialog dlg, Animator.AnimatorListener listener) {
            // A view property animator starts on its own at the next frame. The cycle interpolator
            // swings its fraction seven times between -1 and 1, which moves the window between -16
            // and 16 pixels from a rest position of 0, and it ends at fraction 0, back in place.
            dlg.getWindow().getDecorView().animate()
                    .translationX(16)
                    .setInterpolator(new CycleInterpolator(7))
                    .setListener(listener);
        }

        public static void shake(View view, Animation.AnimationListener listener)
        {
            // The offset is -8 + 16 times a fraction that swings between -1 and 1, so it ranges
            // from -24 to 8 pixels. The view is only drawn shifted and returns to its place after
            // 500 ms.
            TranslateAnimation animation = new TranslateAnimation(-8,8 , 0, 0);
            animation.setDuration(500);
            animation.setInterpolator(new CycleInterpolator(7));
            animation.setAnimationListener(listener);
            view.startAnimation(animation);
        }

        /**
         * A timed pause with no motion: after delayMills it calls the listener's end callback with
         * a null animator, so listeners given here must not use that argument. The handler belongs
         * to the calling thread's looper.
         */
        public static void mute(long delayMills, Animator.AnimatorListener listener) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAnimationEnd(null);
                }
            }, delayMills);

        }

        /**
         * Runs the flip on the container v and hands the two views to FlipAnimation.
         */
        public static void flip(final View v, final View viewFrom, final View viewTo, Animation.AnimationListener listener) {
            FlipAnimation flipAnimation = new FlipAnimation(viewFrom, viewTo);
            flipAnimation.setAnimationListener(listener);
            v.startAnimation(flipAnimation);
        }

        public static void colorChange(int startColor, int endColor, Function<Integer, Boolean> listener) {
            float[] startHsv = new float[3];
            float[] endHsv = new float[3];
            Color.colorToHSV(startColor, startHsv);
            Color.colorToHSV(endColor, endHsv);
            // Takes the shorter way round the hue circle. Start 350 and end 10 differ by 340, so
            // the end hue becomes 370, and the halfway hue of 360 wraps to 0 instead of passing
            // through 180.
            if (Math.abs(endHsv[0] - startHsv[0]) > 180){
                if(startHsv[0] < endHsv[0]) endHsv[0] -= 360;
                else endHsv[0] += 360;
            }
            // The fraction runs from 0 to 1 over 2 s and back again, repeating until the listener
            // returns true.
            ValueAnimator anim = ValueAnimator.ofFloat(0,  1);
            anim.setDuration(2000);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            float[] hsv = new float[3];
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each HSV channel is interpolated on its own, e.g. fraction 0.5 gives the
                    // midpoint of each. The hue is wrapped back into 0..360.
                    hsv[0] = (startHsv[0] + (endHsv[0] - startHsv[0]) * animation.getAnimatedFraction() + 360) % 360;
                    hsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * animation.getAnimatedFraction();
                    hsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * animation.getAnimatedFraction();
                    if (listener.apply(Color.HSVToColor(hsv))) {
                        // The update listener is removed before end() because end() jumps to a
                        // final value and would otherwise call it once more.
                        anim.removeUpdateListener(this);
                        anim.end();
                    }
                }
            });

            anim.start();
        }

        /**
         * Swaps two labels by moving their top margins together: the one showing fromStr goes from
         * 0 down to the view's height, while the one showing toStr comes from minus that height up
         * to 0. With a height of 100, the margins are 50 and -50 halfway through. The listener is
         * told only once, after both animators end.
         */
        public static void slideSwitch(View view, String fromStr, String toStr, DefaultListener listener) {
            CountDownListener countDownListener = new CountDownListener(listener, 2);

            TextView view1 = view.findViewById(R.id.kinetic_rot_text1);
            view1.setText(fromStr);
            TextView view2 = view.findViewById(R.id.kinetic_rot_text2);
            view2.setText(toStr);

            // The cast requires both text views to sit in a FrameLayout, and requestLayout on each
            // frame makes the new margin take effect.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view1.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(0, view.getHeight());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    params.topMargin = (Integer) valueAnimator.getAnimatedValue();
                    view1.requestLayout();
                }
            });
            animator.addListener(countDownListener);

            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500);
            animator.start();

            final FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)view2.getLayoutParams();
            ValueAnimator animator2 = ValueAnimator.ofInt(-view.getHeight(), 0);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    params2.topMargin = (Integer) valueAnimator.getAnimatedValue();
                    view2.requestLayout();
                }
            });

            animator2.setInterpolator(new LinearInterpolator());
            animator2.addListener(countDownListener);

            animator2.setDuration(500);
            animator2.start();
        }

        public static void wiggle(View view, Animator.AnimatorListener listener) {
            // Only MySkewTextView is animated; for any other view nothing runs and the listener is
            // never called.
            if (view instanceof MySkewTextView) {
                // Thirty-five evenly spaced keyframes alternate a skew of 0 and 10, giving 17
                // sways of about 118 ms each over 2 s. The 17 scale keyframes give 8 stretches of
                // 250 ms, and the bottom pivot keeps the text's base fixed as it stretches up.
                PropertyValuesHolder propSkkew = PropertyValuesHolder.ofFloat(MySkewTextView.SKEW_X, 0, 10, 0,
                                                    10, 0, 10, 0, 10, 0, 10, 0, 10, 0,
                                                    10, 0, 10, 0, 10, 0, 10, 0, 10, 0,
                                                    10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0);
                PropertyValuesHolder propScale = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f,1.1f,1.0f,1.1f,1.0f,1.1f,1.0f,1.1f, 1.0f, 1.1f, 1.0f, 1.1f, 1.0f, 1.1f, 1.0f);
                view.setPivotY(view.getHeight());

                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propScale, propSkkew);
                scaleAnimator.setDuration(2000);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addListener(listener);
                scaleAnimator.start();
            }

        }
    }

    public static class Out {
        /**
         * Grows the view to twice its size around its center while fading it out over 500 ms. A
         * view Animation leaves the real view untouched, so at the end the view is made invisible
         * to keep it hidden and its alpha is reset to 1 for the next entrance. Only after that is
         * the caller's listener told.
         */
        public static void fadeAndScale(View view, Animation.AnimationListener listener)
        {
            AnimationSet set = new AnimationSet(true);
            Animation scaleDown = new ScaleAnimation(
                    1,
                    2,
                    1,
                    2,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f);
            set.addAnimation(scaleDown);

            Animation alphaAni = new AlphaAnimation(1f, 0.0f);
            set.addAnimation(alphaAni);
            set.setDuration(500);
            set.setAnimationListener(new DefaultListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                    view.setAlpha(1.0f);
                    listener.onAnimationEnd(animation);
                }
            });
            view.startAnimation(set);
        }
    }

}
