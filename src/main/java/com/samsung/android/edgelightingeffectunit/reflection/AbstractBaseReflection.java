package com.samsung.android.edgelightingeffectunit.reflection;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base of every wrapper: reaches the members of the class named by getBaseClassName() by name. A
 * class, field or method that this platform lacks answers null or the default and is logged, never
 * thrown, since most of these names exist only on the vendor's platform.
 */
public abstract class AbstractBaseReflection {
    private static final String TAG = AbstractBaseReflection.class.getSimpleName();

    protected Class<?> mBaseClass;

    public AbstractBaseReflection() {
        loadReflection(getClass(getBaseClassName()));
    }

    protected abstract String getBaseClassName();

    /**
     * Subclasses fill their public constants here; it runs each time a class is loaded.
     */
    protected void loadStaticFields() {
    }

    protected void loadReflection(Class<?> baseClass) {
        mBaseClass = baseClass;
        loadStaticFields();
    }

    protected Class<?> getClass(String className) {
        return loadClassIfNeeded(className);
    }

    protected Class<?> loadClassIfNeeded(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, className + " not found");
            return null;
        }
    }

    private Field getField(String name) {
        if (mBaseClass != null) {
            try {
                Field field = mBaseClass.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException | RuntimeException e) {
                Log.w(TAG, getBaseClassName() + "." + name + " not found");
            }
        }
        return null;
    }

    protected Object getFieldValue(Object instance, String name) {
        Field field = getField(name);
        try {
            return field != null ? field.get(instance) : null;
        } catch (IllegalAccessException | RuntimeException e) {
            Log.w(TAG, getBaseClassName() + "." + name + " not readable: " + e);
            return null;
        }
    }

    protected int getIntStaticValue(String name) {
        return getIntStaticValue(name, 0);
    }

    protected int getIntStaticValue(String name, int defaultValue) {
        Object value = getFieldValue(null, name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    protected String getStringStaticValue(String name) {
        Object value = getFieldValue(null, name);
        return value instanceof String ? (String) value : null;
    }

    protected Object invokeNormalMethod(Object instance, String name) {
        return invokeNormalMethod(instance, name, new Class<?>[0]);
    }

    protected Object invokeNormalMethod(Object instance, String name, Class<?>[] types, Object... args) {
        if (mBaseClass == null) {
            Log.w(TAG, getBaseClassName() + " not loaded, " + name + " skipped");
            return null;
        }
        try {
            Method method = mBaseClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(instance, args);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, getBaseClassName() + "." + name + " not found");
        } catch (Exception | LinkageError e) {
            Log.w(TAG, getBaseClassName() + "." + name + " failed: " + e);
        }
        return null;
    }

    protected Object invokeStaticMethod(String name) {
        return invokeNormalMethod(null, name);
    }

    protected Object invokeStaticMethod(String name, Class<?>[] types, Object... args) {
        return invokeNormalMethod(null, name, types, args);
    }
}
