/*
 * Loads a feature class from a jar under the system framework directory with a DexClassLoader and
 * keeps one string constant from it in a static field. The constructor stores the Context, then
 * loads the LOCKSCREEN class through the overridden getClass and passes it to loadReflection.
 * loadStaticFields copies the punch-hole value, which getConfigPunchHoleVI returns.
 */
package com.samsung.android.edgelightingeffectunit.reflection.samsung;

import android.content.Context;
import android.util.Log;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * This class allows access to some specifics Samsung features.
 */
public class SecProductFeatureReflection extends AbstractBaseReflection {

    public static final String BASE_CLASS_NAME = "com.sec.android.app.SecProductFeature_";

    private static final String BASE_SEC_LIB_PATH = "/system/framework/SecProductFeature_";
    /**
     * Because the field is static, its value is shared by all instances and stays null until
     * loadStaticFields assigns it.
     */
    private static String SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI = null;
    
    private static boolean SEC_PRODUCT_FEATURE_KNOX_SUPPORT_KNOXGUARD = false;

    private Context mContext;
    
    public SecProductFeatureReflection(Context context) {
        // Must be set before getClass runs, since getClass returns null when mContext is null.
        mContext = context;
        Log.i("Lock", " SecProductFeatureReflection " + SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI);
        loadReflection(getClass("LOCKSCREEN"));
    }
    
    // Loads the feature class from its jar in the system framework directory
    @Override
    protected Class<?> getClass(String featureName) {
    	Class<?> classToLoad = null;
        try {
        	if(mContext != null){
        		File file = mContext.getDir("dex", Context.MODE_PRIVATE);
            	// For "LOCKSCREEN" the jar path is
            	// /system/framework/SecProductFeature_LOCKSCREEN.jar and the class is
            	// com.sec.android.app.SecProductFeature_LOCKSCREEN; optimized dex output goes to
            	// the app's private "dex" directory, with the app class loader as parent.
            	DexClassLoader classloader = new DexClassLoader(getJarPath(featureName), file.getAbsolutePath(), null, mContext.getClassLoader());
            	classToLoad = classloader.loadClass(getClassName(featureName));
        	}
            
		} catch (Exception e) {
			// Any failure is only reported here, so the method returns null.
			System.err.println(getClassName(featureName) + " Unable to load class");
		}
        return classToLoad;
    }

    @Override
    protected String getBaseClassName() {
        return BASE_CLASS_NAME;
    }

    @Override
    protected void loadStaticFields() {
        SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI = getStringStaticValue("SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI");
        Log.i("Lock", " loadStatic Field : " + SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI);
    }

    private String getJarPath(String featureName) {
        return BASE_SEC_LIB_PATH + featureName +".jar";
    }

    private String getClassName(String featureName) {
        return BASE_CLASS_NAME + featureName;
    }

    /** @return true if Knox is supported with KG */
    public boolean isKnoxSupportKG() {
        return SEC_PRODUCT_FEATURE_KNOX_SUPPORT_KNOXGUARD;
    }
    
    public String getConfigPunchHoleVI() {
        Log.i("Lock", " getConfigPunchHoleVI : " + SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI);
        return SEC_PRODUCT_FEATURE_LOCKSCREEN_CONFIG_PUNCHHOLE_VI;
    }
}
