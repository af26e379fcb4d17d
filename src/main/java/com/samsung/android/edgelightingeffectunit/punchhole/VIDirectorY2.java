/*
 * Supplies the VIDirector base with a camera location ratio of (0.5, 0.01875), a face-recognition
 * size ratio, and a face-unlock JSON name picked by wallpaper colour each time it is asked; both
 * camera affordance methods return null, so no affordance visual is configured.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import android.content.Context;
import android.graphics.PointF;

import com.samsung.android.edgelightingeffectunit.utils.Utils;

public class VIDirectorY2 extends VIDirector {
    // camera location percent point
    private PointF mCameraLocPercent = new PointF(0.5000f, 0.018750f);

    // face recognition VI size percent point, as on X1, whose centred hole sits at nearly the
    // same place
    private PointF mFaceVISizePercent = new PointF(0.0833f, 0.0375f);

    public VIDirectorY2(Context context) {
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
        // Null, like the affordance size ratio, so this layout has no affordance file name.
        return null;
    }

    @Override
    public String getFaceRecognitionVIFileName() {
        boolean isWhiteBg = Utils.isWhiteKeyguardWallpaper(mContext);
        return (isWhiteBg) ? "face_unlocking_cutout_ic_whitebg_b0.json" : "face_unlocking_cutout_ic_b0.json";
    }
}
