/*
 * Stand-in for the device platform's text clip: it only holds the text.
 */
package com.samsung.android.content.clipboard.data;

public class SemTextClipData {
    private CharSequence mText;

    public void setText(CharSequence text) {
        mText = text;
    }
}
