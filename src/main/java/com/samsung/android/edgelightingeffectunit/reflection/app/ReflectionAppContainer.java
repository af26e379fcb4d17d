/*
 * Hands out one shared reflection helper for each app-level framework class, keeping each in a
 * static field and creating it on first request.
 */
package com.samsung.android.edgelightingeffectunit.reflection.app;

public class ReflectionAppContainer {

    // Reflection classes
    private static KeyguardManagerReflection sKeyguardManagerReflection;
    private static ActivityManagerReflection sActivityManagerReflection;
    private static ActivityOptionsReflection sActivityOptionsReflection;
    private static PendingIntentReflection sPendingIntentReflection;


    /**
     * Each getter checks its static field for null, builds the helper on the first call and
     * returns that same instance afterwards; unlike RefPowerManager.get, none of these getters
     * takes a lock.
     */
    public static KeyguardManagerReflection getKeyguardManager() {
        if (sKeyguardManagerReflection == null) {
            sKeyguardManagerReflection = new KeyguardManagerReflection();
        }
        return sKeyguardManagerReflection;
    }

    public static ActivityManagerReflection getActivityManager() {
        if (sActivityManagerReflection == null) {
            sActivityManagerReflection = new ActivityManagerReflection();
        }
        return sActivityManagerReflection;
    }

    public static ActivityOptionsReflection getActivityOptions() {
        if (sActivityOptionsReflection == null) {
            sActivityOptionsReflection = new ActivityOptionsReflection();
        }
        return sActivityOptionsReflection;
    }

    public static PendingIntentReflection getPendingIntent() {
        if (sPendingIntentReflection == null) {
            sPendingIntentReflection = new PendingIntentReflection();
        }
        return sPendingIntentReflection;
    }


}
