/*
 * Stand-in for the device platform's clipboard service. Only the platform serves it, so here it
 * only keeps the last clip.
 */
package com.samsung.android.content.clipboard;

import android.content.Context;

import com.samsung.android.content.clipboard.data.SemTextClipData;

public class SemClipboardManager {
    private SemTextClipData mClip;

    public boolean addClip(Context context, SemTextClipData clip, Object listener) {
        mClip = clip;
        return true;
    }
}
