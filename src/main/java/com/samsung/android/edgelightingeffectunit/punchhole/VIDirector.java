/*
 * Serves as the base for device-specific punch-hole animation geometry. Subclasses supply the
 * camera-centre ratio, size ratios for each animation and the asset names. getVIViewLocation turns
 * these into a pixel rectangle from the display's real size and current rotation, and
 * getVIViewRotation gives the matching view rotation. The display is fetched in the constructor
 * only when keyguard screen rotation is enabled; otherwise rotation reads as 0 until getScreenSize
 * fetches it lazily.
 */
package com.samsung.android.edgelightingeffectunit.punchhole;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.edgelightingeffectunit.utils.Utils;

public abstract class VIDirector {
    private static final String TAG = VIDirector.class.getSimpleName();

    protected Context mContext;

    /**
     * Stays null until keyguard rotation is enabled or getScreenSize first runs.
     */
    private Display mDisplay;

    public VIDirector(Context context) {
        mContext = context;
        if (Utils.shouldEnableKeyguardScreenRotation(mContext)) {
            mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }
    }

    public int getScreenRotation() {
        return mDisplay != null ? mDisplay.getRotation() : Surface.ROTATION_0;
    }

    public Point getScreenSize() {
        Point size = new Point();
        // After this lazy fetch, getScreenRotation also reports the display's real rotation, even
        // when keyguard rotation is disabled.
        if (mDisplay == null) {
            mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }
        // getRealSize includes system decorations and follows the current orientation, so x is the
        // long side in landscape.
        mDisplay.getRealSize(size);
        return size;
    }

    /**
     * The ratios are fractions of the portrait screen: x of its width, y of its height; the
     * location is the centre of the animation box.
     */
    abstract protected PointF getCameraLocationRatio();
    abstract protected PointF getCameraAffordanceVISizeRatio();
    abstract protected PointF getFaceRecognitionVISizeRatio();

    abstract public String getCameraAffordanceVIFileName();
    abstract public String getFaceRecognitionVIFileName();

    /**
     * A worked case on a 1440x3040 portrait screen, with location (0.9037,0.0307) and size
     * (0.1148,0.0614): left = 1440*(0.9037-0.0574) = 1218, top = 3040*(0.0307-0.0307) = 0, right =
     * 1218+165 = 1383, bottom = 186.
     */
    public Rect getVIViewLocation(int anim, boolean rtl) {
        Rect viRect = new Rect();

        PointF displayRatioInfo = getCameraLocationRatio();

        PointF viViewSize = null;

        switch (anim) {
            case PunchHoleVIView.ANIMATION_CAMERA_AFFORDANCE:
                viViewSize = getCameraAffordanceVISizeRatio();
                break;

            case PunchHoleVIView.ANIMATION_FACE_RECOGNITION:
                viViewSize = getFaceRecognitionVISizeRatio();
                break;

            default:
                break;
        }

        if (viViewSize == null) {
            Log.d(TAG, "getVIViewLocation() - return; vi size is not supported, animation = "
                    + anim);
            // The returned Rect is all zeros, so the caller sizes the view 0 by 0.
            return viRect;
        }

        Point lcdSize = getScreenSize();

        switch (getScreenRotation()) {
            // In landscape, lcdSize.y is the portrait width, so the sizes use the swapped
            // dimension, and the portrait x ratio runs up the screen as 1 - x.
            case Surface.ROTATION_90:
                viRect.left = (int) ((float) lcdSize.x * displayRatioInfo.y
                        - (float) lcdSize.y * viViewSize.x * 0.5f);
                viRect.top = (int) ((float) lcdSize.y * (1 - displayRatioInfo.x)
                        - (float) lcdSize.x * viViewSize.y * 0.5f);
                viRect.right = (int) (viRect.left + (float) lcdSize.y * viViewSize.x);
                viRect.bottom = (int) (viRect.top + (float) lcdSize.x * viViewSize.y);
                break;
            // This mirrors the 90 case, with the portrait y ratio measured from the right and the
            // x ratio from the top.
            case Surface.ROTATION_270:
                viRect.left = (int) ((float) lcdSize.x * (1 - displayRatioInfo.y)
                        - (float) lcdSize.y * viViewSize.x * 0.5f);
                viRect.top = (int) ((float) lcdSize.y * displayRatioInfo.x
                        - (float) lcdSize.x * viViewSize.y * 0.5f);
                viRect.right = (int) (viRect.left + (float) lcdSize.y * viViewSize.x);
                viRect.bottom = (int) (viRect.top + (float) lcdSize.x * viViewSize.y);
                break;
            // ROTATION_180 also falls through to the portrait formula.
            case Surface.ROTATION_0:
                // portrait
            default:
                viRect.left = (int) ((float) lcdSize.x * (displayRatioInfo.x - viViewSize.x
                        * 0.5f));
                viRect.top = (int) ((float) lcdSize.y * (displayRatioInfo.y - viViewSize.y
                        * 0.5f));
                viRect.right = (int) (viRect.left + (float) lcdSize.x * viViewSize.x);
                viRect.bottom = (int) (viRect.top + (float) lcdSize.y * viViewSize.y);
                break;
        }
        // for RTL layout
        if (rtl) {
            // Shifts the rect by the screen width and swaps its edges: left 1218 and right 1383 on
            // a width of 1440 become left -57 and right -222, so right < left.
            int left = viRect.left;
            viRect.left = viRect.right - lcdSize.x;
            viRect.right = left - lcdSize.x;
        }

        return viRect;
    }

    /**
     * Rotating the view opposite to the screen keeps the animation upright: 90 maps to 270, 270
     * maps to 90, and other rotations map to 0.
     */
    public int getVIViewRotation() {
        int rotation = 0;
        switch (getScreenRotation()) {
            case Surface.ROTATION_90:
                rotation = 270;
                break;
            case Surface.ROTATION_270:
                rotation = 90;
                break;
            case Surface.ROTATION_0:
                // portrait
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }
}
