package com.samsung.android.edgelightingeffectunit.reflection;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Implements the hidden interface named by getBaseClassName() with a dynamic proxy, whose calls
 * reach invokeInternal. Null when this platform lacks the interface.
 */
public abstract class AbstractProxyReflection extends AbstractBaseReflection {
    private static final String TAG = AbstractProxyReflection.class.getSimpleName();

    private Object mProxyInstance;

    protected abstract Object invokeInternal(String methodName, Object[] args);

    public Object getProxyInstance() {
        if (mProxyInstance == null && mBaseClass != null) {
            mProxyInstance = Proxy.newProxyInstance(mBaseClass.getClassLoader(), new Class<?>[] {mBaseClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // Listener lists compare and hash their entries, so those stay the
                            // proxy's own.
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "toString":
                                    return TAG + "@" + Integer.toHexString(System.identityHashCode(proxy));
                                default:
                                    return invokeInternal(method.getName(), args);
                            }
                        }
                    });
            Log.i(TAG, "proxy of " + getBaseClassName());
        }
        return mProxyInstance;
    }
}
