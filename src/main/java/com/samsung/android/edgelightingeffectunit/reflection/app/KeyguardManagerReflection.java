/*
 * Passes a PendingIntent and its fill-in Intent to one of two hidden KeyguardManager methods on a
 * given instance, each resolved through reflection by name and exact parameter types.
 */
package com.samsung.android.edgelightingeffectunit.reflection.app;

import android.app.PendingIntent;
import android.content.Intent;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class KeyguardManagerReflection extends AbstractBaseReflection {

    @Override
    protected String getBaseClassName() {
        return "android.app.KeyguardManager";
    }

    public void setBendedPendingIntent(Object obj, PendingIntent pendingIntent, Intent fillInIntent){
        final Class<?>[] paramTypes = { PendingIntent.class, Intent.class };
        invokeNormalMethod(obj, "setBendedPendingIntent", paramTypes, pendingIntent, fillInIntent);
    }

    /**
     * Takes the same argument shape as setBendedPendingIntent, and only the target method name
     * differs.
     */
    public void semSetPendingIntentAfterUnlock(Object obj, PendingIntent pendingIntent, Intent fillInIntent){
        final Class<?>[] paramTypes = { PendingIntent.class, Intent.class };
        invokeNormalMethod(obj, "semSetPendingIntentAfterUnlock", paramTypes, pendingIntent, fillInIntent);
    }
}
