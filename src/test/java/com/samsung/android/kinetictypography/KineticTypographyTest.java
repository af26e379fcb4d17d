/*
 * Exercises the kinetic typography code in a live Activity: a template playing its steps in order,
 * the animation presets and their end listeners, the draw order of mixed-direction text, and three
 * custom text views given text before and after layout, then drawn. Ended animations are recorded
 * by name in mEnds, which the tests compare as strings.
 */
package com.samsung.android.kinetictypography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.edgelightingeffectunit.Host;
import com.samsung.android.kinetictypography.util.Util;
import com.samsung.android.kinetictypography.view.DropTextView;
import com.samsung.android.kinetictypography.view.MyScaleTextView;
import com.samsung.android.kinetictypography.view.OutlineAniTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KineticTypographyTest {
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private final List<String> mEnds = new ArrayList<>();

    /**
     * Builds a listener that appends name to mEnds when its animation ends, so a test sees which
     * animations ended and how often.
     */
    private DefaultListener ends(final String name) {
        return new DefaultListener() {
            @Override
            public void onAnimationEnd() {
                mEnds.add(name);
            }
        };
    }

    @Test
    public void templatePlaysStepsInOrderThenFinishes() {
        // Frames then come with the clock, so each step takes its time.
        ShadowChoreographer.setPaused(true);
        // The template fills the template_a views with the given drawable, title and description;
        // play shows view1 at once, and the later views stay invisible until their turn.
        mActivity.setContentView(R.layout.template_a);
        SampleTemplate4 template = new SampleTemplate4();
        template.setViews(mActivity.findViewById(android.R.id.content),
                com.samsung.android.edgelightingeffectunit.R.drawable.developer1,
                com.samsung.android.edgelightingeffectunit.R.string.developer_title_1,
                com.samsung.android.edgelightingeffectunit.R.string.developer_desc_1);
        template.setFinishListener(() -> mEnds.add("finished"));
        template.play();
        assertEquals(View.VISIBLE, template.view1.getVisibility());
        assertEquals(View.INVISIBLE, template.view2.getVisibility());
        // After 600 ms the second step has shown view2 with the title string, while view3 still
        // waits.
        Host.idle(600);
        assertEquals(View.VISIBLE, template.view2.getVisibility());
        assertEquals(View.INVISIBLE, template.view3.getVisibility());
        assertEquals("Developer 1", ((TextView) template.view2).getText().toString());
        // Two more entrances, a second's pause, then three exits that count as one step.
        Host.idle(2000);
        // At 2600 ms the finish listener hasn't run; by 3300 ms it has run exactly once, and view3
        // has gone with the exits.
        assertTrue(mEnds.isEmpty());
        Host.idle(700);
        assertEquals("[finished]", mEnds.toString());
        assertEquals(View.INVISIBLE, template.view3.getVisibility());
    }

    @Test
    public void presetsEndWithTheirListener() {
        FrameLayout root = new FrameLayout(mActivity);
        mActivity.setContentView(root);
        View from = new View(mActivity);
        View to = new View(mActivity);
        to.setVisibility(View.GONE);
        root.addView(from, 100, 100);
        root.addView(to, 100, 100);
        View slide = View.inflate(mActivity, R.layout.slide_switch, null);
        root.addView(slide);
        TextView typed = new TextView(mActivity);
        root.addView(typed);

        AnimationPreset.Emphasize.flip(root, from, to, ends("flip"));
        AnimationPreset.Emphasize.slideSwitch(slide, "old", "new", ends("slide"));
        AnimationPreset.In.typewriter(typed, "typed", ends("typewriter"));
        AnimationPreset.Emphasize.mute(200, ends("mute"));
        // The four presets run at once, and 1500 ms covers all of them, including mute, which is
        // given 200 ms.
        Host.idle(1500);

        assertEquals(View.GONE, from.getVisibility());
        assertEquals(View.VISIBLE, to.getVisibility());
        assertEquals("typed", typed.getText().toString());
        // Sorting makes the check independent of end order, and the exact list shows each listener
        // ran once.
        mEnds.sort(null);
        assertEquals("[flip, mute, slide, typewriter]", mEnds.toString());
    }

    @Test
    public void drawOrderReversesRunsOfTheOtherDirection() {
        int[] order = new int[5];
        Util.getTextDrawOrder("ab \u05d0\u05d1", true, order);
        assertEquals("[4, 3, 2, 0, 1]", Arrays.toString(order));
        Util.getTextDrawOrder("\u05d0\u05d1 cd", false, order);
        assertEquals("[1, 0, 2, 3, 4]", Arrays.toString(order));
    }

    @Test
    public void textViewsTakeTextBeforeAndAfterLayout() {
        FrameLayout root = new FrameLayout(mActivity);
        mActivity.setContentView(root);
        TextView[] views = {new DropTextView(mActivity), new MyScaleTextView(mActivity), new OutlineAniTextView(mActivity)};
        for (TextView view : views) {
            view.setText("Hi");
            root.addView(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        ((OutlineAniTextView) views[2]).setText("Hi there");
        // This idle lets layout happen, so the later texts go to views already laid out; drawing
        // each view on a 400 by 100 bitmap must not throw.
        Host.idle(100);
        ((DropTextView) views[0]).setText("Hello");
        ((MyScaleTextView) views[1]).setText("Hello");
        Host.idle(100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        for (TextView view : views) {
            view.draw(canvas);
        }
        assertEquals("Hello", views[1].getText().toString());
    }
}
