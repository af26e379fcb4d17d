package com.samsung.android.edgelightingeffectunit.reflection.view;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractProxyReflection;

/**
 * A hidden ViewTreeObserver.OnComputeInternalInsetsListener whose callback reaches
 * onComputeInternalInsets with the InternalInsetsInfo to fill.
 */
public abstract class ViewTreeObserverOnComputeInternalInsetsListenerReflection extends AbstractProxyReflection {

    @Override
    protected String getBaseClassName() {
        return "android.view.ViewTreeObserver$OnComputeInternalInsetsListener";
    }

    public abstract void onComputeInternalInsets(Object insetsInfo);

    @Override
    protected Object invokeInternal(String methodName, Object[] args) {
        if ("onComputeInternalInsets".equals(methodName)) {
            onComputeInternalInsets(args[0]);
        }
        return null;
    }
}
