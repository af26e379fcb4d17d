package com.samsung.android.edgelightingeffectunit.reflection.os;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class RefBuildVersion extends AbstractBaseReflection {

    private static RefBuildVersion sInstance = null;
    /**
     * The vendor platform's version, 0 where the platform has no such field.
     */
    public int SEM_PLATFORM_INT;

    public static synchronized RefBuildVersion get() {
        if (sInstance == null) {
            sInstance = new RefBuildVersion();
        }
        return sInstance;
    }

    @Override
    protected void loadStaticFields() {
        SEM_PLATFORM_INT = getIntStaticValue("SEM_PLATFORM_INT");
    }

    @Override
    protected String getBaseClassName() {
        return "android.os.Build$VERSION";
    }
}
