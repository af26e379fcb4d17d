package com.samsung.android.edgelightingeffectunit.activity;

import android.app.Activity;

/**
 * This activity is dummy.
 * Do not use for other thing.
 */
public class LoopEffectDummyActivity extends Activity {
}
