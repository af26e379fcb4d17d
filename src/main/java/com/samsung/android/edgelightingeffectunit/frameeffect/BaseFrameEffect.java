/*
 * A full-size FrameLayout that plays a frame-by-frame image sequence in one stretched ImageView
 * and can fade itself out. A subclass calls one of the initializeDrawable overloads to build a
 * FasterAnimationsContainer bound to that ImageView, with a frame list timed by mFrameDuration.
 * show() then starts the sequence, and hide() fades alpha to zero over 500 ms before stopping the
 * sequence for the given caller name. Size and orientation changes are only recorded.
 */
package com.samsung.android.edgelightingeffectunit.frameeffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BaseFrameEffect extends FrameLayout {
	private final String TAG = BaseFrameEffect.class.getSimpleName();
	/**
	 * Default delay in milliseconds between frames, passed to each frame through mFrameDuration.
	 */
	protected static final int ANIMATION_INTERVAL = 40;

	protected FasterAnimationsContainer mFasterAnimationsContainer;
	protected ImageView mImageFrame;
	protected ObjectAnimator mHideAnimator;
	/**
	 * Read only when frames are added in initializeDrawable, so changing it later leaves the
	 * timing of frames already added unchanged.
	 */
	protected int mFrameDuration = ANIMATION_INTERVAL;
	protected boolean mIsAnimating = false;
	private int mPreOrientation = Configuration.ORIENTATION_PORTRAIT;
	private int mWidth;
	private int mHeight;

	public BaseFrameEffect(Context context) {
		super(context);
		init();
	}

	protected void init() {
		// Runs from the constructor, before any layout pass, so the logged size is zero.
		Log.i(TAG, "init  : W " + getWidth() + " H : " + getHeight());
		addView(getNewImageView());
		mNeedRotation = false;
	}

	private ImageView getNewImageView() {
		mImageFrame = new ImageView(getContext());
		// FIT_XY together with MATCH_PARENT stretches every frame over the whole layout, ignoring
		// its aspect ratio.
		mImageFrame.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return mImageFrame;
	}

	public void setColorFilter(final int color) {
		mImageFrame.setColorFilter(color);
	}

	protected void initializeDrawable(int[] frameResIDs, String callView) {
		// Each overload builds a new container, which replaces any earlier one, and callView
		// becomes the name that stop() matches against.
		mFasterAnimationsContainer = new FasterAnimationsContainer(getContext());
		if (mFasterAnimationsContainer != null) {
			mFasterAnimationsContainer.init(mImageFrame, callView);
			mFasterAnimationsContainer.addAllFrames(frameResIDs, mFrameDuration);
		}
	}

	/**
	 * Frames are every resource id from resID up to but not including resIDEnd, so 100 and 103
	 * give 100, 101 and 102; the ids must be consecutive.
	 */
	protected void initializeDrawable(int resID, int resIDEnd, String callView) {
		mFasterAnimationsContainer = new FasterAnimationsContainer(getContext());
		if (mFasterAnimationsContainer != null) {
			mFasterAnimationsContainer.init(mImageFrame, callView);
			mFasterAnimationsContainer.addAllFrames(resID, resIDEnd, mFrameDuration);
		}
	}

	/**
	 * No caller name is set here, so only stopFasterAnimation(null) gets past the name check in
	 * stop().
	 */
	protected void initializeDrawable(String resPkgName, int[] frameResIDs) {
		mFasterAnimationsContainer = new FasterAnimationsContainer(getContext());
		if (mFasterAnimationsContainer != null) {
			mFasterAnimationsContainer.init(resPkgName, mImageFrame);
			mFasterAnimationsContainer.addAllFrames(frameResIDs, mFrameDuration);
		}
	}

	public void setFrameDuration(int duration) {
		mFrameDuration = duration;
	}

	/**
	 * A running fade is cancelled with its listeners removed first, so its end callback cannot
	 * stop the sequence that is about to start. The alpha the fade started from is put back.
	 */
	public void show(boolean isInfinite) {
		if (mHideAnimator != null && mHideAnimator.isRunning()) {
			Log.i(TAG, " Already Hide animation running.So cancel");
			mHideAnimator.removeAllListeners();
			mHideAnimator.cancel();
		}
		if (mHideAnimator != null) {
			mHideAnimator.setCurrentFraction(0);
		}
		mHideAnimator = null;

		// Without an earlier initializeDrawable call, show only cancels the fade.
		if (mFasterAnimationsContainer != null) {
			mFasterAnimationsContainer.setInfinite(isInfinite);
			mFasterAnimationsContainer.setOnAnimationStoppedListener(StopListener);
			mFasterAnimationsContainer.setOnAnimationFrameChangedListener(ChangeListener);
			mFasterAnimationsContainer.start();
		}
	}

	FasterAnimationsContainer.OnAnimationStoppedListener StopListener = new FasterAnimationsContainer.OnAnimationStoppedListener() {
		@Override
		public void onAnimationStopped() {
			Log.i(TAG, " onAnimationStopped");
		}
	};

	FasterAnimationsContainer.OnAnimationFrameChangedListener ChangeListener = new FasterAnimationsContainer.OnAnimationFrameChangedListener() {
		@Override
		public void onAnimationFrameChanged(int index) {
			if (index == (mFasterAnimationsContainer.getFrameCnt() - 1)) {
			}
		}
	};

	/**
	 * A call made while a fade is running is ignored, so the caller name from the first call is
	 * the one used to stop.
	 */
	public void hide(final String callView) {
		if (mHideAnimator != null && mHideAnimator.isRunning()) {
			Log.i(TAG, " Already Hide animation running");
			return;
		}
		mHideAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.f);
		mHideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Stops the sequence only once alpha has reached zero, using the caller name that
				// was given to hide.
				stopFasterAnimation(callView);
			}
		});
		mHideAnimator.setDuration(500);
		mHideAnimator.start();
	}

	/**
	 * stop() returns without doing anything when callView differs from the name set at
	 * initializeDrawable, while null always passes.
	 */
	public void stopFasterAnimation(final String callView) {
		if (mFasterAnimationsContainer != null) {
			mFasterAnimationsContainer.stop(callView);
		}
	}

	boolean mNeedRotation = false;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i(TAG, "onSizeChanged W : " + w + "  h : " + h);

		mWidth = w;
		mHeight = h;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The stored orientation starts as portrait, so the first landscape configuration sets the
		// flag.
		if (newConfig.orientation != mPreOrientation) {
			mPreOrientation = newConfig.orientation;
			Log.i(TAG, " onConfigurationChanged  : " + mPreOrientation);
			mNeedRotation = true;
		}
	}
}
