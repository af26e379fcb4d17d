package com.samsung.android.edgelightingeffectunit.reflection.view;

/**
 * Holds one lazily created wrapper per view framework class until onDestroy releases them.
 */
public class ReflectionViewContainer {

    // Reflection classes
    private static ViewTreeObserverReflection sViewTreeObserverReflection;
    private static ViewTreeObserverInternalInsetsInfoReflection sInternalInsetsInfoReflection;
    private static IWindowManagerStubReflection sIWindowManagerStubReflection;
    private static WindowManagerLayoutParamReflection sWindowManagerLayoutParamReflection;

    public static ViewTreeObserverReflection getViewTreeObserver() {
        if (sViewTreeObserverReflection == null) {
            sViewTreeObserverReflection = new ViewTreeObserverReflection();
        }
        return sViewTreeObserverReflection;
    }

    public static ViewTreeObserverInternalInsetsInfoReflection getViewTreeObserverInternalInsetsInfo() {
        if (sInternalInsetsInfoReflection == null) {
            sInternalInsetsInfoReflection = new ViewTreeObserverInternalInsetsInfoReflection();
        }
        return sInternalInsetsInfoReflection;
    }

    public static IWindowManagerStubReflection getIWindowManagerStub() {
        if (sIWindowManagerStubReflection == null) {
            sIWindowManagerStubReflection = new IWindowManagerStubReflection();
        }
        return sIWindowManagerStubReflection;
    }

    public static WindowManagerLayoutParamReflection getWindowManagerLayoutParam() {
        if (sWindowManagerLayoutParamReflection == null) {
            sWindowManagerLayoutParamReflection = new WindowManagerLayoutParamReflection();
        }
        return sWindowManagerLayoutParamReflection;
    }

    /**
     * Releases the wrappers; the next getter call loads its class again.
     */
    public static void onDestroy() {
        sViewTreeObserverReflection = null;
        sInternalInsetsInfoReflection = null;
        sIWindowManagerStubReflection = null;
        sWindowManagerLayoutParamReflection = null;
    }
}
