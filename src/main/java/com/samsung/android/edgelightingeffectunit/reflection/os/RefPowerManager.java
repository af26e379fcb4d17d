/*
 * Wraps hidden PowerManager members through reflection. A synchronized lazy singleton exposes
 * wake-up reason values copied from static fields, and it forwards userActivity and semWakeUp
 * calls to a supplied PowerManager instance.
 */
package com.samsung.android.edgelightingeffectunit.reflection.os;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class RefPowerManager extends AbstractBaseReflection {


    private static RefPowerManager sInstance = null;
    /**
     * These hold Java's default 0 until loadStaticFields copies the platform values into them.
     */
    public int WAKE_UP_REASON_UNKNOWN;
    public int WAKE_UP_REASON_KEY;
    public int WAKE_UP_REASON_COVER_OPEN;

    /**
     * Because the method is synchronized, concurrent first calls create only one instance.
     */
    public static synchronized RefPowerManager get() {
        if (sInstance == null) {
            sInstance = new RefPowerManager();
        }
        return sInstance;
    }

    @Override
    protected void loadStaticFields() {
        WAKE_UP_REASON_UNKNOWN = getIntStaticValue("WAKE_UP_REASON_UNKNOWN");
        WAKE_UP_REASON_KEY = getIntStaticValue("WAKE_UP_REASON_KEY");
        WAKE_UP_REASON_COVER_OPEN = getIntStaticValue("WAKE_UP_REASON_COVER_OPEN");
    }

    public void userActivity(Object instance, long when, boolean noChangeLights) {
        // Long.TYPE and Boolean.TYPE select the method that takes a primitive long and a primitive
        // boolean.
        final Class<?>[] paramTypes = { Long.TYPE, Boolean.TYPE };
        invokeNormalMethod(instance, "userActivity", paramTypes, when, noChangeLights);
    }

    public void semWakeUp(Object instance, long time, int reason) {
        final Class<?>[] paramTypes = { Long.TYPE, Integer.TYPE };
        invokeNormalMethod(instance, "semWakeUp", paramTypes, time, reason);
    }

    @Override
    protected String getBaseClassName() {
        return "android.os.PowerManager";
    }
}
