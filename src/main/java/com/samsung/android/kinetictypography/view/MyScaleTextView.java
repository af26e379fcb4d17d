/*
 * Changes from the previous text to the new one: the old characters shrink and fade out together
 * while the new ones grow and fade in one after another. After the first layout, setText(String)
 * moves the current state into the old slots and builds positioned infos for each character of the
 * new text. setProgress updates each character's scale factor, and onDraw draws every old and new
 * character at that scale and alpha.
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

import com.samsung.android.kinetictypography.util.Log;
import com.samsung.android.kinetictypography.util.Util;

import java.util.ArrayList;

public class MyScaleTextView extends TextView {
    /**
     * Progress of the scale transition from the old text to the new one.
     */
    public static final Property PROGRESS = new FloatProperty<Object>("progress") {
        // Returns null for any object that is not a MyScaleTextView.
        public Float get(Object obj) {
            return (obj instanceof MyScaleTextView) ? ((MyScaleTextView) obj).getProgress() : null;
        }

        public void setValue(Object obj, float value) {
            if (obj instanceof MyScaleTextView) {
                ((MyScaleTextView) obj).setProgress(value);
            }
        }
    };
    protected CharSequence mText;
    protected CharSequence mOldText;
    protected TextPaint mPaint;
    protected float mTextSize;
    float oldLineLeft;
    float lineLeft;
    /**
     * Advance widths for each character by logical index, measured at the unscaled text size.
     */
    float[] oldGapList;
    float[] gapList;
    private float progress = 1f;

    /**
     * textInfo is in visual order, and oldTextInfo is the list that was current before the last
     * setText.
     */
    private ArrayList<CharInfo> textInfo;
    private ArrayList<CharInfo> oldTextInfo;
    private boolean isRtl = false;
    private boolean oldIsRtl = false;
    /**
     * ratio is the share of progress each new character takes to grow from 0 to full size. The
     * rest, 1 - ratio, spreads out their start times.
     */
    float ratio = 0.4f;

    public MyScaleTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public MyScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MyScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;

        updateTextInfo();

        invalidate();
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Because the text starts out empty, the first transition has nothing to fade out. The
        // loops over mOldText never read oldTextInfo while it is still null.
        mText = "";
        mOldText = "";


        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.debug("");
                //viewTreeObserver는 한번만..
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setTextSize(getTextSize());
                mPaint.setColor(getCurrentTextColor());
                mPaint.setTypeface(getTypeface());

                mPaint.setColor(getCurrentTextColor());

                // Passing a String selects this class's setText(String) rather than TextView's
                // setText.
                setText(getText().toString());
            }
        });
    }

    /**
     * Each call moves the current text, direction, line left and char infos into the old slots, so
     * the transition always runs from the text set just before. It needs the layout and mPaint,
     * which exist only after the first layout pass, so until then it waits for one.
     */
    public void setText(String text) {
        // The same text again keeps the current layout.
        if (!text.equals(getText().toString())) {
            super.setText(text);
        }
        // Without a layout the setup runs again after the next layout pass.
        if (!Util.hasLayoutOrWait(this, () -> setText(getText().toString()))) {
            return;
        }

        oldIsRtl = isRtl;
        isRtl = (getLayout().getParagraphDirection(0) == Layout.DIR_RIGHT_TO_LEFT);

        mOldText = mText;
        mText = text;

        oldLineLeft = lineLeft;
        lineLeft = getLayout().getLineLeft(0);

        mTextSize = getTextSize();

        // onDraw leaves mPaint at the last character's scaled size, so the full size is restored
        // before measuring.
        mPaint.setTextSize(mTextSize);
        gapList = new float[mText.length()];
        mPaint.getTextWidths(mText.toString(), gapList);

        oldGapList = new float[mOldText.length()];
        mPaint.getTextWidths(mOldText.toString(), oldGapList);
        // The previous list is kept with the x and y it was built with, so old characters shrink
        // where they stood.
        oldTextInfo = textInfo;
        // rtl을 적용하기 위해서..
        int[] textOrder = new int[mText.length()];

        Util.getTextDrawOrder(mText, isRtl, textOrder);

        textInfo = new ArrayList<>();
        int baseline = getBaseline();
        // Positions are fixed here, keeping each advance's fraction.
        float x = lineLeft;
        // x advances in visual order, so each entry's x is lineLeft plus the advances of the
        // characters drawn before it.
        for (int i = 0; i < mText.length(); i++) {
            textInfo.add(new CharInfo(textOrder[i], mText.charAt(i), x, baseline));
            x += gapList[textOrder[i]];
        }
    }

    private void updateTextInfo() {
        for (int i = 0; i < mOldText.length(); i++) {
            CharInfo data = oldTextInfo.get(i);
            // All old characters shrink together with pro = 1 - progress, so at progress 0.25 each
            // one is at 0.75 scale.
            data.pro = 1 - progress;
        }
        for (int i = 0; i < mText.length(); i++) {
            CharInfo data = textInfo.get(i);

            // ratio : portion of the progress each character takes to appear.
            float startTime =  i * (1 - ratio) / mText.length();
            float pro = (progress - startTime) / ratio;
            if(pro<0)
                pro = 0;
            else if(pro>1)
                pro = 1;

            data.pro = pro;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only these runs are drawn as text.
        for (int i = 0; i < mOldText.length(); i++) {
            CharInfo data = oldTextInfo.get(i);

            // Alpha and size both scale with pro, so at 0 a character is transparent and has size
            // 0. The paint keeps its default left alignment, so each character grows from its left
            // baseline point.
            mPaint.setAlpha((int) (255 * data.pro));
            mPaint.setTextSize(mTextSize * data.pro);
            canvas.drawTextRun(mOldText, data.idx, data.idx + 1, 0, mOldText.length(), data.x, data.y, oldIsRtl, mPaint);
        }
        for (int i = 0; i < mText.length(); i++) {
            CharInfo data = textInfo.get(i);

            mPaint.setAlpha((int) (255 * data.pro));
            mPaint.setTextSize(mTextSize * data.pro);
            canvas.drawTextRun(mText, data.idx, data.idx + 1, 0, mText.length(), data.x, data.y, isRtl, mPaint);
        }
    }

    private class CharInfo {
        int idx;
        char charAt;
        public float x;
        public float y;
        public float pro;

        public CharInfo(int index, char charAt, float x, int y) {

            this.idx = index;
            this.charAt = charAt;
            this.x = x;
            this.y = y;
        }
    }
}
