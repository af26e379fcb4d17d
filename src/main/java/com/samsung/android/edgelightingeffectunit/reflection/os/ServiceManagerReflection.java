/*
 * Calls static methods of the hidden ServiceManager class through reflection to look up system
 * service binders by name.
 */
package com.samsung.android.edgelightingeffectunit.reflection.os;

import android.os.IBinder;

import com.samsung.android.edgelightingeffectunit.reflection.AbstractBaseReflection;

public class ServiceManagerReflection extends AbstractBaseReflection{
	
	private static ServiceManagerReflection sInstance;
    @Override
    protected String getBaseClassName() {
        return "android.os.ServiceManager";
    }
    
    public IBinder getService(String name){
        
        final Class<?>[] paramType = {String.class};
        
        // The reflective result is cast to IBinder, and a null result passes through the cast as
        // null.
        return (IBinder) invokeStaticMethod("getService", paramType, name);
    }
    
    public IBinder checkService(String name){
        
        final Class<?>[] paramType = {String.class};
        
        return (IBinder) invokeStaticMethod("checkService", paramType, name);
    }
    
    /**
     * No parameter types are given, so the call targets a static getTileService that takes no
     * arguments.
     */
    public Object getTileService(){
        return invokeStaticMethod("getTileService");
    }
}
