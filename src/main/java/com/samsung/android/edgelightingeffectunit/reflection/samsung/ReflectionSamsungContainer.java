/*
 * Keeps one shared, lazily created instance of each of the two Samsung feature reflection helpers.
 */
package com.samsung.android.edgelightingeffectunit.reflection.samsung;

import android.content.Context;

public class ReflectionSamsungContainer {
	
	private static MultiWindowFeatureReflection sMultiWindowFeatureReflection;
    private static SecProductFeatureReflection sSecProductFeatureLockScreenReflection;
	
    // Public methods
    public static MultiWindowFeatureReflection getMultiWindowFeatureReflection(){
        if(sMultiWindowFeatureReflection == null){
        	sMultiWindowFeatureReflection = new MultiWindowFeatureReflection();
        }
        return sMultiWindowFeatureReflection;
    }
    
    /**
     * The Context is used only on the first call, when the helper is built; later calls return the
     * existing instance and ignore the argument, even if it differs or is null.
     */
    public static SecProductFeatureReflection getSecProductFeatureLockScreenReflection(Context context){
        if(sSecProductFeatureLockScreenReflection == null){
            sSecProductFeatureLockScreenReflection = new SecProductFeatureReflection(context);
        }
        return sSecProductFeatureLockScreenReflection;
    }
  
}
