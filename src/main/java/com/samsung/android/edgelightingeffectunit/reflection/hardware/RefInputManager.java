package com.samsung.android.edgelightingeffectunit.reflection.hardware;

import android.hardware.input.InputManager;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class RefInputManager extends AbstractBaseReflection {

    private static RefInputManager sInstance = null;
    /**
     * Stays 0 until loadStaticFields fills it from the InputManager static field of the same name.
     */
    public int SEM_INPUT_FEATURE_AOT;

    public static synchronized RefInputManager get() {
        if (sInstance == null) {
            sInstance = new RefInputManager();
        }
        return sInstance;
    }

    @Override
    protected void loadStaticFields() {
        SEM_INPUT_FEATURE_AOT = getIntStaticValue("SEM_INPUT_FEATURE_AOT");
    }

    public InputManager getInstance() {
        return (InputManager) invokeStaticMethod("getInstance");
    }

    /**
     * The input feature mask, 0 where the platform has no such call.
     */
    public int semCheckInputFeature(Object instance) {
        Object res = invokeNormalMethod(instance, "semCheckInputFeature");
        return res != null ? (int) res : 0;
    }

    @Override
    protected String getBaseClassName() {
        return "android.hardware.input.InputManager";
    }
}
