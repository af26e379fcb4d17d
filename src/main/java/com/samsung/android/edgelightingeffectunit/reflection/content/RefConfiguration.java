package com.samsung.android.edgelightingeffectunit.reflection.content;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class RefConfiguration extends AbstractBaseReflection {

    private static RefConfiguration sInstance = null;

    public static synchronized RefConfiguration get() {
        if (sInstance == null) {
            sInstance = new RefConfiguration();
        }
        return sInstance;
    }

    /**
     * 1 when the mobile keyboard covers the screen, 0 where the platform has no such field.
     */
    public int semMobileKeyboardCovered(Object instance) {
        Object res = getFieldValue(instance, "semMobileKeyboardCovered");
        return res != null ? (int) res : 0;
    }

    @Override
    protected String getBaseClassName() {
        return "android.content.res.Configuration";
    }
}
