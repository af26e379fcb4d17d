/*
 * Compile-time flags: SA logging is switched on and reply in toast is switched off.
 */
package com.samsung.android.edgelightingeffectunit;

public class Feature {
    public static final boolean FEATURE_SUPPORT_SA_LOGGING = true;
    public static final boolean FEATURE_REPLY_IN_TOAST = false;
}
