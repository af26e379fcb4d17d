package com.samsung.android.kinetictypography.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.widget.TextView;

/**
 * TextView that shears its text horizontally by mSkewX degrees. Setting the value redraws the
 * view.
 */
public class MySkewTextView extends TextView {

    /**
     * Horizontal skew of the text, in degrees.
     */
    public static final Property SKEW_X = new FloatProperty<Object>("skewX") {
        public Float get(Object obj) {
            return (obj instanceof MySkewTextView) ? ((MySkewTextView) obj).getSkewX() : null;
        }

        public void setValue(Object obj, float value) {
            if (obj instanceof MySkewTextView) {
                ((MySkewTextView) obj).setSkewX(value);
            }
        }
    };
    private float mSkewX;

    public MySkewTextView(Context context) {
        super(context);
    }

    public MySkewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySkewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getSkewX() {
        return mSkewX;
    }

    public void setSkewX(float skewX) {
        mSkewX = skewX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The skew is added to the view's own transform and undone after the text is drawn.
        canvas.save();
        // A skew of zero draws through the default path without touching the matrix.
        if (mSkewX != 0) {
            Matrix matrix = new Matrix();
            //(0,0)을 기준으로 SKEW 회전하기 때문에 move pivot point, 문제점 : 텍스트가 뷰 백그라운드 영역에 고정되어 있음.
            float deltaY = -getHeight();
            matrix.preTranslate(0, deltaY);
            // The shear factor is the tangent of the angle. For example, 10 degrees gives about
            // 0.1763, so the top edge moves about 0.18 of the view height.
            matrix.postSkew((float) Math.tan(Math.toRadians(mSkewX)), 0);
            matrix.postTranslate(0, -deltaY);
            canvas.concat(matrix);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
