/*
 * Draws a radar chart. setData and setLatitudeNum store volatile fields and post a redraw. onDraw
 * reads each field once into a local and computes the unit direction of every axis. It then draws,
 * in order, the grey rings and spokes, the axis titles, and one translucent filled, outlined
 * polygon per series. Series after the third reuse the colours from the start.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 蜘蛛网图: a radar chart. The first series gives the axes (one per entry, titled at its tip,
 * clockwise from the top); every series is drawn as a filled polygon over a web of latitudeNum
 * rings. Values are percentages: the rim stands for 100, or for the largest value when one is
 * higher. setData and setLatitudeNum may be called from a background thread.
 */
public class SpiderWebChart extends View {

	/**
	 * Opaque series colours; the fill uses each one with its alpha lowered.
	 */
	private static final int[] SERIES_COLORS = { 0xFFFF8800, 0xFF0099FF, 0xFF33AA33 };

	private volatile List<List<TitleValueEntity>> data;
	private volatile int latitudeNum = 5;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	public SpiderWebChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The lists are kept, not copied, so they must not change afterwards.
	 */
	public void setData(List<List<TitleValueEntity>> data) {
		this.data = data;
		postInvalidate();
	}

	/**
	 * 设置网的圈数
	 */
	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
		postInvalidate();
	}

	/**
	 * A size the layout leaves open (wrap_content, or a height inside a ScrollView) is 300dp.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (300 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<List<TitleValueEntity>> series = data;
		int rings = latitudeNum;
		// Nothing is drawn until the data holds a non-null first series, because that series sets
		// the number of axes.
		if (series == null || series.isEmpty() || series.get(0) == null) {
			return;
		}
		List<TitleValueEntity> axes = series.get(0);
		int count = axes.size();
		// Fewer than three axes make no web.
		if (count < 3 || rings < 1) {
			return;
		}

		float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Two text heights are kept free around the web for the titles; a 600px square at
		// scaledDensity 2 has textSize 24 and radius 252.
		float radius = Math.min(cx, cy) - textSize * 2;
		if (radius <= 0) {
			return;
		}
		float[] cos = new float[count];
		float[] sin = new float[count];
		for (int i = 0; i < count; i++) {
			// Angles start at -π/2 so axis 0 points up, and because screen y grows downward,
			// increasing angles run clockwise; with 5 axes they are 72 degrees apart.
			double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
			cos[i] = (float) Math.cos(angle);
			sin[i] = (float) Math.sin(angle);
		}

		// 网
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.LTGRAY);
		for (int r = 1; r <= rings; r++) {
			// Rings are evenly spaced; with 5 rings and radius 250 they sit at 50, 100, 150, 200
			// and 250.
			float ringRadius = radius * r / rings;
			path.reset();
			for (int i = 0; i < count; i++) {
				float x = cx + ringRadius * cos[i];
				float y = cy + ringRadius * sin[i];
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			canvas.drawPath(path, paint);
		}
		for (int i = 0; i < count; i++) {
			canvas.drawLine(cx, cy, cx + radius * cos[i], cy + radius * sin[i], paint);
		}

		// 标题
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(textSize);
		for (int i = 0; i < count; i++) {
			String title = axes.get(i).getTitle();
			if (title == null) {
				continue;
			}
			float x = cx + (radius + textSize / 2) * cos[i];
			float y = cy + (radius + textSize / 2) * sin[i];
			float width = paint.measureText(title);
			// Titles left of the centre end at their tip, those right of it start there.
			if (cos[i] < -0.1f) {
				x -= width;
			} else if (cos[i] <= 0.1f) {
				x -= width / 2;
			}
			if (sin[i] > 0.1f) {
				y += textSize;
			} else if (sin[i] >= -0.1f) {
				y += textSize / 2;
			}
			canvas.drawText(title, x, y, paint);
		}

		// The scale is at least 100 but grows to the largest value in any series, so no polygon
		// passes the rim; if the highest value is 150, a value of 75 sits at half the radius.
		// Every series list must be non-null here.
		float maxValue = 100;
		for (List<TitleValueEntity> list : series) {
			for (TitleValueEntity entity : list) {
				maxValue = Math.max(maxValue, entity.getValue());
			}
		}

		// 数据
		for (int s = 0; s < series.size(); s++) {
			List<TitleValueEntity> list = series.get(s);
			path.reset();
			// Values are taken by position, not matched by title; a shorter series stops early and
			// path.close joins its last point to its first, while extra entries are ignored.
			int points = Math.min(count, list.size());
			for (int i = 0; i < points; i++) {
				// Negative values are drawn at the centre.
				float rate = Math.max(0, list.get(i).getValue()) / maxValue;
				float x = cx + radius * rate * cos[i];
				float y = cy + radius * rate * sin[i];
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			int color = SERIES_COLORS[s % SERIES_COLORS.length];
			paint.setStyle(Paint.Style.FILL);
			// Keeps the RGB and sets the alpha to 0x66, about 40%; the outline is then drawn on
			// top in the opaque colour.
			paint.setColor(color & 0x66FFFFFF);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(color);
			canvas.drawPath(path, paint);
		}
	}

}
