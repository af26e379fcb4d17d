package com.samsung.android.kinetictypography.util;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class Util {
    /**
     * True only for the four right-to-left directionality classes. Digits, spaces and punctuation
     * count as not RTL.
     */
    public static boolean checkRtl(char input){
        return Character.getDirectionality(input) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || Character.getDirectionality(input) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || Character.getDirectionality(input) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                || Character.getDirectionality(input) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
    }

    /**
     * Fills order with a permutation of 0..len-1. Slot k gives the index of the character drawn
     * k-th from the left. order needs at least len elements; empty text leaves it untouched.
     */
    public static void getTextDrawOrder(CharSequence text, boolean isRtl, int[] order){
        int len = text.length();
        int cur = 0;

        if(len == 0)
            return;

        // Init 0~n order (ltr)
        for(int i=0;i<len;i++){
            order[i] = i;
        }

        boolean lastchk = checkRtl(text.charAt(0));
        boolean curchk;
        // A run of the kind reversed below (non-RTL in an RTL paragraph, RTL in an LTR one) may
        // start at index 0.
        int rtlStartIdx = (lastchk != isRtl) ? 0 : -1;

        // For an RTL paragraph, non-RTL runs are reversed here and the whole array is reversed at
        // the end. For R1 R2 L1 L2 this gives [0,1,3,2] and then [2,3,1,0], so the drawing reads
        // L1 L2 R2 R1.
        if(isRtl) {

            for (int i = 1; i < len; i++) {
                curchk = checkRtl(text.charAt(i));
                if (lastchk != curchk) {
                    if (curchk) {
                        reverse(order, rtlStartIdx, i - 1);
                        rtlStartIdx = -1;
                    } else {
                        rtlStartIdx = i;
                    }
                } else {
                    // A non-letter inside a pending non-RTL run closes the run before it and
                    // restarts after it, so the separator itself is not reversed with the run.
                    if (!Character.isLetterOrDigit(text.charAt(i))) {
                        // if this character is not a word part, swap states or keep states.
                        if (rtlStartIdx != -1) {
                            reverse(order, rtlStartIdx, i - 1);
                            rtlStartIdx = i + 1;
                        }
                    }
                }

                lastchk = curchk;
            }

            if (rtlStartIdx != -1) {
                reverse(order, rtlStartIdx, len - 1);
            }
        }else{
            // For an LTR paragraph, each RTL run is reversed in place. The run ends at the next
            // non-RTL letter or digit, and only up to its last RTL character, so trailing spaces
            // or punctuation keep their slots.
            for (int i = 1; i < len; i++) {
                curchk = checkRtl(text.charAt(i));
                if (lastchk != curchk) {
                    if(curchk) {
                        rtlStartIdx = i;
                    }else{
                        if(Character.isLetterOrDigit(text.charAt(i))) {
                            if(!curchk) {
                                // find the last rtl character before this one
                                cur = i-1;
                                // The backward search stops at index 1, so index 0 is never tested
                                // and becomes the end if nothing else is RTL.
                                for (; cur > 0 ; cur--) {
                                    if (checkRtl(text.charAt(cur)))
                                        break;
                                }
                                reverse(order, rtlStartIdx, cur);

                                rtlStartIdx = -1;
                            }
                        } else {
                            // a non-word character keeps the previous direction state
                            continue;
                        }
                    }
                }
                lastchk = curchk;
            }

            if (rtlStartIdx != -1) {
                cur = len-1;
                for (; cur > 0; cur--) {
                    if (checkRtl(text.charAt(cur)))
                        break;
                }
                reverse(order, rtlStartIdx, cur);
            }
        }

        if(isRtl) {
            reverse(order, 0, len - 1);
        }
    }

    /**
     * Reverses order[start..end] inclusive. It does nothing when start >= end.
     */
    private static void reverse(int[] order, int start, int end){
        int temp;

        for(int i=start, e=end;i<e; i++,e--){
            temp = order[i];
            order[i] = order[e];
            order[e] = temp;
        }
    }
    /**
     * True when the view has a layout. Before the first layout pass, and after a text change of a
     * wrap-content view, it has none: then this returns false and runs action after the next pass.
     */
    public static boolean hasLayoutOrWait(final TextView view, final Runnable action) {
        if (view.getLayout() != null) {
            return true;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
        return false;
    }

    public static boolean isBuildVersionGreaterOrEqual(int ver) {
        return Build.VERSION.SDK_INT >= ver;
    }


}
