package com.samsung.android.edgelightingeffectunit.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.edgelightingeffectunit.Constants;

/**
 * The notification toast near the top of the screen: the app icon and the ticker text on a
 * rounded background of the toast colour. Collapsed it shows the icon alone, which is its minimum
 * width; expanded it shows the text too, up to its maximum width.
 */
public class MorphView extends LinearLayout {
    private final String TAG = MorphView.class.getSimpleName();
    private static final int ANIMATION_DURATION = 300;

    private ImageView mIconView;
    private TextView mTextView;
    private GradientDrawable mBackground;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mIconSize;
    private int mPadding;

    public MorphView(Context context) {
        this(context, null);
    }

    public MorphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mIconSize = (int) (40 * density);
        mPadding = (int) (8 * density);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(mPadding, mPadding, mPadding, mPadding);
        mBackground = new GradientDrawable();
        mBackground.setCornerRadius(mIconSize);
        mBackground.setColor(Constants.DEFAULT_ICON_COLOR);
        setBackground(mBackground);

        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(mIconSize, mIconSize));
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFFFFFFFF);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setPadding(mPadding, 0, mPadding, 0);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setScreenSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     * Hidden and back in place, ready for show().
     */
    public void initialize() {
        animate().cancel();
        setTranslationX(0);
        setAlpha(0);
        setVisibility(View.INVISIBLE);
    }

    public void show(int delay) {
        setVisibility(View.VISIBLE);
        animate().alpha(1).translationX(0).setStartDelay(delay).setDuration(ANIMATION_DURATION);
    }

    public void hide(int delay) {
        animate().alpha(0).setStartDelay(delay).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The lines show on one line; with the screen off the toast stays collapsed to its icon.
     */
    public void setNotiText(String[] tickerText, boolean isInteractive) {
        mTextView.setText(TextUtils.join(" ", tickerText));
        mTextView.setVisibility(isInteractive ? View.VISIBLE : View.GONE);
    }

    public void setNotiIcon(Drawable icon) {
        mIconView.setImageDrawable(icon);
    }

    public void setToastColor(int color) {
        mBackground.setColor(color);
    }

    public int getMinWidth() {
        return mIconSize + 2 * mPadding;
    }

    /**
     * Nine tenths of the shorter screen side.
     */
    public int getMaxWidth() {
        return Math.min(mScreenWidth, mScreenHeight) * 9 / 10;
    }

    /**
     * The toast's bounds in screen coordinates.
     */
    public Rect getTouchRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    /**
     * Slides the toast by x and fades it out.
     */
    public void deleteNotification(float x) {
        animate().translationX(x).alpha(0).setStartDelay(0).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        });
    }

    public void updateRefreshUI(int width, int height) {
        setScreenSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getMaxWidth();
        if (maxWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
