/*
 * Reads two boolean feature flags from a platform feature class through reflection. Each flag
 * falls back to false when the class or its field is missing or cannot be accessed.
 */
package com.samsung.android.edgelightingeffectunit.reflection.samsung;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class MultiWindowFeatureReflection extends AbstractBaseReflection {

    @Override
    protected String getBaseClassName() {
        return "com.samsung.android.framework.feature.MultiWindowFeatures";
    }

    /**
     * Returns true if Samsung MultiWindow is supported
     */
    public boolean SAMSUNG_MULTIWINDOW_SUPPORT(){
        boolean SAMSUNG_MULTIWINDOW_SUPPORT = false;
        try {
            // Looks the class up directly with Class.forName instead of through the base helper,
            // and getBoolean(null) reads the field as a static field.
            SAMSUNG_MULTIWINDOW_SUPPORT = Class.forName("com.samsung.android.framework.feature.MultiWindowFeatures").getField("SAMSUNG_MULTIWINDOW_SUPPORT").getBoolean(null);
        } catch (ClassNotFoundException cnfEx) {
            cnfEx.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }
        
        return SAMSUNG_MULTIWINDOW_SUPPORT;
    }

    /**
     * Returns true if Samsung MultiWindow is Dynamic enabled
     */
    public boolean MULTIWINDOW_DYNAMIC_ENABLED(){
        boolean MULTIWINDOW_DYNAMIC_ENABLED = false;
        try {
            // Uses the same lookup as SAMSUNG_MULTIWINDOW_SUPPORT, differing only in the field
            // name; each call repeats the class lookup and nothing is cached.
            MULTIWINDOW_DYNAMIC_ENABLED = Class.forName("com.samsung.android.framework.feature.MultiWindowFeatures").getField("MULTIWINDOW_DYNAMIC_ENABLED").getBoolean(null);
        } catch (ClassNotFoundException cnfEx) {
            cnfEx.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }
        
        return MULTIWINDOW_DYNAMIC_ENABLED;
    }
}
