/*
 * Defines the contract for an edge lighting effect: subclasses get an application and a parent
 * Context at construction and are driven through start, update and stop. Each call carries an
 * EffectInfo, a settings holder whose fields the caller fills in through plain setters, such as
 * colors, stroke width and alpha, duration, infinite looping, ticker text and a PendingIntent.
 * Subclasses report lifecycle and toast gestures back through the IEdgeLIghtingEffectCallback
 * registered with setOnCallback.
 */
package com.samsung.android.sdk.edgelighting;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public abstract class AbsEdgeLightingEffect {
    /**
     * Kept for subclasses; this class only stores the two contexts and never reads them.
     */
    protected Context mAppContext;
    protected Context mParentContext;

    public AbsEdgeLightingEffect(Context appContext, Context parentContext) {
        mAppContext = appContext;
        mParentContext = parentContext;
    }

    /**
     * Plain holder with no defaults beyond Java's zero, false and null, so unset colors, icon,
     * ticker text, intent, key and extras read as null.
     */
    public static class EffectInfo {
        private boolean mIsBlackBG;
        private float mStrokeWidth;
        private float mStrokeAlpha;
        private boolean mIsInfinite;
        private int mLightingDuration;
        private int[] mEffectColors;
        private Drawable mAppIcon;
        private String[] mTickerText;
        private PendingIntent mPendingIntent;
        private String mNotificationKey;
        private boolean mIsDirty;
        private boolean mIsPreview;
        private Bundle mExtra;

        /**
         * Stores the caller's array reference, so later edits to that array are seen through
         * getColors.
         */
        public void setColors(int[] colors) {
            mEffectColors = colors;
        }

        public int[] getColors() {
            return mEffectColors;
        }

        public void setBlackBG(boolean isBlackBG) {
            this.mIsBlackBG = isBlackBG;
        }

        public boolean isBlackBG() {
            return mIsBlackBG;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.mStrokeWidth = strokeWidth;
        }

        public float getStrokeWidth() {
            return mStrokeWidth;
        }

        public void setInfinite(boolean isInfinite) {
            this.mIsInfinite = isInfinite;
        }

        public boolean isInfinite() {
            return mIsInfinite;
        }

        public void setDuration(int duration) {
            this.mLightingDuration = duration;
        }

        public int getDuration() {
            return mLightingDuration;
        }

        public void setStrokeAlpha(float strokeAlpha) {
            this.mStrokeAlpha = strokeAlpha;
        }

        public float getStrokeAlpha() {
            return mStrokeAlpha;
        }

        public void setApplicationIcon(Drawable icon) {
            this.mAppIcon = icon;
        }

        public Drawable getmApplicationIcon() {
            return mAppIcon;
        }

        /**
         * Stored by reference like the colors array.
         */
        public void setTickerText(String[] tickerText) {
            mTickerText = tickerText;
        }

        public String[] getTickerText() {
            return mTickerText;
        }

        public void setPendingIntent(PendingIntent pendingIntent) {
            mPendingIntent = pendingIntent;
        }

        public PendingIntent getPendingIntent() {
            return mPendingIntent;
        }

        public void setNotificationKey(String notificationKey) {
            mNotificationKey = notificationKey;
        }

        public String getmNotificationKey() {
            return mNotificationKey;
        }

        /**
         * Only a flag store here; subclasses decide what dirty means.
         */
        public void setDirty(boolean isDirty) {
            mIsDirty = isDirty;
        }

        public boolean ismDirty() {
            return mIsDirty;
        }

        public void setPreview(boolean isPreview) {
            mIsPreview = isPreview;
        }

        public boolean isPreview() {
            return mIsPreview;
        }

        /**
         * Free-form extra settings passed through untouched.
         */
        public void setExtra(Bundle extra) {
            mExtra = extra;
        }

        public Bundle getExtra() {
            return mExtra;
        }
    }

    /**
     * Begins showing the effect described by info; implementations report through onStarted on the
     * registered callback.
     */
    public abstract void start(EffectInfo info);

    /**
     * Applies a changed EffectInfo to an effect that is already running.
     */
    public abstract void update(EffectInfo info);

    public abstract void stop();

    /**
     * The int is passed through to the subclass, which chooses how to use it.
     */
    public abstract void setWindowType(int type);

    /**
     * Registers the receiver for start, stop and toast gesture events.
     */
    public abstract void setOnCallback(IEdgeLIghtingEffectCallback callback);

    /**
     * Callback to the effect's owner for start and stop, and for the click, swipe and fling-down
     * gestures on the toast; isActivity tells whether the flung toast's intent opens an activity.
     */
    public interface IEdgeLIghtingEffectCallback {
        void onStarted();
        void onStopped();
        void onClickedToast();
        void onSwipedToast();
        void onFlingDownedToast(boolean isActivity);
    }
}
