/*
 * Draws its text one character at a time, so characters drop into place from above as progress,
 * set through setProgress or PROGRESS, moves from 0 to 1. After the first layout, setText(String)
 * measures each character and stores it in visual order. setProgress recomputes each character's
 * visibility and height, and onDraw draws the visible characters from the line's left edge.
 */
package com.samsung.android.kinetictypography.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.samsung.android.kinetictypography.util.Util;

import java.util.ArrayList;

public class DropTextView extends TextView {
    /**
     * Progress of the drop-in animation.
     */
    public static final Property PROGRESS = new FloatProperty<Object>("progress") {
        // Returns null for any object that is not a DropTextView.
        public Float get(Object obj) {
            return (obj instanceof DropTextView) ? ((DropTextView) obj).getProgress() : null;
        }

        public void setValue(Object obj, float value) {
            if (obj instanceof DropTextView) {
                ((DropTextView) obj).setProgress(value);
            }
        }
    };
    private CharSequence mText;
    private TextPaint mPaint;
    private float progress = 1f;
    /**
     * The view height at the first layout. A character that has just appeared starts this far
     * above the baseline.
     */
    private int mHeight;
    /**
     * Only the ratio of these two values is used. slideUpDuration/duration = 0.2 is each
     * character's share of progress for its drop, and the other 0.8 spreads out the start points.
     */
    private long duration = 500;
    private long slideUpDuration = 100;
    private boolean isRtl;

    public DropTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public DropTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DropTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        updateCharInfos();
        invalidate();
    }

    private void init(AttributeSet attrs, int defStyle) {
        mText = getText();

        // Setup waits for the first layout, because setText(String) needs getLayout() and mPaint.
        // The listener removes itself so this runs once. A setText(String) before then waits for
        // it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //viewTreeObserver는 한번만..
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setTextSize(getTextSize());
                mPaint.setColor(getCurrentTextColor());
                mPaint.setTypeface(getTypeface());

                mHeight = getHeight();

                mPaint.setColor(getCurrentTextColor());

                // getText().toString() is a String, so Java picks this class's setText(String),
                // which builds charInfos. A CharSequence argument would go to TextView's setText
                // and skip that step.
                setText(getText().toString());
            }
        });
    }
    public void setText(String text) {
        // The same text again keeps the current layout.
        if (!text.equals(getText().toString())) {
            super.setText(text);
        }
        // Without a layout the setup runs again after the next layout pass.
        if (!Util.hasLayoutOrWait(this, () -> setText(getText().toString()))) {
            return;
        }
        mText = text;

        // The direction comes from the first paragraph only. It sets both the draw order and the
        // run direction used in onDraw.
        isRtl = (getLayout().getParagraphDirection(0) == Layout.DIR_RIGHT_TO_LEFT);

        charInfos.clear();


        float[] widths = new float[mText.length()];

        // widths[k] is the advance of the character at logical index k.
        mPaint.getTextWidths(mText.toString(), widths);

        int[] textOrder = new int[mText.length()];

        Util.getTextDrawOrder(mText, isRtl, textOrder);

        // charInfos is filled in visual order: entry i holds the logical index drawn i-th and that
        // character's width.
        for(int i=0; i<mText.length();i++){
            charInfos.add(new CharInfo(textOrder[i], mText.charAt(textOrder[i]), widths[textOrder[i]]));
        }
    }

    ArrayList<CharInfo> charInfos = new ArrayList<>();
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so these runs replace TextView's own text drawing. Hidden
        // characters do not advance x, so the shown ones sit packed from the line's left edge.
        float x = getLayout().getLineLeft(0);
        for(int i=0;i<mText.length();i++) {
            CharInfo data = charInfos.get(i);
            if(data.visible)
            {
                // Passing the whole text as context lets each one-character run be shaped with its
                // neighbours.
                canvas.drawTextRun(mText, data.idx, data.idx + 1, 0, mText.length(), x, data.sY, isRtl, mPaint);
                x += data.width;
            }
        }
    }

    private void updateCharInfos() {
        float startY = getBaseline();
        int i = 0;
        for(CharInfo item : charInfos) {
            // With 4 characters the start points are 0, 0.2, 0.4 and 0.6. Each character takes 0.2
            // more to land, so the last one lands at 0.8.
            float startProgress = ((float)i / (float)charInfos.size()) * ((float)(duration-slideUpDuration)/(float)duration);
            item.visible = startProgress < progress;

            // At progress 0.5, the character starting at 0.4 has ratio 0.5 and sits half of
            // mHeight above the baseline. The one starting at 0.2 has ratio 1.5 and rests on the
            // baseline.
            float progerssRatio = (progress - startProgress) / ((float)slideUpDuration/(float)duration);
            if(progerssRatio < 1.0f) {
                item.sY = startY - (mHeight * (1.0f-progerssRatio));
            }
            else {
                item.sY = startY;
            }
            i++;
        }
    }

    class CharInfo{
        int idx;
        String val;
        /**
         * visible starts false, so nothing is drawn until setProgress first runs updateCharInfos.
         */
        boolean visible = false;
        float sY;
        float width;
        CharInfo(int idx, char charAt, float width){
            this.idx = idx;
            this.val = charAt+"";
            this.width = width;
        }
    }

}
