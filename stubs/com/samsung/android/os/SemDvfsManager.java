/*
 * Stand-in for the device platform's CPU frequency booster: acquire() only logs, as no such
 * governor runs here.
 */
package com.samsung.android.os;

import android.content.Context;
import android.util.Log;

public class SemDvfsManager {
    private static final String TAG = SemDvfsManager.class.getSimpleName();

    private final String mName;
    private final int mType;

    private SemDvfsManager(String name, int type) {
        mName = name;
        mType = type;
    }

    public static SemDvfsManager createInstance(Context context, String name, int type) {
        return new SemDvfsManager(name, type);
    }

    public void acquire() {
        Log.i(TAG, "acquire " + mName + " type " + mType);
    }
}
