package com.samsung.android.edgelightingeffectunit.reflection.os;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class RefDebug extends AbstractBaseReflection {

    private static RefDebug sInstance = null;

    public static synchronized RefDebug get() {
        if (sInstance == null) {
            sInstance = new RefDebug();
        }
        return sInstance;
    }

    /**
     * False where the platform has no such call.
     */
    public boolean semIsProductDev() {
        Object res = invokeStaticMethod("semIsProductDev");
        return res != null && (boolean) res;
    }

    @Override
    protected String getBaseClassName() {
        return "android.os.Debug";
    }
}
