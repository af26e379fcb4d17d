/*
 * Draws the view's text along a caller-supplied path instead of the usual layout, sliding it
 * toward the path's end as progress rises. setPath measures the path and stores how much path
 * length is left over beyond the text's width; onDraw multiplies that slack by progress to get the
 * start offset. Text paint styling is copied once at construction, and both setProgress and
 * updateProgress just store progress and redraw.
 */
package com.samsung.android.kinetictypography.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.widget.TextView;

public class PathAniTextView extends TextView {

	/**
	 * Animatable handle on progress for animators; non-PathAniTextView targets read as null and
	 * ignore writes.
	 */
	public static final Property PROGRESS = new FloatProperty(
			"progress") {

		@Override
		public Object get(Object object) {
			if (object instanceof PathAniTextView) {
				return Float.valueOf(((PathAniTextView) object).getProgress());
			}
			return null;
		}

		@Override
		public void setValue(Object object, float value) {
			if (object instanceof PathAniTextView) {
				((PathAniTextView) object).setProgress(value);
			}
		}
	};

	private Paint linePaint;
	private TextPaint textPaint;
	private Path path;
	/**
	 * Path length left over beyond the text width, computed in setPath.
	 */
	private float offset;
	private float progress = 1f;

	public PathAniTextView(Context context) {
		super(context);
		init(null, 0);
	}

	public PathAniTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public PathAniTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	private void init(AttributeSet attrs, int defStyle) {
		linePaint = new Paint();
		linePaint.setStrokeWidth(3);
		linePaint.setPathEffect(null);
		linePaint.setColor(0xFF000000);
		linePaint.setStyle(Paint.Style.STROKE);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// Size, color and typeface are read once here, so later styling changes on the view do not
		// reach this paint.
		textPaint.setColor(getCurrentTextColor());
		textPaint.setTextSize(getTextSize());
		textPaint.setColor(getCurrentTextColor());
		textPaint.setTypeface(getTypeface());
	}

	@Override
	protected void onDraw(Canvas canvas) {

		String s = this.getText().toString();

		// For a 500-long path and 200-wide text, offset is 300; progress 0.5 starts the text 150
		// along, and progress 1 ends it at the path's end.
		canvas.drawTextOnPath(s, path, offset * progress, 0, textPaint);
	}

	public void updateProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setPath(Path path) {
		this.path = path;
		PathMeasure pathMeasure = new PathMeasure(path, false);
		
		String s = this.getText().toString();
		
		// Uses the text as it is now; a later text change does not recompute offset, and text
		// wider than the path makes it negative.
		offset = pathMeasure.getLength() - textPaint.measureText(s);
	}
}
