/*
 * Adds and removes an internal-insets listener on a ViewTreeObserver by calling the observer's
 * methods by name. The parameter type is loaded from ORIGINAL_CLASS_NAME so each method can be
 * looked up by its exact signature. The listener travels as a plain Object, so it has to be an
 * instance of that type for the call to match.
 */
package com.samsung.android.edgelightingeffectunit.reflection.view;

import android.view.ViewTreeObserver;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class ViewTreeObserverReflection extends AbstractBaseReflection {

    private static final String ORIGINAL_CLASS_NAME = "android.view.ViewTreeObserver$OnComputeInternalInsetsListener";

    @Override
    protected String getBaseClassName() {
        return "android.view.ViewTreeObserver";
    }


    public void addOnComputeInternalInsetsListener(ViewTreeObserver instance, Object listener){
        Class<?> listenerClass = loadClassIfNeeded(ORIGINAL_CLASS_NAME);

        Class<?>[] argTypes = new Class[] {listenerClass};
        invokeNormalMethod(instance, "addOnComputeInternalInsetsListener", argTypes, new Object[] {listener});
    }

    /**
     * Pass the same listener object that was given to the add method on the same observer.
     */
    public void removeOnComputeInternalInsetsListener(ViewTreeObserver instance, Object listener){
        Class<?> listenerClass = loadClassIfNeeded(ORIGINAL_CLASS_NAME);

        Class<?>[] argTypes = new Class[] {listenerClass};
        invokeNormalMethod(instance, "removeOnComputeInternalInsetsListener", argTypes, new Object[] {listener});
    }
}
