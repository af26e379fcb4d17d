/*
 * Creates one shared ServiceManagerReflection on first request without locking, and returns the
 * same instance on later calls.
 */
package com.samsung.android.edgelightingeffectunit.reflection.os;

public class ReflectionOsContainer {

    // Reflection classes
    private static ServiceManagerReflection sServiceManagerReflection;


    public static ServiceManagerReflection getServiceManagerReflection() {
        if (sServiceManagerReflection == null) {
            sServiceManagerReflection = new ServiceManagerReflection();
        }
        return sServiceManagerReflection;
    }

}
