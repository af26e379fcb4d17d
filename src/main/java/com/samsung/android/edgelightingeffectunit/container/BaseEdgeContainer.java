/*
 * Hosts the edge-lighting notification view and clears the inside of its own drawing so that only
 * a border band of about mStrokeWidth stays visible around the screen. init inflates the layout
 * and builds the gesture detector, setEffectInfo fills the MorphView and reads the action setting,
 * and startEffect shows it, while stopEffect undoes the AOD and touch-region hooks. A reflected
 * compute-insets listener keeps the window's touchable region matched to the shown view. Taps,
 * flings and AOD touch broadcasts end in launchPendingIntent, popup launch or swipe-delete, and
 * each result is reported through mEffectCallback. mPm and mMorphView are set only by init, so
 * init must run before the effect or touch methods.
 */
package com.samsung.android.edgelightingeffectunit.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.aod.AODManager;
import com.samsung.android.edgelightingeffectunit.Constants;
import com.samsung.android.edgelightingeffectunit.R;
import com.samsung.android.edgelightingeffectunit.reflection.ReflectionContainer;
import com.samsung.android.edgelightingeffectunit.reflection.content.RefConfiguration;
import com.samsung.android.edgelightingeffectunit.reflection.hardware.RefInputManager;
import com.samsung.android.edgelightingeffectunit.reflection.os.RefPowerManager;
import com.samsung.android.edgelightingeffectunit.reflection.view.IWindowManagerReflection;
import com.samsung.android.edgelightingeffectunit.reflection.view.ReflectionViewContainer;
import com.samsung.android.edgelightingeffectunit.reflection.view.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.edgelightingeffectunit.utils.Utils;
import com.samsung.android.edgelightingeffectunit.view.MorphView;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.os.SemDvfsManager;
import com.samsung.android.sdk.edgelighting.AbsEdgeLightingEffect;
import com.samsung.android.view.animation.SineInOut60;
import com.samsung.android.view.animation.SineOut60;

public abstract class BaseEdgeContainer extends FrameLayout {
    private final String TAG = BaseEdgeContainer.class.getSimpleName();
    /**
     * Read once when the class loads; when true, launchPendingIntent skips screen-off touches
     * while the keyguard is not locked, and sets dismissIfInsecure to false for an insecure
     * keyguard.
     */
    public static final boolean mBlockNotiTouch_for_NA = SemCscFeature.getInstance().getBoolean("CscFeature_SystemUI_BlockDoubleTapNotiOnLockScreen", false);

    /**
     * Rebuilt on every masked dispatchDraw and then filled with the CLEAR paint, so the area
     * inside it is erased and only the edge band shows.
     */
    protected Path mMaskPath = new Path();
    private float mDeltaY;
    protected float mRadius;
    protected float mRadiusWeight = Utils.getRadiusController();

    protected int mWidth;
    protected int mHeight;
    protected float mStrokeWidth = 10;

    protected MorphView mMorphView;
    protected Paint mMaskPaint;
    protected float mStrokeAlpha;

    private AODManager mAODManager;
    protected AbsEdgeLightingEffect.EffectInfo mEffectInfo;
    protected Object mCompute;
    private GestureDetector mGestureDetector;
    private AbsEdgeLightingEffect.IEdgeLIghtingEffectCallback mEffectCallback;
    protected PendingIntent mPendingIntent;
    protected KeyguardManager mKgm;
    private boolean mIsActivity;

