/*
 * Checks the reflection wrappers in two ways. Members that stock Android has are really reached,
 * so their answers follow the framework. Vendor-only members that this runtime lacks answer 0,
 * false or null and return without throwing.
 */
package com.samsung.android.edgelightingeffectunit.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.samsung.android.edgelightingeffectunit.reflection.content.RefConfiguration;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefBuildVersion;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefDebug;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefPowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReflectionTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void presentMembersAreCalled() {
        // FLAG_IMMUTABLE is set because newer Android versions reject a PendingIntent with neither
        // mutability flag; one activity intent and one broadcast intent let isActivity be checked
        // both ways.
        PendingIntent activity = PendingIntent.getActivity(mContext, 0, new Intent("a"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent broadcast = PendingIntent.getBroadcast(mContext, 0, new Intent("b"), PendingIntent.FLAG_IMMUTABLE);
        assertTrue(ReflectionContainer.getPendingIntent().isActivity(activity));
        assertFalse(ReflectionContainer.getPendingIntent().isActivity(broadcast));
        // 3 is the framework's value of this inset constant, read here through reflection; a
        // non-null base class shows the hidden class was found.
        assertEquals(3, ReflectionContainer.getViewTreeObserverInternalInsetsInfo().TOUCHABLE_INSETS_REGION);
        assertNotNull(ReflectionContainer.getViewTreeObserverInternalInsetsInfo().mBaseClass);
    }

    @Test
    public void vendorMembersAnswerAbsent() {
        assertEquals(0, RefBuildVersion.get().SEM_PLATFORM_INT);
        assertFalse(RefDebug.get().semIsProductDev());
        assertEquals(0, RefConfiguration.get().semMobileKeyboardCovered(new Configuration()));
        assertEquals(0, RefPowerManager.get().WAKE_UP_REASON_KEY);
        // No assert follows: the test passes as long as the call on the absent method returns.
        RefPowerManager.get().semWakeUp(mContext.getSystemService(Context.POWER_SERVICE), 0, 0);
        assertEquals(null, ReflectionContainer.getSecProductFeatureLockScreen(mContext).getConfigPunchHoleVI());
    }
}
