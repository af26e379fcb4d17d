/*
 * Checks the entry rules and results of the about and unit activities under Robolectric. Each test
 * installs a caller signed like the app. open() then sets the calling package before setup,
 * because the check runs while the activity is created. The tests cover version text, rotating
 * cards and the licence dialog; refusal of strangers and null callers; and routing by the
 * installed edge screen version to the style screen, the store, or an update toast on a newer
 * platform.
 */
package com.samsung.android.edgelightingeffectunit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefBuildVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private static final String CALLER = "com.example.caller";
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so any finish() or startActivity done in those
     * callbacks has already happened by the time this returns.
     */
    private <T extends Activity> T open(Class<T> activityClass, String callingPackage) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass);
        shadowOf(controller.get()).setCallingPackage(callingPackage);
        return controller.setup().get();
    }

    /**
     * Replaces any earlier entry for the same package, so one test can install a second version.
     */
    private void installEdgeScreen(int versionCode) {
        PackageInfo edgeScreen = new PackageInfo();
        edgeScreen.packageName = Constants.EDGE_SCREEN_PACKAGE_NAME;
        edgeScreen.versionCode = versionCode;
        shadowOf(mApp.getPackageManager()).installPackage(edgeScreen);
    }

    /**
     * Pops one queued intent per call and returns null once the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void aboutShowsCardsVersionAndLicence() {
        Host.installSignedLikeApp(CALLER);
        Activity about = open(AboutEdgeLightingEffectActivity.class, CALLER);
        assertFalse(about.isFinishing());
        assertEquals("V 1.0.0", ((TextView) about.findViewById(R.id.about_app_version)).getText().toString());

        TextView name = about.findViewById(R.id.name);
        // The first card starts 500 ms after launch and plays three 500 ms steps, for 2000 ms in
        // total, so 2500 ms leaves a margin.
        Host.idle(2500);
        assertEquals(View.VISIBLE, about.findViewById(R.id.intro).getVisibility());
        assertTrue(name.getText().toString().startsWith("Developer "));
        String first = name.getText().toString();
        // After another 4500 ms the name text has changed, which shows the cards move on.
        Host.idle(4500);
        assertFalse(first.equals(name.getText().toString()));

        about.findViewById(R.id.open_source_license).performClick();
        // The licence dialog is the latest AlertDialog, and its message contains the licence text.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Apache License, Version 2.0"));
    }

    @Test
    public void otherCallersAreTurnedAway() {
        Host.installSignedLikeApp(CALLER);
        PackageInfo stranger = new PackageInfo();
        stranger.packageName = "com.example.stranger";
        // Signed with a different Signature from the app, so the signatures do not match.
        stranger.signatures = new Signature[] {new Signature("0d0e0f")};
        shadowOf(mApp.getPackageManager()).installPackage(stranger);
        installEdgeScreen(Constants.SUPPORT_EDGE_SCREEN_VERSION + 1);

        assertTrue(open(AboutEdgeLightingEffectActivity.class, "com.example.stranger").isFinishing());
        // A null calling package is refused too.
        assertTrue(open(AboutEdgeLightingEffectActivity.class, null).isFinishing());
        assertTrue(open(EdgeLightingUnitActivity.class, "com.example.stranger").isFinishing());
        assertTrue(open(EdgeLightingUnitActivity.class, null).isFinishing());
        // None of the four refused opens queued an activity.
        assertNull(nextStarted());
    }

    @Test
    public void unitOpensStyleScreenOfNewEdgeScreen() {
        Host.installSignedLikeApp(CALLER);
        installEdgeScreen(Constants.SUPPORT_EDGE_SCREEN_VERSION + 1);
        // An edge screen above the supported version makes the unit activity start its style
        // screen and then finish.
        assertTrue(open(EdgeLightingUnitActivity.class, CALLER).isFinishing());
        assertEquals(Constants.EDGE_LIGHTING_CLASS_NAME, nextStarted().getComponent().getClassName());
    }

    @Test
    public void unitOpensStoreForOldOrMissingEdgeScreen() {
        Host.installSignedLikeApp(CALLER);
        // The first open has no edge screen installed and the second has exactly the supported
        // version. Each queues one store intent, and the loop pops both.
        open(EdgeLightingUnitActivity.class, CALLER);
        installEdgeScreen(Constants.SUPPORT_EDGE_SCREEN_VERSION);
        open(EdgeLightingUnitActivity.class, CALLER);
        for (int i = 0; i < 2; i++) {
            Intent store = nextStarted();
            assertEquals(Constants.SAMSUNG_APPS_CLASS_NAME, store.getComponent().getClassName());
            // The store intent carries the edge screen package under the "GUID" extra.
            assertEquals(Constants.EDGE_SCREEN_PACKAGE_NAME, store.getStringExtra("GUID"));
        }
    }

    @Test
    public void unitOnlyAsksForUpdateOnNewPlatform() {
        Host.installSignedLikeApp(CALLER);
        installEdgeScreen(Constants.SUPPORT_EDGE_SCREEN_VERSION + 1);
        // Sets the platform value for this open only. The finally block restores 0, so later tests
        // see the default.
        RefBuildVersion.get().SEM_PLATFORM_INT = 120000;
        try {
            assertTrue(open(EdgeLightingUnitActivity.class, CALLER).isFinishing());
        } finally {
            RefBuildVersion.get().SEM_PLATFORM_INT = 0;
        }
        // On that platform the activity shows an update request toast instead of starting
        // anything.
        assertEquals(mApp.getString(R.string.update_app_request_msg), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
