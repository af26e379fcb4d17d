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
        
        // This is a static call, so no instance is passed, and a null result comes back as null.
        Object result = invokeStaticMethod("getService", paramType, name);
        return result == null ? null : (IBinder) result;
    }
    
    public IBinder checkService(String name){
        
        final Class<?>[] paramType = {String.class};
        
        // Same static lookup as getService, taking only the service name.
        Object result = invokeStaticMethod("checkService", paramType, name);
        return result == null ? null : (IBinder) result;
    }
    
    public Object getTileService(){
        // Called with no parameters; the result is returned untyped.
        return invokeStaticMethod("getTileService");
    }
}
