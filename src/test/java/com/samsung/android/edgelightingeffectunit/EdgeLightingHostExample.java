/*
 * Runs under Robolectric as a single test that either drives one effect the way the edge lighting
 * host would or opens one of two activities as a correctly signed caller, and prints what appears
 * on screen. System properties choose the path and the inputs. Host supplies the pieces for both
 * paths: the callback that records events, the EffectInfo, the signed caller package, and stepping
 * of the main looper. The effect path reads the views only after idling, so the start animations
 * have run.
 */
package com.samsung.android.edgelightingeffectunit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.edgelightingeffectunit.activity.AboutEdgeLightingEffectActivity;
import com.samsung.android.edgelightingeffectunit.activity.EdgeLightingUnitActivity;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the edge lighting host's part (create an effect, set a callback, start, stop),
 * or the part of a caller app signed like this one that opens a screen, and prints what shows.
 * Run: mvn -q test -Dtest=EdgeLightingHostExample -Dsurefire.failIfNoSpecifiedTests=false
 * -Deffect=Galaxy|... -Dticker=a|b -Dcolor=#RRGGBB -Dkey=k, or -Dscreen=about|unit.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeLightingHostExample {
    /**
     * The one application instance, passed as both Context arguments to the effect constructor.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Only "about" and "unit" select an activity. Any other value, or no property at all, runs
        // an effect.
        String screen = System.getProperty("screen");
        if ("about".equals(screen)) {
            openAbout();
        } else if ("unit".equals(screen)) {
            openUnit();
        } else {
            runEffect(System.getProperty("effect", "Galaxy"));
        }
    }

    private void runEffect(String name) throws Exception {
        // The effect class is found by name, so "Galaxy" resolves to effect.GalaxyEffect. A name
        // with no matching class, or with no (Context, Context) constructor, throws and fails the
        // run.
        AbsEdgeLightingEffect effect = (AbsEdgeLightingEffect) Class
                .forName("com.samsung.android.edgelightingeffectunit.effect." + name + "Effect")
                .getConstructor(Context.class, Context.class).newInstance(mApp, mApp);
        // Passing true makes Host print each callback as it arrives, so onStarted and onStopped
        // appear in the output.
        effect.setOnCallback(new Host(true));
        // The ticker is split on "|". The default becomes two lines: "New message" and "See you at
        // eight".
        String[] ticker = System.getProperty("ticker", "New message|See you at eight").split("\\|");
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        int color = Color.parseColor(System.getProperty("color", "#4C70A3"));
        // With no -Dkey the key is null, so Host.info adds no key or icon and the effect runs as a
        // preview.
        effect.start(Host.info(ticker, color, System.getProperty("key")));
        // 2000 ms of frames lets the dialog and toast settle before they are read.
        Host.idle(2000);

        System.out.println("dialog showing: " + Host.dialog().isShowing());
        ViewGroup container = Host.container();
        System.out.println("container: " + container.getClass().getSimpleName());
        ViewGroup toast = container.findViewById(R.id.noti_morph_view);
        // Only TextView children are printed, and those that are not VISIBLE are marked as
        // collapsed.
        for (int i = 0; i < toast.getChildCount(); i++) {
            if (toast.getChildAt(i) instanceof TextView) {
                TextView text = (TextView) toast.getChildAt(i);
                System.out.println("toast: " + text.getText() + (text.getVisibility() == View.VISIBLE ? "" : " (collapsed)"));
            }
        }
        View vi = container.findViewById(R.id.keyguard_punch_hole_vi_animation_view);
        // Only some containers hold this view, so it can be null.
        if (vi != null) {
            System.out.println("punch hole animation at: " + vi.getTranslationX() + ", " + vi.getTranslationY()
                    + (vi.getVisibility() == View.VISIBLE ? " playing" : ""));
        }
        // Prints a Toast only if the effect raised one during this run.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("system toast: " + ShadowToast.getTextOfLatestToast());
        }

        effect.stop();
        // EffectsTest shows the dialog still up 400 ms after stop and gone by 1100 ms, so 1100 ms
        // is enough for the dismissal.
        Host.idle(1100);
        System.out.println("dialog gone: " + !Host.dialog().isShowing());
    }

    private void openAbout() {
        // The activities finish at once for a caller without the app's signature, so the caller is
        // installed first.
        Host.installSignedLikeApp("com.example.caller");
        ActivityController<AboutEdgeLightingEffectActivity> controller =
                Robolectric.buildActivity(AboutEdgeLightingEffectActivity.class);
        // The calling package must be set before setup(), because ActivitiesTest shows callers
        // being turned away during creation.
        shadowOf(controller.get()).setCallingPackage("com.example.caller");
        Activity about = controller.setup().get();
        // The first card plays 500 ms after start, its three steps 500 ms each.
        Host.idle(2500);
        System.out.println("version: " + ((TextView) about.findViewById(R.id.about_app_version)).getText());
        View card = about.findViewById(R.id.template_a);
        System.out.println("card: " + ((TextView) card.findViewById(R.id.name)).getText()
                + " - " + ((TextView) card.findViewById(R.id.intro)).getText());
    }

    private void openUnit() {
        Host.installSignedLikeApp("com.example.caller");
        PackageInfo edgeScreen = new PackageInfo();
        edgeScreen.packageName = Constants.EDGE_SCREEN_PACKAGE_NAME;
        // The default is one above the supported version, which ActivitiesTest shows leads to the
        // style screen. At or below that version, or with no edge screen installed, the activity
        // opens the store instead.
        edgeScreen.versionCode = Integer.getInteger("edgeScreenVersion", Constants.SUPPORT_EDGE_SCREEN_VERSION + 1);
        shadowOf(mApp.getPackageManager()).installPackage(edgeScreen);
        ActivityController<EdgeLightingUnitActivity> controller =
                Robolectric.buildActivity(EdgeLightingUnitActivity.class);
        shadowOf(controller.get()).setCallingPackage("com.example.caller");
        controller.setup();
        // The first activity the app queued, or null if it started none.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        System.out.println("started: " + started + (started != null ? " " + started.getExtras() : ""));
        System.out.println("finished: " + controller.get().isFinishing());
    }
}
