/*
 * Resolves a binder to the window-manager interface through the base class's asInterface for the
 * stub class named below, and wraps the object it returns in IWindowManagerReflection.
 */
package com.samsung.android.edgelightingeffectunit.reflection.view;

import android.os.IBinder;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractStubReflection;

public class IWindowManagerStubReflection extends AbstractStubReflection {

    private static final String BASE_CLASS_NAME = "android.view.IWindowManager$Stub";

    @Override
    protected String getBaseClassName() {
        return BASE_CLASS_NAME;
    }

    @Override
    public IWindowManagerReflection asInterface(IBinder binder) {
        return new IWindowManagerReflection(super.asInterface(binder));
    }

}