    private boolean mMaskingEdgeArea = true;
    private boolean mIsShowMorphView = true;
    private String mNotificationKey;
    private AODBroadcastReceiver mAODTspUpdateReceiver;
    private PowerManager mPm;
    private Rect touchableRect = new Rect();
    private boolean mIsActionEnable = true;
    protected final int MSG_SHOW_ITEM = 1;
    protected final int MSG_HIDE_ITEM = 2;
    protected final int MSG_DISMISS_CONTAINER = 3;
    protected final int MSG_HIDE_LIGHTING_ITEM = 4;
    /**
     * Message codes come from the constants above; MSG_SHOW_ITEM is posted by
     * showTickerTextAnimation, and MSG_HIDE_LIGHTING_ITEM calls the subclass hook
     * requestHideEffectView.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ITEM:
                    mMorphView.show(0);
                    break;
                case MSG_HIDE_ITEM:
                    mMorphView.hide(0);
                    break;
                case MSG_DISMISS_CONTAINER:
                    setVisibility(View.INVISIBLE);
                    break;
                case MSG_HIDE_LIGHTING_ITEM:
                    requestHideEffectView();
                    break;
            }
        }
    };

    /**
     * Control points for the custom corner curves in dispatchDraw, each recomputed from the
     * clamped radius r on every draw.
     */
    private float mX1 = 0;
    private float mX2 = 0;
    private float mX3 = 0;
    private float mY1 = 0;
    private float mY2 = 0;
    private float mY3 = 0;
    private float mSecX1 = 0;
    private float mSecY1 = 0;
    private float mSecX2 = 0;
    private float mSecY2 = 0;
    private float mSecX3 = 0;
    private float mSecY3 = 0;
    /**
     * Read once at construction; a value above zero selects the cubic-corner mask, and zero or
     * less allows the keyboard-covered round-rect mask.
     */
    private float mDeltaX = Utils.getRoundDeltaX();

