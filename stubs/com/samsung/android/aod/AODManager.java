/*
 * Stand-in for the device platform's always-on display manager: it keeps and logs the last touch
 * rect that the effect sends, as no always-on display runs here.
 */
package com.samsung.android.aod;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

public class AODManager {
    private static final String TAG = AODManager.class.getSimpleName();
    private static AODManager sInstance;

    private final Rect mTspRect = new Rect();

    public static synchronized AODManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AODManager();
        }
        return sInstance;
    }

    public void updateAODTspRect(int maxWidth, int minWidth, int left, int top) {
        mTspRect.set(left, top, left + maxWidth, top + minWidth);
        Log.i(TAG, "updateAODTspRect " + maxWidth + " " + minWidth + " " + left + " " + top);
    }
}
