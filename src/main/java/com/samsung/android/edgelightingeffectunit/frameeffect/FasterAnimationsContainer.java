/*
 * Plays a list of image resources as a timed sequence in one ImageView, decoding each frame off
 * the main thread. init() binds the view (held softly), a Handler on the calling thread and the
 * resources of a package, and the addFrame methods fill the list. start() posts a runnable that,
 * on each tick, advances mIndex, launches a decode task for that frame and reposts itself after
 * the frame's duration. The decode sets the drawable and reports the index to the frame listener.
 * stop() drops pending ticks, notifies the stop listener, resets the index and cancels the decodes
 * recorded in mTaskMap.
 */
package com.samsung.android.edgelightingeffectunit.frameeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class FasterAnimationsContainer {

	public static interface OnAnimationStoppedListener {
		public void onAnimationStopped();
	}

	public static interface OnAnimationFrameChangedListener {
		public void onAnimationFrameChanged(int index);
	}

	private static final String TAG = FasterAnimationsContainer.class.getSimpleName();

	private ArrayList<AnimationFrame> mAnimationFrames;

	private Handler mHandler;

	Resources mResPkgResources;
	/**
	 * A value of -1 means no frame has been shown yet; getNext pre-increments, so the first frame
	 * played is 0.
	 */
	private int mIndex;
	/**
	 * mShouldRun is the requested state, and mIsRunning tells whether a tick loop has run and not
	 * yet ended.
	 */
	private boolean mShouldRun;
	private boolean mIsRunning;
	/**
	 * If the view has been collected, the next tick ends the loop.
	 */
	private SoftReference<ImageView> mSoftReferenceImageView;
	private OnAnimationStoppedListener mOnAnimationStoppedListener;
	private OnAnimationFrameChangedListener mOnAnimationFrameChangedListener;

	private boolean mIsInfinite = false;

	/**
	 * Pending decode tasks, keyed by resource id, so stop() can cancel them. A repeated id
	 * replaces the earlier entry. Decodes remove their own entry from a pool thread.
	 */
	private ConcurrentHashMap<Integer, GetImageDrawableTask> mTaskMap = new ConcurrentHashMap<Integer, GetImageDrawableTask>();

	/**
	 * Counts delivered decodes, including null ones, since the last stop, which logs it and resets
	 * it.
	 */
	int frameCnt = 0;

	private Context mContext;
	PackageManager manager;

	private String mCallName;
	private String mResPkgName;

	/**
	 * When set, decodes reuse it as inBitmap; both the constructor and getInstance clear it.
	 */
	private Bitmap mRecycleBitmap;
	private static FasterAnimationsContainer sInstance = null;

	public FasterAnimationsContainer(Context context) {
		mContext = context;
		manager = mContext.getPackageManager();
		mRecycleBitmap = null;
	}

	/**
	 * Lazily creates one shared instance from the first context given, and the contexts of later
	 * calls are ignored.
	 */
	public static FasterAnimationsContainer getInstance(Context context) {
		if (sInstance == null) {
			Log.i(TAG, " make new instance");
			sInstance = new FasterAnimationsContainer(context);
		}
		sInstance.mRecycleBitmap = null;
		return sInstance;
	}

	public void init(final ImageView imageView, String callViewName) {
		init(mContext.getPackageName(), imageView);
		Log.i(TAG, " init call view  : " + callViewName);
		// Set after the inner init, so a stop made there uses the previous name and passes the
		// name check.
		mCallName = callViewName;
	}

	/**
	 * The Handler binds to the calling thread's Looper, so call this on a thread that has one. If
	 * the package is not found, no resources are loaded, and decodes yield null drawables that are
	 * not shown. A running sequence is stopped first, on the handler and frames it runs with.
	 */
	public void init(final String resPkgName, final ImageView img) {
		if (mIsRunning) {
			stop(mCallName);
		}

		// The frame list exists only from here on, so the add and remove methods need init to have
		// run first.
		mAnimationFrames = new ArrayList<AnimationFrame>();
		mSoftReferenceImageView = new SoftReference<ImageView>(img);
		mHandler = new Handler();

		mResPkgName = resPkgName;
		try {
			mResPkgResources = manager.getResourcesForApplication(mResPkgName);
		} catch (PackageManager.NameNotFoundException e) {
			mResPkgResources = null;
			e.printStackTrace();
		}

		mShouldRun = false;
		mIsRunning = false;
		mIndex = -1;
	}

	/**
	 * Later frames shift up by one, and an index past the end throws IndexOutOfBoundsException.
	 */
	public void addFrame(int index, int resId, int duration) {
		mAnimationFrames.add(index, new AnimationFrame(resId, duration));
	}

	public void addFrame(int resId, int duration) {
		mAnimationFrames.add(new AnimationFrame(resId, duration));
	}

	public void addAllFrames(int[] frameResIDs, int duration) {
		for (int resId : frameResIDs)
			mAnimationFrames.add(new AnimationFrame(resId, duration));
	}

	/**
	 * endIdx is exclusive.
	 */
	public void addAllFrames(int startIdx, int endIdx, int duration) {
		for (int i = startIdx; i < endIdx; i++)
			mAnimationFrames.add(new AnimationFrame(i, duration));
	}

	public void removeFrame(int index) {
		mAnimationFrames.remove(index);
	}

	public void removeAllFrames() {
		mAnimationFrames.clear();
	}

	public void replaceFrame(int index, int resId, int duration) {
		mAnimationFrames.set(index, new AnimationFrame(resId, duration));
	}

	private AnimationFrame getNext() {
		mIndex++;
		// With 3 frames, index 2 becomes 3 and wraps to 0.
		if (mIndex >= mAnimationFrames.size())
			mIndex = 0;
		return mAnimationFrames.get(mIndex);
	}

	public void setOnAnimationStoppedListener(OnAnimationStoppedListener listener) {
		mOnAnimationStoppedListener = listener;
	}

	public void setOnAnimationFrameChangedListener(OnAnimationFrameChangedListener listener) {
		mOnAnimationFrameChangedListener = listener;
	}

	public void setInfinite(boolean isInfinite) {
		mIsInfinite = isInfinite;
	}

	public int getFrameCnt() {
		return mAnimationFrames != null ? mAnimationFrames.size() : 0;
	}

	public synchronized void start() {
		// Set before the running check, so calling start during a live loop just keeps it going.
		mShouldRun = true;

		if (mIsRunning) {
			Log.i(TAG, "FramesSequenceAnimation start  mIsRunning ");
			return;
		}

		Log.i(TAG, "FramesSequenceAnimation start full size : " + mAnimationFrames.size());

		// The first tick runs on the handler's thread as soon as its queue reaches it, with no
		// delay.
		mHandler.post(new FramesSequenceAnimation());
	}

	public synchronized void stop(String callView) {

		// A null callView always gets through; any other name must equal the one given to init.
		if ((callView != null) && (!(callView.equals(mCallName)))) {
			Log.i(TAG, "animation stop   call view " + callView + " ori : " + mCallName);
			return;
		}

		mShouldRun = false;

		int dropCnt = 0;
		// Removing every callback drops the next tick, so no new decode starts after this point.
		mHandler.removeCallbacksAndMessages(null);
		if (null != mOnAnimationStoppedListener) {
			mOnAnimationStoppedListener.onAnimationStopped();
		}

		mIsRunning = false;

		mIndex = -1;

		// Cancels the pending decode of every frame, whatever its id.
		for (AnimationFrame frame : mAnimationFrames) {
			GetImageDrawableTask task = mTaskMap.get(frame.getResourceId());
			if (task != null) {
				dropCnt++;
				task.cancel(true);
			}
		}
		Log.i(TAG, "animation stop   drop frame: " + dropCnt + " full frame : " + frameCnt);
		frameCnt = 0;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private class GetImageDrawableTask extends AsyncTask<Integer, Void, Drawable> {
		private ImageView mImageView;

		public GetImageDrawableTask(ImageView img) {
			mImageView = img;
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		protected Drawable doInBackground(Integer... params) {
			Drawable dr = null;
			// Below SDK 11 the frame comes from this app's own resources rather than from
			// mResPkgResources.
			if (Build.VERSION.SDK_INT < 11) {
				dr = mContext.getResources().getDrawable(params[0], null);
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Decoded bitmaps are mutable, which reuse through inBitmap requires.
				opt.inMutable = true;
				if ((mRecycleBitmap != null) && (mRecycleBitmap.getConfig() != null)) {
					opt.inBitmap = mRecycleBitmap;
				}

				// If the package's resources could not be loaded, dr stays null, the entry stays
				// in mTaskMap and no image is set.
				if (mResPkgResources != null) {
					Bitmap bitmap = BitmapFactory.decodeResource(mResPkgResources, params[0].intValue(), opt);
					dr = new BitmapDrawable(mResPkgResources, bitmap);
					mTaskMap.remove(params[0]);
				}
			}
			return dr;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			frameCnt++;
			if (result != null) {
				mImageView.setImageDrawable(result);
			}

			// Reports mIndex as it stands when the decode is delivered, and a later tick may
			// already have moved it on.
			if (mOnAnimationFrameChangedListener != null)
				mOnAnimationFrameChangedListener.onAnimationFrameChanged(mIndex);
		}
	}

	private class FramesSequenceAnimation implements Runnable {

		@Override
		public void run() {
			ImageView imageView = mSoftReferenceImageView.get();

			// The loop ends here once stop() has cleared mShouldRun or the view is gone.
			if (!mShouldRun || null == imageView) {
				mIsRunning = false;
				return;
			}
			mIsRunning = true;

			// A finite run of 3 frames ends after index 2, since 2 < 2 fails. If the view is not
			// shown, or the run is finite and done, nothing is reposted and mIsRunning stays true
			// until stop or init clears it.
			if (imageView.isShown()
					&& ((!mIsInfinite && (mIndex < (mAnimationFrames.size() - 1))) || (mIsInfinite))) {
				AnimationFrame frame = getNext();

				GetImageDrawableTask task = new GetImageDrawableTask(imageView);
				task.execute(frame.getResourceId());
				mTaskMap.put(frame.getResourceId(), task);

				// The frame's duration is the delay in milliseconds before the next tick.
				mHandler.postDelayed(this, frame.getDuration());
			}
		}

	}

	/**
	 * A fixed pair of a resource id and the delay in milliseconds that follows that frame.
	 */
	private static class AnimationFrame {
		private int mResourceId;
		private int mDuration;

		AnimationFrame(int resourceId, int duration) {
			mResourceId = resourceId;
			mDuration = duration;
		}

		public int getResourceId() {
			return mResourceId;
		}

		public int getDuration() {
			return mDuration;
		}
	}

}
