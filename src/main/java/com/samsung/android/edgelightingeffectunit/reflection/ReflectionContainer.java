package com.samsung.android.edgelightingeffectunit.reflection;

import android.content.Context;

import com.samsung.android.edgelightingeffectunit.reflection.app.KeyguardManagerReflection;
import com.samsung.android.edgelightingeffectunit.reflection.app.PendingIntentReflection;
import com.samsung.android.edgelightingeffectunit.reflection.app.ReflectionAppContainer;
import com.samsung.android.edgelightingeffectunit.reflection.os.ReflectionOsContainer;
import com.samsung.android.edgelightingeffectunit.reflection.os.ServiceManagerReflection;
import com.samsung.android.edgelightingeffectunit.reflection.samsung.ReflectionSamsungContainer;
import com.samsung.android.edgelightingeffectunit.reflection.samsung.SecProductFeatureReflection;
import com.samsung.android.edgelightingeffectunit.reflection.view.IWindowManagerStubReflection;
import com.samsung.android.edgelightingeffectunit.reflection.view.ReflectionViewContainer;
import com.samsung.android.edgelightingeffectunit.reflection.view.ViewTreeObserverInternalInsetsInfoReflection;
import com.samsung.android.edgelightingeffectunit.reflection.view.ViewTreeObserverReflection;
import com.samsung.android.edgelightingeffectunit.reflection.view.WindowManagerLayoutParamReflection;

/**
 * The one door to the wrappers; each getter hands on to the container of its package.
 */
public class ReflectionContainer {

    public static KeyguardManagerReflection getKeyguardManager() {
        return ReflectionAppContainer.getKeyguardManager();
    }

    public static PendingIntentReflection getPendingIntent() {
        return ReflectionAppContainer.getPendingIntent();
    }

    public static ServiceManagerReflection getServiceManager() {
        return ReflectionOsContainer.getServiceManagerReflection();
    }

    public static SecProductFeatureReflection getSecProductFeatureLockScreen(Context context) {
        return ReflectionSamsungContainer.getSecProductFeatureLockScreenReflection(context);
    }

    public static ViewTreeObserverReflection getViewTreeObserver() {
        return ReflectionViewContainer.getViewTreeObserver();
    }

    public static ViewTreeObserverInternalInsetsInfoReflection getViewTreeObserverInternalInsetsInfo() {
        return ReflectionViewContainer.getViewTreeObserverInternalInsetsInfo();
    }

    public static IWindowManagerStubReflection getIWindowManagerStub() {
        return ReflectionViewContainer.getIWindowManagerStub();
    }

    public static WindowManagerLayoutParamReflection getWindowManagerLayoutParam() {
        return ReflectionViewContainer.getWindowManagerLayoutParam();
    }
}
