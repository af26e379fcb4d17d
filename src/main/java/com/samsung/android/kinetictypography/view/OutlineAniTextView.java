/*
 * Draws a red dotted outline of the view's text on top of the normal TextView rendering, showing a
 * growing share of the dots as a progress value rises from 0 to 1. Once a layout exists,
 * prepareData turns the text into a glyph outline path (extractTextPath) and samples that path
 * into evenly spaced points (prepareTextEffect). draw then plots the first progress fraction of
 * those points. The PROGRESS property lets an animator drive setProgress, which triggers a redraw.
 */
package com.samsung.android.kinetictypography.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.samsung.android.kinetictypography.util.Log;
import com.samsung.android.kinetictypography.util.Util;

import java.util.ArrayList;

public class OutlineAniTextView extends TextView {

	/**
	 * Animatable handle on progress; get returns null and setValue does nothing when the target is
	 * not an OutlineAniTextView.
	 */
	public static final Property PROGRESS = new FloatProperty(
			"progress") {
		@Override
		public Object get(Object object) {
			if (object instanceof OutlineAniTextView) {
				return Float
						.valueOf(((OutlineAniTextView) object).getProgress());
			}
			return null;
		}

		@Override
		public void setValue(Object object, float value) {
			if (object instanceof OutlineAniTextView) {
				((OutlineAniTextView) object).setProgress(value);
			}
		}
	};

	String mText;
	boolean mInitialized = false;
	/**
	 * Spacing in path-length units between sampled dots; with 1 a contour 120 units long gives 120
	 * dots.
	 */
	int DRAWING_ELEMENT_INTERVAL = 1;
	int PATH_DRAWING_STROKE_WIDTH = 1;
	float progress = 1f;

	final Paint mTextDrawingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Sampled outline points in contour order, rebuilt by prepareTextEffect and read by draw.
	 */
	final ArrayList<DrawingElementInfo> mDrawingElementList = new ArrayList<DrawingElementInfo>();

	private final Path mTextPath = new Path();
	private TextPaint mTextPathPaint;

	public OutlineAniTextView(Context context) {
		super(context);
		init();
	}

	public OutlineAniTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OutlineAniTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	    this.invalidate();
	}

	
	/**
	 * This overloads the String form only; while mInitialized is false (during construction) it
	 * stores the text without building any path.
	 */
	public void setText(String text_string) {
		super.setText(text_string);
		mText = text_string;

		if (mInitialized){
			// Without a layout the path is built after the next layout pass.
			if (Util.hasLayoutOrWait(this, this::prepareData)) {
				prepareData();
			}
		}
	}
	void extractTextPath(String text){
		
		// A fresh paint copies the view's current size, color and typeface, so the outline follows
		// the latest styling each time it is rebuilt.
		mTextPathPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPathPaint.setTextSize(getTextSize());
		mTextPathPaint.setColor(getCurrentTextColor());
		mTextPathPaint.setTypeface(getTypeface());
		
		mTextPath.reset();
		// The path comes out in text-local coordinates with the baseline at y = 0, so glyph tops
		// have negative y.
		mTextPathPaint.getTextPath(text, 0, text.length(), 0, 0, mTextPath);
		
		RectF rect = new RectF();
		mTextPath.computeBounds(rect, true);
		
		Rect myrect = new Rect();
		mTextPathPaint.getTextBounds(text, 0, text.length(), myrect);
		

		// Align the path's left edge with the layout's first line and its top with the font's top metric
		mTextPath.offset(-rect.left + myrect.left + getLayout().getLineLeft(0), -mTextPathPaint.getFontMetrics().top);
	}
	/**
	 * The constructors call this, so the outline cannot be built yet; the one-shot layout listener
	 * builds it after the first layout pass.
	 */
	public void init() {
		if (mInitialized == false) {
			
			mText = getText().toString();
			setText(mText); 
			mTextDrawingPaint.setDither(true);
			mTextDrawingPaint.setColor(0xffff0000);
			mTextDrawingPaint.setStrokeWidth(PATH_DRAWING_STROKE_WIDTH);
			mTextDrawingPaint.setStyle(Paint.Style.FILL_AND_STROKE);

			mInitialized = true;
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


						@Override
						public void onGlobalLayout() {
							Log.debug("");
							// The listener removes itself, so later layout passes do not rebuild
							// the path; setText handles text changes.
							getViewTreeObserver().removeOnGlobalLayoutListener(this);
							mInitialized = true;
							
							prepareData();
						}
					});
		}
	}

	/**
	 * If mText is null the previous path is sampled again unchanged.
	 */
	private void prepareData() {
		if (mText != null) {
			extractTextPath(mText);
		}
		
		prepareTextEffect(mTextPath);
	}

	@Override
	public void draw(Canvas canvas) {
		// Normal text is drawn first, so the dots sit on top of it.
		super.draw(canvas);
		
		// Scales the dot count by progress, e.g. 200 dots at progress 0.5 gives cnt 100.
		int cnt = (int)(mDrawingElementList.size() * progress);

		int i = 0;
		for (DrawingElementInfo info : mDrawingElementList) {
			// A progress above 1 leaves cnt past the list end and every dot is drawn; a negative
			// progress draws none.
			if (i >= cnt)
				break;
			canvas.drawPoint(info.pX, info.pY, mTextDrawingPaint);
			i++;
		}
	}

	void prepareTextEffect(Path path) {
		int i = -1;
		float len=0.0f;
		
		// forceClosed is false, so open contours are measured as they are.
		PathMeasure pm = new PathMeasure(path, false);
		float[] coordinates = new float[2];
		float[] tan = new float[2];

		mDrawingElementList.clear();

		// Each pass samples the current contour, then nextContour moves to the next glyph piece
		// until none are left.
		do {
			len = pm.getLength();
		
			// Setting Interval
			int DivCount = (int) (len / DRAWING_ELEMENT_INTERVAL);
			float interval = len / DivCount;
			
			for (int j = 0; j < DivCount; j++) {
				i++;
				pm.getPosTan(j * interval, coordinates, tan);

				DrawingElementInfo info = new DrawingElementInfo(coordinates[0], coordinates[1]);
				// i counts across all contours and equals the list size here, so each point is
				// appended at the end.
				mDrawingElementList.add(i, info);
			}
		} while (pm.nextContour());
	}

	class DrawingElementInfo {
		float pX;
		float pY;

		public DrawingElementInfo(float _pX, float _pY) {
			this.pX = _pX;
			this.pY = _pY;
		}

	}
}
