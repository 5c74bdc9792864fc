/*
 * Draws a circular progress indicator. The constructor reads colours, sizes, max, text visibility
 * and style from XML attributes, with defaults scaled to the screen density. onMeasure picks a
 * fallback size. onDraw paints a background ring, then a progress arc starting at the top, then an
 * optional percentage centred in the ring. The setters change fields that onDraw reads and
 * schedule a redraw.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.xf.personalEF.oramirror.R;

/**
 * 圆形进度条: a ring whose arc shows progress out of max, with the percentage in its middle. The
 * look comes from the RoundProgressBar attributes. Every setter only stores its value and asks
 * for a redraw through postInvalidate, so they may be called from a worker thread.
 */
public class RoundProgressBar extends View {

	/**
	 * Values of the style attribute: STROKE draws progress as an arc along the ring, and FILL
	 * draws it as a filled wedge from the centre.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * One Paint and one RectF are reused for every draw, so onDraw allocates nothing; each drawing
	 * step sets the colour, style and stroke it needs before use.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	private volatile int roundColor;
	private volatile int roundProgressColor;
	private volatile int textColor;
	private volatile float textSize;
	private float roundWidth;
	private int max;
	private volatile int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Defaults are given in dp and converted to pixels here; on a density of 2, for example,
		// the default text is 30px and the default ring is 10px wide.
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.BLUE);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.DKGRAY);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15 * density);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/**
	 * A size the layout leaves open (wrap_content, or a height inside a ScrollView) is 100dp.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (100 * getResources().getDisplayMetrics().density);
		// resolveSize uses the 100dp wish only when the spec allows it: an exact size wins, and an
		// at-most limit below 100dp caps it.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke is centred on the circle's path, so half the ring width is taken off to keep
		// the ring inside the view; a 200px wide view with a 10px ring gives a radius of 95.
		float radius = Math.min(cx, cy) - roundWidth / 2;
		if (radius <= 0) {
			return;
		}
		// progress is read once into a local so the arc and the text agree even if a setter on
		// another thread changes it mid-draw.
		int value = progress;

		// 背景圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(cx, cy, radius, paint);

		// The arc stops at a full ring; the text below still shows the real share, e.g. 130%.
		int shown = Math.max(0, Math.min(value, max));
		// Progress 30 of max 100 gives a 108 degree sweep; a max of zero or less draws no arc and
		// avoids dividing by zero.
		float sweep = max > 0 ? 360f * shown / max : 0;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(roundProgressColor);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The arc starts at -90 degrees, which is the top; with useCenter true the arc is
			// closed through the centre into a wedge.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable) {
			// Uses the unclamped value in long arithmetic so value * 100 cannot overflow an int;
			// integer division truncates, so 2 of 3 shows 66%.
			int percent = max > 0 ? (int) (value * 100L / max) : 0;
			String text = percent + "%";
			// The arc step leaves its stroke settings on the shared paint, so stroke width and
			// style are reset here to keep the text from being outlined.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			float textWidth = paint.measureText(text);
			// ascent is negative and descent positive, so subtracting half their sum centres the
			// glyphs vertically on cy.
			float baseline = cy - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, cx - textWidth / 2, baseline, paint);
		}
	}

	/**
	 * Safe from any thread.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	/**
	 * 设置圆环的颜色
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
		postInvalidate();
	}

	/**
	 * 设置圆环进度的颜色
	 */
	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
		postInvalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	/**
	 * The size is in pixels, as the textSize attribute gives it once resolved.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		postInvalidate();
	}

}
