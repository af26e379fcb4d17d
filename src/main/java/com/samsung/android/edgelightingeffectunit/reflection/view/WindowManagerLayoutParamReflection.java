/*
 * Reads window-type constants from WindowManager.LayoutParams by name into public int fields, and
 * sets or clears flag bits on a LayoutParams object through methods looked up by name. The fields
 * hold 0 until loadStaticFields has run, so read them only after that.
 */
package com.samsung.android.edgelightingeffectunit.reflection.view;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class WindowManagerLayoutParamReflection extends AbstractBaseReflection {
    public int SEM_TYPE_COCKTAIL_BAR;
    public int SEM_TYPE_COCKTAIL_BAR_OVERLAY;
    public int SEM_TYPE_COCKTAIL_BAR_BACKGROUND;
    public int SEM_TYPE_AOD;
    public int SEM_TYPE_EDGE_OVERLAY;

    @Override
    protected String getBaseClassName() {
        return "android.view.WindowManager$LayoutParams";
    }

    @Override
    protected void loadStaticFields() {
        // Each call passes the field name and a default int to getIntStaticValue and stores
        // whatever it returns in the matching field.
        this.SEM_TYPE_COCKTAIL_BAR = getIntStaticValue("SEM_TYPE_COCKTAIL_BAR", 2220);
        this.SEM_TYPE_COCKTAIL_BAR_OVERLAY = getIntStaticValue("SEM_TYPE_COCKTAIL_BAR_OVERLAY", 2222);
        this.SEM_TYPE_COCKTAIL_BAR_BACKGROUND = getIntStaticValue("SEM_TYPE_COCKTAIL_BAR_BACKGROUND", 2221);
        this.SEM_TYPE_AOD = getIntStaticValue("SEM_TYPE_AOD", 2225);
        this.SEM_TYPE_EDGE_OVERLAY = getIntStaticValue("SEM_TYPE_EDGE_OVERLAY", 2226);
    }

    /**
     * flags is the single argument matching the Integer.TYPE parameter list; the clear and
     * private-flag methods below take the same form.
     */
    public void semAddExtensionFlags(Object instance, int flags) {
        final Class<?>[] paramTypes = { Integer.TYPE };
        invokeNormalMethod(instance, "semAddExtensionFlags", paramTypes, flags);
    }

    public void semClearExtensionFlags(Object instance, int flags) {
        final Class<?>[] paramTypes = { Integer.TYPE };
        invokeNormalMethod(instance, "semClearExtensionFlags", paramTypes, flags);
    }

    public void semAddPrivateFlags(Object instance, int flags) {
        final Class<?>[] paramTypes = { Integer.TYPE };
        invokeNormalMethod(instance, "semAddPrivateFlags", paramTypes, flags);
    }
}