    protected ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection =
            new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
        @Override
        public void onComputeInternalInsets(Object obj) {
            // Called by the view tree while it gathers window insets; whatever is added to this
            // region becomes the part of the window that takes touches.
            Region touchableRegion =
                    ReflectionContainer.getViewTreeObserverInternalInsetsInfo().getTouchableRegion(obj);

            if (touchableRegion == null) {
                Log.i("AbstractProxyReflection", "onComputeInternalInsets touchable region is null");
                return;
            }

            // Screen off with AOD not in state 1 makes the whole container touchable; otherwise
            // only the MorphView bounds while the container is visible, and nothing once alpha
            // reaches 0. The same rect is reused by GestureListener.onDown.
            if (!mPm.isInteractive() && Utils.isAODShowState(getContext()) != 1) {
                touchableRect.set(getLeft(), getTop(), getRight(), getBottom());
            } else if (getAlpha() > 0) {
                touchableRect.set(mMorphView.getLeft(), mMorphView.getTop(), mMorphView.getRight(), mMorphView.getBottom());
            } else {
                touchableRect.set(0, 0, 0, 0);
            }
            touchableRegion.union(touchableRect);

            // Switches the window to region mode so the region built above is used instead of the
            // full window.
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().
                    setTouchableInsets(obj, ReflectionContainer.getViewTreeObserverInternalInsetsInfo().TOUCHABLE_INSETS_REGION);
        }
    };

    public BaseEdgeContainer(Context context) {
        super(context);
        initializeScreen();
    }

    public BaseEdgeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeScreen();
    }

    /**
     * Must run before startEffect, setEffectInfo or any touch handling, because those read
     * mMorphView, mPm and mGestureDetector. mCompute is the proxy that addTouchInsetsListener
     * registers.
     */
    protected void init(AbsEdgeLightingEffect.EffectInfo imageInfo) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.edge_notification_container, this);
        mPm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

        mMorphView = (MorphView) findViewById(R.id.noti_morph_view);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        mMorphView.setScreenSize(mWidth, mHeight);

        mCompute = mComputeListenerReflection.getProxyInstance();
    }

    /**
     * Adds the navigation bar height to the side it lies along, so mWidth and mHeight cover the
     * full panel; for example portrait 1080x2280 with a 120 px bar gives 1080x2400. onSizeChanged
     * later replaces both with the real view size.
     */
    private void initializeScreen() {
        DisplayMetrics displayInfo = getResources().getDisplayMetrics();
        int navigationBarHeight = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWidth = displayInfo.widthPixels + navigationBarHeight;
            mHeight = displayInfo.heightPixels;
        } else {
            mWidth = displayInfo.widthPixels;
            mHeight = displayInfo.heightPixels + navigationBarHeight;
        }

        mRadiusWeight = Utils.getRadiusController();
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode makes any path drawn with this paint erase the pixels beneath it in the
        // current layer.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The morph view's touch rect reaches the AOD manager and the TSP receiver is registered only
     * while AOD is shown and actions are enabled; stopEffect clears both.
     */
    public void startEffect() {
        mMorphView.initialize();
        if (Utils.isAODShowState(getContext()) == 1 && mIsActionEnable) {
            mAODManager = AODManager.getInstance(getContext());
            mAODManager.updateAODTspRect(
                    mMorphView.getMaxWidth(), mMorphView.getMinWidth(),
                    mMorphView.getTouchRect().left, mMorphView.getTouchRect().top);
            registerAODReceiver();
        }

        setAlpha(1.0f);
        if (isTouchable()) {
            addTouchInsetsListener();
        }

        // The ticker appears 400 ms later through MSG_SHOW_ITEM, not at once.
        if (mIsShowMorphView) {
            showTickerTextAnimation();
        }
    }

    public void stopEffect() {
        if(mMorphView!=null){
            mMorphView.hide(0);
        }
        if (mAODManager != null) {
            Log.i(TAG, " remove edge  tsp  rect ");
            // Passing -1 for every value removes the touch rect that startEffect handed to the AOD
            // manager.
            mAODManager.updateAODTspRect(-1, -1, -1, -1);
        }
        unregisterAODReceiver();
        // With mCompute null, later addTouchInsetsListener and removeTouchInsetsListener calls do
        // nothing.
        mCompute=null;
        ReflectionViewContainer.onDestroy();
    }

    /**
     * Empty here; MSG_HIDE_LIGHTING_ITEM reaches it, so subclasses override it to hide their own
     * effect view.
     */
    protected void requestHideEffectView(){

    }
    protected void showTickerTextAnimation() {
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_ITEM , 400);
    }

    public void setOnIEdgeLightingCallback(AbsEdgeLightingEffect.IEdgeLIghtingEffectCallback listener) {
        mEffectCallback = listener;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    protected void setMaskingEdgeArea(boolean maskingArea) {
        mMaskingEdgeArea = maskingArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, " onTouchEvent");
        boolean result = true;
        // A down event from the device named Constants.DEVICE_S_PEN while AOD is shown launches
        // the notification at once and returns false, so the gesture detector never sees it.
        if (event.getDevice() != null && Constants.DEVICE_S_PEN.equals(event.getDevice().getName())
                && (Utils.isAODShowState(getContext()) == 1)
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            launchPendingIntent();
            result = false;
        } else if (mGestureDetector != null) {
            result=mGestureDetector.onTouchEvent(event);
        }else{
            // Only reached before init has created the detector.
            return super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!mMaskingEdgeArea) {
            super.dispatchDraw(canvas);
            return;
        }

        // Nothing is drawn, children included, until a size is known, because the mask needs both
        // dimensions.
        if (mWidth == 0 || mHeight == 0) {
            return;
        }

        int c = canvas.save();
        mMaskPath.reset();

        if (mWidth > mHeight) {
            // The base radius is half the shorter side; for a 1080x2400 view that is 540, and with
            // an mRadiusWeight of 0.1 radius would be 54 and mDeltaY about 4.59.
            mRadius = mHeight / 2.0f;
        } else {
            mRadius = (mWidth / 2.0f);
        }

        float radius = mRadius * mRadiusWeight;
        mDeltaY = 0.085f * radius;

        Resources resources = getContext().getResources();
        // EVEN_ODD makes an area covered by two contours count as outside, which the
        // keyboard-covered case relies on.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);

        // The round rect reaches radius past the bottom, so its lower corners lie off screen. The
        // added strip overlaps it, and under even-odd that strip is not cleared, which leaves a
        // straight bottom band visible.
        if (mDeltaX <= 0 && RefConfiguration.get().semMobileKeyboardCovered(resources.getConfiguration()) == 1) {
            mMaskPath.addRoundRect(mStrokeWidth, mStrokeWidth, mWidth - mStrokeWidth, mHeight + radius,
                    radius, radius, Path.Direction.CW);
            mMaskPath.addRect(mStrokeWidth, mHeight - mStrokeWidth, mWidth - mStrokeWidth, mHeight, Path.Direction.CW);
        } else if (Utils.isRectangleEdgeEffect(getContext())) {
            // Square mask whose bottom inset is 1.4 times the stroke width, leaving a slightly
            // thicker bottom band.
            mMaskPath.addRect(mStrokeWidth, mStrokeWidth, mWidth - mStrokeWidth, mHeight - mStrokeWidth * 1.4f, Path.Direction.CW);
        } else if (mDeltaX > 0) {
            float rectLeftEdge = mStrokeWidth;
            float rectTopEdge = mStrokeWidth;
            float rectRightEdge = mWidth - mStrokeWidth;
            float rectBottomEdge = mHeight - mStrokeWidth;
            float width = rectRightEdge - rectLeftEdge;
            float height = rectBottomEdge - rectTopEdge;
            float r = radius;

            // r is limited to half the inner width and height so opposite corners never overlap.
            if (r > width / 2) {
                r = width / 2;
            }

            if (r > height / 2) {
                r = height / 2;
            }

            float rightBottomRound_width = width;
            float rightBottomRound_height = height;
            // Each corner spans r plus mDeltaX across and r plus mDeltaY down, because mX3 plus
            // mSecX3 equals r plus mDeltaX and mY3 plus mSecY3 equals r plus mDeltaY; what remains
            // of width and height becomes the straight edges, so each side adds up to the inner
            // size.
            width = width - 2 * r - mDeltaX * 2;
            height = height - 2 * r - mDeltaY * 2;
            // The contour starts on the right edge just below the top-right corner and runs
            // counter-clockwise: top-right corner, top edge, top-left corner, then down the left
            // side.
            mMaskPath.moveTo(rectRightEdge, rectTopEdge + r + mDeltaY);

            mX1 = 0.012f * r;
            mX2 = 0.308f * r;
            mX3 = 0.432f * r;
            mY1 = 0.494f * r;
            mY2 = 0.815f * r;
            mY3 = 0.876f * r;
            mSecX1 = 0.296f * r;
            mSecX2 = 0.321f * r;
            mSecX3 = r + mDeltaX - mX3;
            mSecY1 = 0.1604f * r;
            mSecY2 = mSecY1;
            mSecY3 = r + mDeltaY - mY3;

            mMaskPath.rCubicTo(-mX1, -mY1, -mX2, -mY2, -mX3, -mY3);
            mMaskPath.rCubicTo(-mSecX1, -mSecY1, -mSecX2, -mSecY2, -mSecX3, -mSecY3);
            mMaskPath.rLineTo(-width, 0.0f);
            mMaskPath.rCubicTo(-(mSecX3 - mSecX2), (mSecY3 - mSecY2), -(mSecX3 - mSecX2), (mSecY3 - mSecY2), -mSecX3, mSecY3);
            mMaskPath.rCubicTo(-(mX3 - mX2), (mX3 - mX2) * 0.5f, -(mX3 - mX1), (mY3 - mY1), -mX3, mY3);

            // With the keyboard covered, the left side runs straight to the bottom edge and a line
            // spanning the full inner width replaces both bottom corners and the bottom edge.
            if (RefConfiguration.get().semMobileKeyboardCovered(resources.getConfiguration()) == 1) {
                mMaskPath.rLineTo(0, height + r + mDeltaY);
                mMaskPath.rLineTo(rightBottomRound_width, 0);
            } else {
                // The bottom corners reuse the top offsets with the vertical signs flipped, and
                // the final line returns to the start point.
                mMaskPath.rLineTo(0, height);
                mMaskPath.rCubicTo(mX1, mY1, mX2, mY2, mX3, mY3);
                mMaskPath.rCubicTo(mSecX1, mSecY1, mSecX2, mSecY2, mSecX3, mSecY3);
                mMaskPath.rLineTo(width, 0.0f);
                mMaskPath.rCubicTo((mSecX3 - mSecX2), -(mSecY3 - mSecY2), (mSecX3 - mSecX2), -(mSecY3 - mSecY2), mSecX3, -mSecY3);
                mMaskPath.rCubicTo((mX3 - mX2), -(mX3 - mX2) * 0.5f, (mX3 - mX1), -(mY3 - mY1), mX3, -mY3);
                mMaskPath.rLineTo(0, -height);
            }
        } else {
            mMaskPath.addRoundRect(mStrokeWidth, mStrokeWidth, mWidth - mStrokeWidth, mHeight - mStrokeWidth,
                    radius, radius, Path.Direction.CW);
        } 

        // An offscreen layer is needed so the CLEAR paint erases only the children drawn into it
        // and not the window behind; restoreToCount composites the layer and drops it.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255);
        super.dispatchDraw(canvas);

        if (mMaskPath != null) {
            canvas.drawPath(mMaskPath, mMaskPaint);
        }

        canvas.restoreToCount(c);
    }

    /**
     * Removing before adding keeps the proxy registered at most once, since startEffect and
     * onAttachedToWindow may both call this.
     */
    public void addTouchInsetsListener() {
        if (mCompute!=null){
            try {
                ReflectionContainer.getViewTreeObserver()
                        .removeOnComputeInternalInsetsListener(getViewTreeObserver(), mCompute);
                ReflectionContainer.getViewTreeObserver()
                        .addOnComputeInternalInsetsListener(getViewTreeObserver(), mCompute);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    public void removeTouchInsetsListener() {
        if (mCompute!=null){
            try {
                ReflectionContainer.getViewTreeObserver()
                        .removeOnComputeInternalInsetsListener(getViewTreeObserver(), mCompute);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();

        // The first layout, where oldw is 0, skips the refresh; later size changes such as
        // rotation resize the morph view and redraw the mask.
        if (oldw != 0) {
            if (mIsShowMorphView) {
                mMorphView.updateRefreshUI(w, h);
            }
            invalidate();
        }
    }

    /**
     * Order sets mIsShowMorphView: ticker text sets it, an icon forces it true, and a black
     * background forces it false at the end. For example empty text, an icon and a black
     * background give false. Needs init first, for mMorphView and mPm.
     */
    public void setEffectInfo(AbsEdgeLightingEffect.EffectInfo effectInfo) {
        if (effectInfo != null) {
            mEffectInfo = effectInfo;
            StringBuffer buffer = new StringBuffer("setEdgeEffectInfo: ");

            String tickerText[] = effectInfo.getTickerText();
            if (tickerText != null && !tickerText[0].isEmpty()) {
                mMorphView.setNotiText(tickerText, mPm.isInteractive());
                mIsShowMorphView = true;
            } else {
                mIsShowMorphView = false;
            }

            Drawable icon = effectInfo.getmApplicationIcon();
            if (icon != null) {
                mIsShowMorphView = true;
                mMorphView.setNotiIcon(icon);
            }

            PendingIntent pendingIntent = effectInfo.getPendingIntent();
            if (pendingIntent != null) {
                setPendingIntent(pendingIntent);
            }

            int[] color = effectInfo.getColors();
            if (color != null && color.length > 0) {
                // Forces full opacity on the first color: 0x00FF0000 becomes 0xFFFF0000.
                int alphaColor = 0xFF000000 | color[0];
                mMorphView.setToastColor(alphaColor);
            }

            boolean isBlackBG = effectInfo.isBlackBG();
            if (isBlackBG) {
                mIsShowMorphView = false;
            }

            if (effectInfo.getmNotificationKey() != null) {
                mNotificationKey = effectInfo.getmNotificationKey();
            }

            // The first column of the first row is parsed as a boolean; only "true", in any letter
            // case, enables actions, and an empty cursor leaves the previous value in place.
            Cursor cursor = getContext().getContentResolver().query(Constants.SETTINGS_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                        mIsActionEnable = Boolean.parseBoolean(cursor.getString(0));
                    }
                } catch (Exception ex) {
                    Log.i(TAG, "setEdgeEffectInfo error " + ex.toString());
                } finally {
                    cursor.close();
                }
            }

            buffer.append(" notificationKey=")
                    .append(effectInfo.getmNotificationKey())
                    .append(" actionEnable= ")
                    .append(mIsActionEnable);


            Log.i(TAG, buffer.toString());
        } else {
            Log.i(TAG, " info has null");
        }
    }

    /**
     * Does nothing without a pending intent. A locked keyguard gets the intent to send after
     * unlock; otherwise it is sent directly. The click callback fires in both cases but not when
     * sending throws CanceledException.
     */
    protected void launchPendingIntent() {
        PendingIntent pendingIntent = mPendingIntent;
        try {
            if (pendingIntent != null) {
                boolean isScreenOn = mPm.isInteractive();
                mKgm = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
                //NA does not open noti when touch notiview in lock screen.
                if (!isScreenOn && mKgm != null && !mKgm.isKeyguardLocked() && mBlockNotiTouch_for_NA) {
                    Log.i(TAG, "Blocked touch notification in lock screen.");
                } else {
                    if (!isScreenOn) {
                        // Wakes the screen first so the keyguard or the target can appear.
                        RefPowerManager.get().semWakeUp(mPm, SystemClock.uptimeMillis(), 268435456);
                    }

                    if (mKgm != null && mKgm.isKeyguardLocked()) {
                        Intent intent = new Intent();
                        // dismissIfInsecure is set only for an insecure keyguard, with the
                        // opposite value of mBlockNotiTouch_for_NA.
                        if (!mKgm.isKeyguardSecure()) {
                            if (mBlockNotiTouch_for_NA) {
                                intent.putExtra("dismissIfInsecure", false);
                            } else {
                                intent.putExtra("dismissIfInsecure", true);
                            }
                        }

                        if (mNotificationKey != null) {
                            intent.putExtra("notificationKey", mNotificationKey);
                        }
                        // Keyguard method reached through reflection, chosen by API level: one
                        // name below 28, another from 28 on.
                        if (Build.VERSION.SDK_INT < 28) {
                            ReflectionContainer.getKeyguardManager().setBendedPendingIntent(mKgm, mPendingIntent, intent);
                        } else {
                            ReflectionContainer.getKeyguardManager().semSetPendingIntentAfterUnlock(mKgm, mPendingIntent, intent);
                        }
                    } else {
                        mPendingIntent.send();
                    }

                    if (mEffectCallback != null) {
                        mEffectCallback.onClickedToast();
                    }
                }
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }


    public void setPendingIntent(PendingIntent intent) {
        mPendingIntent = intent;
    }

    /**
     * Plays rise, hold and drop in turn; the fade is tied to the drop, so it starts when the drop
     * starts. The popup launches as the set starts, and the fling callback at the end reports
     * mIsActivity as set by that launch.
     */
    private void onFlickAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorUp = ObjectAnimator.ofFloat(mMorphView, "translationY", -(mMorphView.getHeight() / 2.0f));
        ObjectAnimator animatorDown = ObjectAnimator.ofFloat(mMorphView, "translationY", mMorphView.getHeight() / 2.0f);
        ObjectAnimator animatorClear = ObjectAnimator.ofFloat(mMorphView, "alpha", 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mMorphView, "alpha", 0f);
        animatorUp.setInterpolator(new SineInOut60());
        animatorUp.setDuration(200);
        animatorClear.setDuration(100);
        animatorDown.setInterpolator(new SineOut60());
        animatorDown.setDuration(300);
        animatorAlpha.setInterpolator(new SineOut60());
        animatorAlpha.setDuration(300);
        animatorSet.playSequentially(animatorUp, animatorClear, animatorDown);
        animatorSet.playTogether(animatorDown, animatorAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mEffectCallback != null) {
                    mEffectCallback.onFlingDownedToast(mIsActivity);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                launchPopupWindow();
            }
        });
        animatorSet.start();
    }

    /**
     * Moves the morph view just past the chosen edge: with left 100, right 980 and width 1080, a
     * left swipe gives -980 and a right swipe gives 980.
     */
    private void swipeDeleteNotification(boolean isLeftSwipe) {
        float swipeValue;

        if (isLeftSwipe) {
            swipeValue = -mMorphView.getRight();
        } else {
            swipeValue = (mWidth - mMorphView.getLeft());
        }

        mMorphView.deleteNotification(swipeValue);
        if (mEffectCallback != null) {
            mEffectCallback.onSwipedToast();
        }
    }

    /**
     * initializeScreen refreshes mWidth and mHeight for the current orientation before the bounds
     * are computed. The runnable runs at once on this thread and is not posted.
     */
    private void launchPopupWindow() {
        initializeScreen();
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityOptions options = ActivityOptions.makeBasic();
                    Rect bounds = freeformLaunchBounds();
                    Log.d(TAG, "launchPopupWindow: bounds=" + bounds);

                    mIsActivity = true;
                    // mIsActivity is set before any send and stays set even if no bounds result,
                    // because the animation's end callback reads it.
                    if (!ReflectionContainer.getPendingIntent().isActivity(mPendingIntent)) {
                        Log.d(TAG, "isActivity: false " + mPendingIntent.getCreatorPackage());
                        mIsActivity = false;
                    }

                    if (bounds != null && !bounds.isEmpty()) {
                        options.setLaunchBounds(bounds);
                        mPendingIntent.send(null, 0, null, null, null, null, options.toBundle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        runable.run();
    }

    private float FREEFORM_WIDTH_RATIO = 0.67f;
    private float FREEFORM_HEIGHT_RATIO = 0.5f;

    /**
     * Centres a window taking 67% of the width and 50% of the height in portrait, swapped in
     * landscape. Portrait 1080x2400 gives width 723 and height 1200, so the rect is (178, 600,
     * 901, 1800). The ratio fields are overwritten on every call.
     */
    private Rect freeformLaunchBounds() {
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FREEFORM_WIDTH_RATIO = 0.5f;
            FREEFORM_HEIGHT_RATIO = 0.67f;
        } else {
            FREEFORM_WIDTH_RATIO = 0.67f;
            FREEFORM_HEIGHT_RATIO = 0.5f;
        }

        final int width = (int) (mWidth * FREEFORM_WIDTH_RATIO);
        final int height = (int) (mHeight * FREEFORM_HEIGHT_RATIO);
        final int start_x = (mWidth - width) / 2;
        final int start_y = (mHeight - height) / 2;
        final Rect bounds = new Rect(
                start_x, start_y, start_x + width, start_y + height);

        return bounds;
    }

    /**
     * Guarded by the null check so repeated startEffect calls register one receiver;
     * unregisterAODReceiver nulls the field so a later register works again.
     */
    public void registerAODReceiver() {
        if (mAODTspUpdateReceiver == null) {
            mAODTspUpdateReceiver = new AODBroadcastReceiver();
            IntentFilter broadcastFilter = new IntentFilter();
            broadcastFilter.addAction(Constants.ACTION_AOD_TSP_UPDATE);
            getContext().registerReceiver(mAODTspUpdateReceiver, broadcastFilter, Constants.AOD_BROADCAST_RECEIVER_PERMISSION, null);
        }
    }

    public void unregisterAODReceiver() {
        if (mAODTspUpdateReceiver != null) {
            try {
                getContext().unregisterReceiver(mAODTspUpdateReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "unregisterAODReceiver: unable to unregister Receiver=" + mAODTspUpdateReceiver);
                e.printStackTrace();
            }
            mAODTspUpdateReceiver = null;
        }
    }

    /**
     * Ratio of the panel's initial width to the current short side, used to scale AOD touch
     * points; 1440 physical against 1080 current gives about 1.333. It stays 1 when the panel is
     * not wider, and 1440 is assumed if the window manager service is not found.
     */
    public float getScreenSizeRateFromPhysical() {
        float rate = 1;
        Resources res = getContext().getResources();
        if (res != null) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            float currentWidth = Math.min(metrics.widthPixels, metrics.heightPixels);

            float panelPhyWidth = 1440;
            IWindowManagerReflection wm = ReflectionContainer.getIWindowManagerStub().asInterface(ReflectionContainer.getServiceManager().checkService(Context.WINDOW_SERVICE));
            if (wm != null) {
                Point panelPhyRealSize = new Point();
                wm.getInitialDisplaySize(0, panelPhyRealSize);

                panelPhyWidth = panelPhyRealSize.x;
            }

            if (panelPhyWidth >= currentWidth) {
                rate = (panelPhyWidth / currentWidth);
            }
        }
        return rate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isTouchable()) {
            addTouchInsetsListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isTouchable()) {
            removeTouchInsetsListener();
        }
    }

    /**
     * Turns an AOD touch broadcast into a launch when the point, scaled to the current resolution,
     * falls in the morph view's touch rect; for example (1200, 400) with a ratio of 1.333 becomes
     * (900, 300).
     */
    private class AODBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "receive: " + action);
            // The info extra is only checked for presence; its value is not used further.
            int actionInfo = intent.getIntExtra("info", -1);
            if (actionInfo == -1) {
                Log.w(TAG, "BR_TSP_EVENT :onReceive : There is no [action] value");
            } else {
                float[] location = intent.getFloatArrayExtra("location");
                if (location != null && location.length == 2) {
                    float ratio = getScreenSizeRateFromPhysical();
                    if (ratio != 1) {
                        location[0] /= ratio;
                        location[1] /= ratio;
                    }
                    if (mMorphView.getTouchRect().contains((int) location[0], (int) location[1])) {
                        launchPendingIntent();
                    } else {
                        Log.w(TAG, "BR_TSP_EVENT :onReceive : out of touch region");
                    }
                } else {
                    Log.w(TAG, "BR_TSP_EVENT :onReceive : There is no [x,y position] value");
                }
            }
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning false here makes the detector drop the rest of the gesture, so with the screen
         * on only presses inside the rect built by the insets listener go on; screen off accepts
         * all.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            boolean isInterActive = mPm.isInteractive();

            return  !isInterActive || touchableRect.contains((int) e.getRawX(), (int) e.getRawY());
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean result = true;
            Rect toastRect = mMorphView.getTouchRect();
            // A double tap on the toast launches only when actions are enabled; if they are not,
            // it falls to the default handler and does not wake the device.
            if (toastRect != null && toastRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                if (mIsActionEnable) {
                    launchPendingIntent();
                    return result;
                }
            } else if (mPm != null && !mPm.isInteractive() && isDoubleTapToWakeUpEnabled(getContext())) {
                wakeUpDevice("double touch to root view");
                return result;
            }
            result = super.onDoubleTap(e);
            return result;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = true;
            // Screen-space distances decide the fling: dy over 150 and dx under 400 is a downward
            // flick, else dx over 150 with dy under 400 is a side swipe. An upward fling counts as
            // a side swipe when dx is over 150, as dx 200 and dy -300 show.
            if (mPm != null && mPm.isInteractive() && mIsActionEnable) {
                float dx = Math.abs(e2.getRawX() - e1.getRawX());
                float dy = e2.getRawY() - e1.getRawY();
                if (dy > 150 && dx < 400) {
                    Log.d(TAG, "Fling down ");
                    onFlickAnimation();
                } else if (dx > 150 && dy < 400) {
                    Log.d(TAG, "Fling Side ");
                    boolean left = e2.getRawX() - e1.getRawX() < 0;
                    swipeDeleteNotification(left);
                } else {
                    Log.d(TAG, "onFling dx : " + dx + " dy : " + dy + "velocityX " + velocityX + " velocityY : " + velocityY);
                    result=super.onFling(e1, e2, velocityX, velocityY);
                }
            }else {
                result=super.onFling(e1, e2, velocityX, velocityY);
            }
            return result;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(TAG, "onSingleTapConfirmed : ");
            // With the screen off, single taps launch nothing; there only double taps and AOD
            // broadcasts act.
            if (mIsActionEnable && mPm != null) {
                if (mPm.isInteractive()) {
                    launchPendingIntent();
                } else {
                    Log.i(TAG, " Ignore single Tap in screen off");
                }
            }

            return super.onSingleTapConfirmed(e);
        }
    }

    public boolean isShowMorphView() {
        return mIsShowMorphView;
    }

    /**
     * True when the morph view is shown with the screen on, or when the screen is off and AOD is
     * not in state 1; needs mPm, so init must already have run.
     */
    public boolean isTouchable() {
       return (mIsShowMorphView && mPm.isInteractive()) || (!mPm.isInteractive() && Utils.isAODShowState(getContext()) != 1);
    }

    private void wakeUpDevice(String reason) {
        Log.d(TAG, "wakeUpDevice by " + reason);
        // The booster is acquired before the wake-up request.
        performWakeUpBooster();
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        RefPowerManager.get().semWakeUp(pm, SystemClock.uptimeMillis(), RefPowerManager.get().WAKE_UP_REASON_KEY);
    }

    public void performWakeUpBooster() {
        SemDvfsManager wakeUpBooster = SemDvfsManager.createInstance(getContext(), "DEVICE_WAKEUP", 21);

        if (wakeUpBooster != null) {
            try {
                Log.d(TAG, "mWakeUpBooster.acquire()");
                wakeUpBooster.acquire();
            } catch (Exception e) {
                Log.e(TAG, "AOD_DEVICE_WAKEUP.acquire is failed");
            }
        }
    }

    private boolean isDoubleTapToWakeUpEnabled(Context context) {
        return isSupportDoubleTapToWakeUp()
                && Settings.System.getInt(context.getContentResolver(), "double_tab_to_wake_up", 0) == 1;
    }

    private boolean isSupportDoubleTapToWakeUp() {
        boolean isSupported = false;
        InputManager inputManagerInstance = RefInputManager.get().getInstance();

        if (inputManagerInstance == null) {
            Log.e(TAG, "isSupportDoubleTapToWakeUp: fail to get IM");
        } else {
            // Supported only when every bit of SEM_INPUT_FEATURE_AOT is set in the input feature
            // mask.
            isSupported = (RefInputManager.get().semCheckInputFeature(inputManagerInstance) & RefInputManager.get().SEM_INPUT_FEATURE_AOT) == RefInputManager.get().SEM_INPUT_FEATURE_AOT;
            Log.d(TAG, "isSupportDoubleTapToWakeUp: " + isSupported);
        }

        return isSupported;
    }
}
