/*
 * Hands the VIDirector base the fixed ratios for one punch-hole layout and the name of a
 * face-unlock JSON asset chosen by keyguard wallpaper brightness; both camera affordance methods
 * return null, so only the face-recognition visual gets data.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import android.content.Context;
import android.graphics.PointF;

import com.samsung.android.edgelightingeffectunit.utils.Utils;

public class VIDirectorBloom extends VIDirector {

    // camera location percent point
    private PointF mCameraLocPercent = new PointF(0.50000f, 0.02086f);

    // face recognition VI size percent point
    private PointF mFaceVISizePercent = new PointF(0.0972f, 0.0398f);

    public VIDirectorBloom(Context context) {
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
        // The wallpaper is checked on each call and not cached, so two calls can yield different
        // names.
        boolean isWhiteBg = Utils.isWhiteKeyguardWallpaper(mContext);
        return (isWhiteBg) ? "face_unlocking_cutout_ic_whitebg_b0.json" : "face_unlocking_cutout_ic_b0.json";
    }
}
