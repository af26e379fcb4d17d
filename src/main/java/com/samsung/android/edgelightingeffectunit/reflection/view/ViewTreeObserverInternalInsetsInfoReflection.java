package com.samsung.android.edgelightingeffectunit.reflection.view;

import android.graphics.Region;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class ViewTreeObserverInternalInsetsInfoReflection extends AbstractBaseReflection {
    public int TOUCHABLE_INSETS_REGION;

    @Override
    protected String getBaseClassName() {
        return "android.view.ViewTreeObserver$InternalInsetsInfo";
    }

    @Override
    protected void loadStaticFields() {
        TOUCHABLE_INSETS_REGION = getIntStaticValue("TOUCHABLE_INSETS_REGION", 3);
    }

    public Region getTouchableRegion(Object insetsInfo) {
        return (Region) getFieldValue(insetsInfo, "touchableRegion");
    }

    public void setTouchableInsets(Object insetsInfo, int value) {
        final Class<?>[] paramTypes = { Integer.TYPE };
        invokeNormalMethod(insetsInfo, "setTouchableInsets", paramTypes, value);
    }
}
