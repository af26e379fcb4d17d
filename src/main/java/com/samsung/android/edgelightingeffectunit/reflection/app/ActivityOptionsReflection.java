/*
 * Forwards launch stack and dock create mode settings to hidden ActivityOptions methods on a
 * caller-supplied instance, through reflection.
 */
package com.samsung.android.edgelightingeffectunit.reflection.app;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class ActivityOptionsReflection extends AbstractBaseReflection {

    @Override
    protected String getBaseClassName() {
        return "android.app.ActivityOptions";
    }

    public void setLaunchStackId(Object obj, int stackId){
        // Integer.TYPE is primitive int, so the lookup matches a method taking int rather than
        // Integer.
        final Class<?>[] paramTypes = { Integer.TYPE };
        invokeNormalMethod(obj, "setLaunchStackId", paramTypes, stackId);
    }
    
    public void setDockCreateMode(Object obj, int stackId){
        final Class<?>[] paramTypes = { Integer.TYPE };
        invokeNormalMethod(obj, "setDockCreateMode", paramTypes, stackId);
    }
}
