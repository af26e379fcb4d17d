/*
 * Asks a PendingIntent instance, through reflection, whether it targets an activity.
 */
package com.samsung.android.edgelightingeffectunit.reflection.app;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class PendingIntentReflection extends AbstractBaseReflection {

    @Override
    protected String getBaseClassName() {
        return "android.app.PendingIntent";
    }

    public boolean isActivity(Object obj){
        Object res = invokeNormalMethod(obj, "isActivity");
        // A null result yields false; otherwise the Object is unboxed as a Boolean.
        return res != null && (boolean)res;
    }

}
