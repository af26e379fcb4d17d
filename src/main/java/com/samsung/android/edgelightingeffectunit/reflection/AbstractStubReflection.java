package com.samsung.android.edgelightingeffectunit.reflection;

import android.os.IBinder;

/**
 * Base of the wrappers of an AIDL Stub class, whose static asInterface turns a binder into its
 * interface.
 */
public abstract class AbstractStubReflection extends AbstractBaseReflection {

    public Object asInterface(IBinder binder) {
        final Class<?>[] paramTypes = { IBinder.class };
        return invokeStaticMethod("asInterface", paramTypes, binder);
    }
}
