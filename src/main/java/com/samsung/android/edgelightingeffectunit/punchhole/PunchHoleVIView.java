/*
 * Positions and plays a Lottie animation over the screen's punch hole, using a VIDirector picked
 * at inflate time for geometry and asset names. readyPunchHoleEffect selects the face-recognition
 * animation, and prepareVI loads its JSON asset asynchronously; on success the listener sets the
 * composition, tints it with the effect colour, places the view and starts it. startVI and stopVI
 * are gated by the prepare state and the playing flag, and a startVI call during loading only
 * records START_PENDING. onSizeChanged repositions the view when the rotation or the screen size
 * changes. If the factory gives no director, the view is hidden and the methods that check
 * mVIDirector return early.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.samsung.android.edgelightingeffectunit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PunchHoleVIView extends FrameLayout {

    /**
     * Not final: setInBouncer rewrites it so a bouncer instance logs under its own tag.
     */
    String TAG = PunchHoleVIView.class.getSimpleName();
    private VIDirector mVIDirector;

    private LottieAnimationView mVIView;
    private int mEffectColor;
    private boolean mInBouncer = false;

    // For prepare state handling
    static final int PREPARE_STATE_NONE = 0;
    static final int PREPARE_STATE_PREPARING = 1;
    static final int PREPARE_STATE_START_PENDING = 2;
    static final int PREPARE_STATE_PREPARED = 3;

    /**
     * Moves NONE to PREPARING in prepareVI, then to PREPARED on load success or back to NONE on
     * failure; START_PENDING is set only by startVI while still PREPARING.
     */
    private int mPreparedState = 0;

    // For animation state handling
    static final int ANIMATION_NONE = 0;
    static final int ANIMATION_CAMERA_AFFORDANCE = 1;
    static final int ANIMATION_FACE_RECOGNITION = 2;

    /**
     * Selects which size ratio the director uses; while NONE, the director returns an empty Rect.
     */
    private int mCurrentAnimation = ANIMATION_NONE;

    /**
     * Keeps startVI and stopVI from repeating play or pause calls.
     */
    private boolean mIsAnimationPlaying = false;
    /**
     * Set before loading begins, so a later prepareVI with the same name returns early even if
     * that load failed.
     */
    private String mAppliedVIFileName = null;

    /**
     * Start at rotation 0 and a (0,0) size, so the first onSizeChanged with a real screen size
     * always triggers a reposition.
     */
    private int mLastUpdatedRotation = Surface.ROTATION_0;
    private Point mLastUpdatedScreenSize = new Point();
    private int mLastLayoutDirection = View.LAYOUT_DIRECTION_LTR;
    private int mLastDensityDpi = 0;

    public PunchHoleVIView(@NonNull Context context) {
        this(context, null);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public PunchHoleVIView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Every constructor forces left-to-right; the chained constructors repeat the call, which
     * changes nothing.
     */
    public PunchHoleVIView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A null director means the device has no supported punch-hole layout.
        mVIDirector = VIDirectorFactory.createVIDirector(getContext());
        if (mVIDirector == null) {
            Log.e(TAG, "onFinishInflate() return - mVIDirector is null ("
                    + VIDirectorFactory.VENDOR_NAME + ")");
            setVisibility(GONE);
        } else {
            // The layout must contain a child with this id; mVIView is assigned only here, and
            // only when a director exists.
            mVIView = findViewById(R.id.keyguard_punch_hole_vi_animation_view);
            mVIView.useHardwareAcceleration(true);
            // Captured once, so a layout-direction change after inflation does not reach
            // updateVILocation.
            mLastLayoutDirection = getLayoutDirection();
        }
    }

    private void updateVILocation() {
        if (mVIDirector == null) {
            Log.e(TAG, "updateVILocation() return - mVIDirector is null ("
                    + VIDirectorFactory.VENDOR_NAME + ")");
            return;
        }
        // Before readyPunchHoleEffect runs, mCurrentAnimation is NONE, so this is an empty Rect
        // and the view is sized 0 by 0 until the load listener calls again.
        Rect viRect =
                mVIDirector.getVIViewLocation(mCurrentAnimation,
                        mLastLayoutDirection == View.LAYOUT_DIRECTION_RTL);

        // The director gives the counter-rotation that keeps the animation upright against the
        // screen rotation.
        mVIView.setRotation(mVIDirector.getVIViewRotation());

        mVIView.setTranslationX(viRect.left);
        mVIView.setTranslationY(viRect.top);
        FrameLayout.LayoutParams lp =
                (LayoutParams) mVIView.getLayoutParams();
        // RTL mirroring in the director yields right < left; for example left -57 and right -222
        // give width -165, which becomes 165 here.
        lp.width = viRect.width() < 0 ? -viRect.width() : viRect.width();
        lp.height = viRect.height();

        mVIView.setLayoutParams(lp);
    }

    public void setEffectColor(int effectColorWithoutAlpha) {
        if (mVIDirector == null) {
            Log.e(TAG, "setEffectColor() return - mVIDirector is null ("
                    + VIDirectorFactory.VENDOR_NAME + ")");
            return;
        }
        // Any alpha bits are overwritten: 0x3366CC and 0x803366CC both become 0xFF3366CC.
        int convertColor = 0xFF000000 | effectColorWithoutAlpha;
        mEffectColor = convertColor;
        ColorFilter filter =
                new PorterDuffColorFilter(mEffectColor, PorterDuff.Mode.SRC_ATOP);
        // The "**" wildcard applies the filter to every layer under each named key path; the same
        // filter is applied again when a new composition loads.
        mVIView.addValueCallback(new KeyPath("cue_01", "**"),
                LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(filter));
        mVIView.addValueCallback(new KeyPath("cue_02", "**"),
                LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(filter));
        mVIView.addValueCallback(new KeyPath("beyondX_effect_precomp2", "**"),
                LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(filter));
    }

    public void setInBouncer(boolean b) {
        mInBouncer = b;
        TAG = PunchHoleVIView.class.getSimpleName() + (b ? "_Bouncer" : "");
    }

    public void readyPunchHoleEffect() {
        Log.d(TAG, "readyPunchHoleEffect()");
        if (mVIDirector == null) {
            Log.e(TAG, "readyPunchHoleEffect() return - mVIDirector is null ("
                    + VIDirectorFactory.VENDOR_NAME + ")");
            return;
        }
        // Set before prepareVI so that updateVILocation in the load listener uses the
        // face-recognition size ratio.
        setAnimation(ANIMATION_FACE_RECOGNITION);
        prepareVI(mVIDirector.getFaceRecognitionVIFileName(), true);
    }

    private void setPrepareState(int newState) {
        if (mPreparedState != newState) {
            mPreparedState = newState;
        }
    }

    private void setAnimation(int newAnim) {
        if (mCurrentAnimation != newAnim) {
            mCurrentAnimation = newAnim;
        }
    }

    private void updateScreenRotation() {
        if (mVIDirector == null) {
            Log.e(TAG, "updateScreenRotation() return - mVIDirector is null ("
                    + VIDirectorFactory.VENDOR_NAME + ")");
            return;
        }
        int rotation = mVIDirector.getScreenRotation();
        Point screenSize = mVIDirector.getScreenSize();
        // Repositions only on a real change; repeated size callbacks with the same rotation and
        // size do nothing.
        if (mLastUpdatedRotation != rotation
                || !mLastUpdatedScreenSize.equals(screenSize)) {
            Log.d(TAG, "updateScreenRotation() rotation " + mLastUpdatedRotation + " -> "
                    + rotation + ", screen size " + mLastUpdatedScreenSize + " -> "
                    + screenSize);
            mLastUpdatedRotation = rotation;
            // Copies the coordinates into the held Point rather than keeping the director's
            // instance.
            mLastUpdatedScreenSize.set(screenSize.x, screenSize.y);
            updateVILocation();
        }
    }

    private void prepareVI(final String jsonFileName, final boolean loop) {
        // A null or empty name returns here, which is what happens when a director has no file for
        // the requested animation.
        if (TextUtils.isEmpty(jsonFileName)) {
            Log.d(TAG, "prepareVI() - return, no VI file : " + jsonFileName);
            return;
        } else if (TextUtils.equals(jsonFileName, mAppliedVIFileName)) {
            Log.d(TAG, "prepareVI() - return, already applied : " + jsonFileName);
            return;
        } else {
            mAppliedVIFileName = jsonFileName;
        }
        InputStream is = null;
        // If the asset cannot be opened, the stream stays null and the fromAsset fallback below
        // tries the same name.
        try {
            is = getContext().getResources().getAssets().open(jsonFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared so the startVI in the success listener plays the new composition. Set before the
        // listeners are added, since a cached composition calls the success listener at once.
        mIsAnimationPlaying = false;
        setPrepareState(PREPARE_STATE_PREPARING);
        LottieTask<LottieComposition> lottieTask;
        if (is != null) {
            // The file name doubles as the composition cache key.
            lottieTask = LottieCompositionFactory.fromJsonInputStream(is, jsonFileName);
        } else {
            lottieTask =
                    LottieCompositionFactory.fromAsset(getContext(), jsonFileName);
        }
        // Runs when parsing finishes, with the composition in hand.
        lottieTask.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition lottieComposition) {
                Log.d(TAG, "prepareVI() - VI is prepared");
                mVIView.setComposition(lottieComposition);
                // A repeat count of 1 means one extra play after the first, so a non-looping
                // animation runs twice.
                mVIView.setRepeatCount(loop ? LottieDrawable.INFINITE : 1);

                // Uses the stored mEffectColor, so a colour set before loading still applies to
                // the new composition.
                ColorFilter filter =
                        new PorterDuffColorFilter(mEffectColor, PorterDuff.Mode.SRC_ATOP);
                mVIView.addValueCallback(new KeyPath("cue_01", "**"),
                        LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<ColorFilter>(filter));
                mVIView.addValueCallback(new KeyPath("cue_02", "**"),
                        LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<ColorFilter>(filter));
                mVIView.addValueCallback(new KeyPath("beyondX_effect_precomp2", "**"),
                        LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<ColorFilter>(filter));

                // Logs every layer path in the composition; it changes nothing.
                List<KeyPath> keypathList =
                        mVIView.resolveKeyPath(new KeyPath("**"));
                for (KeyPath path : keypathList) {
                    Log.i(TAG, " path : " + path.keysToString());
                }

                // PREPARED must be set before startVI, otherwise startVI returns as not prepared;
                // the view is placed before it becomes visible.
                setPrepareState(PREPARE_STATE_PREPARED);
                updateVILocation();
                startVI();
            }
        });

        lottieTask.addFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                Log.e(TAG, "Unable to parse json composition : " + jsonFileName);
                // mAppliedVIFileName keeps the failed name, so calling again with it does not
                // retry.
                setPrepareState(PREPARE_STATE_NONE);
            }
        });
    }

    public void startVI() {
        // Only PREPARING moves to START_PENDING; a NONE state stays NONE, and nothing starts later
        // from that call.
        if (mPreparedState != PREPARE_STATE_PREPARED) {
            if (mPreparedState == PREPARE_STATE_PREPARING) {
                setPrepareState(PREPARE_STATE_START_PENDING);
            }
            Log.d(TAG, "startVI() - return, not prepared");
            return;
        } else if (mIsAnimationPlaying) {
            Log.d(TAG, "startVI() - return, animation is already playing");
            return;
        }
        Log.d(TAG, "startVI()");
        mIsAnimationPlaying = true;
        // Made visible first, so the first played frame is shown.
        mVIView.setVisibility(VISIBLE);
        mVIView.playAnimation();
    }

    public void stopVI() {
        if (mPreparedState != PREPARE_STATE_PREPARED) {
            Log.d(TAG, "stopVI() - return, not prepared");
            return;
        } else if (!mIsAnimationPlaying) {
            Log.d(TAG, "stopVI() - return, animation is not playing");
            return;
        }
        Log.d(TAG, "stopVI()");
        mIsAnimationPlaying = false;
        // Hidden and paused rather than cancelled, so the composition stays loaded and
        // mPreparedState remains PREPARED.
        mVIView.setVisibility(INVISIBLE);
        mVIView.pauseAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes are the only trigger for rotation handling in this view.
        updateScreenRotation();
    }
}
