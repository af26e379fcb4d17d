/*
 * Wraps an object held as the window-manager interface and calls its display-size queries by name
 * through the base class's invokeNormalMethod. IWindowManagerStubReflection.asInterface builds one
 * from a binder.
 */
package com.samsung.android.edgelightingeffectunit.reflection.view;

import android.graphics.Point;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class IWindowManagerReflection extends AbstractBaseReflection {

    private Object mInstance = null;

    public IWindowManagerReflection(Object instance) {
        mInstance = instance;
    }

    @Override
    protected String getBaseClassName() {
        return "android.view.IWindowManager";
    }

    /**
     * Returns nothing, so the size can only reach the caller through outSize, which the invoked
     * method gets as its second argument.
     */
    public void getInitialDisplaySize(int displayId, Point outSize) {
        Class<?>[] argTypes = new Class[] {int.class, Point.class};
        invokeNormalMethod(mInstance, "getInitialDisplaySize", argTypes, new Object[] {displayId, outSize});
    }

    public void getBaseDisplaySize(int displayId, Point outSize) {
        Class<?>[] argTypes = new Class[] {int.class, Point.class};
        invokeNormalMethod(mInstance, "getBaseDisplaySize", argTypes, new Object[] {displayId, outSize});
    }
}
