package com.samsung.android.sdk.edgelighting;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Base for edge-lighting effects; subclasses receive both the application context and the parent
 * context given here.
 */
public abstract class AbsEdgeLightingEffect {
    protected Context mAppContext;
    protected Context mParentContext;

    public AbsEdgeLightingEffect(Context appContext, Context parentContext) {
        mAppContext = appContext;
        mParentContext = parentContext;
    }

    /**
     * Plain holder of effect settings; the setters store the given arrays, icon, intent and bundle
     * by reference, without copying.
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

        public void setColors(int[] arg) {
            mEffectColors = arg;
        }

        public int[] getColors() {
            return mEffectColors;
        }

        public void setBlackBG(boolean arg) {
            this.mIsBlackBG = arg;
        }

        public boolean isBlackBG() {
            return mIsBlackBG;
        }

        public void setStrokeWidth(float arg) {
            this.mStrokeWidth = arg;
        }

        public float getStrokeWidth() {
            return mStrokeWidth;
        }

        public void setInfinite(boolean arg) {
            this.mIsInfinite = arg;
        }

        public boolean isInfinite() {
            return mIsInfinite;
        }

        public void setDuration(int arg) {
            this.mLightingDuration = arg;
        }

        public int getDuration() {
            return mLightingDuration;
        }

        public void setStrokeAlpha(float arg) {
            this.mStrokeAlpha = arg;
        }

        public float getStrokeAlpha() {
            return mStrokeAlpha;
        }

        public void setApplicationIcon(Drawable arg) {
            this.mAppIcon = arg;
        }

        /**
         * The m-prefixed getter names are public API; renaming them breaks callers.
         */
        public Drawable getmApplicationIcon() {
            return mAppIcon;
        }

        public void setTickerText(String[] arg) {
            mTickerText = arg;
        }

        public String[] getTickerText() {
            return mTickerText;
        }

        public void setPendingIntent(PendingIntent arg) {
            mPendingIntent = arg;
        }

        public PendingIntent getPendingIntent() {
            return mPendingIntent;
        }

        public void setNotificationKey(String arg) {
            mNotificationKey = arg;
        }

        public String getmNotificationKey() {
            return mNotificationKey;
        }

        public void setDirty(boolean arg) {
            mIsDirty = arg;
        }

        public boolean ismDirty() {
            return mIsDirty;
        }

        public void setPreview(boolean arg) {
            mIsPreview = arg;
        }

        public boolean isPreview() {
            return mIsPreview;
        }

        public void setExtra(Bundle arg) {
            mExtra = arg;
        }

        public Bundle getExtra() {
            return mExtra;
        }
    }

    /**
     * start and update both take the full EffectInfo; stop takes none.
     */
    public abstract void start(EffectInfo info);

    public abstract void update(EffectInfo info);

    public abstract void stop();

    public abstract void setWindowType(int arg);

    public abstract void setOnCallback(IEdgeLIghtingEffectCallback arg);

    /**
     * Callback to the effect's owner for start and stop, and for the click, swipe and fling-down
     * gestures on the toast; isLeft tells the fling side.
     */
    public interface IEdgeLIghtingEffectCallback {
        void onStarted();
        void onStopped();
        void onClickedToast();
        void onSwipedToast();
        void onFlingDownedToast(boolean isLeft);
    }
}
