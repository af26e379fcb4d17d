/*
 * Supplies face-recognition punch-hole geometry for one device. The camera centre sits at 0.8176
 * of the portrait width and 0.0281 of the height, and the face box spans 0.2546 by 0.0571.
 * Camera-affordance size and file are null, so that animation gets an empty Rect and prepareVI
 * skips it.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import android.content.Context;
import android.graphics.PointF;

import com.samsung.android.edgelightingeffectunit.utils.Utils;

public class VIDirectorBeyondX extends VIDirector {
    private PointF mCameraLocPercent = new PointF(0.8176f, 0.0281f);
    /**
     * Half the height, 0.02855, exceeds the location y of 0.0281, so the top edge is slightly
     * negative; on a 3040-pixel height, 3040*(-0.00045) = -1.37, which truncates to -1.
     */
    private PointF mFaceVISizePercent = new PointF(0.2546f, 0.0571f);

    public VIDirectorBeyondX(Context context) {
        super(context);
    }

    @Override
    protected PointF getCameraLocationRatio() {
        return mCameraLocPercent;
    }

    @Override
    protected PointF getCameraAffordanceVISizeRatio() {
        return null;
    }

    @Override
    protected PointF getFaceRecognitionVISizeRatio() {
        return mFaceVISizePercent;
    }

    @Override
    public String getCameraAffordanceVIFileName() {
        return null;
    }

    @Override
    public String getFaceRecognitionVIFileName() {
        // The file chosen depends on whether the keyguard wallpaper is judged white.
        boolean isWhiteBackgound = Utils.isWhiteKeyguardWallpaper(mContext);
        return isWhiteBackgound ? "face_unlocking_cutout_ic_whitebg_bx.json" :
                "face_unlocking_cutout_ic_bx.json";
    }
}
