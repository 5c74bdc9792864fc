/*
 * Replaces ImageView's drawing. onDraw turns the drawable into a bitmap, paints it through a
 * BitmapShader as a circle at the view's centre, then strokes the rings around it. The circle
 * shrinks by one border thickness for each coloured ring, so the picture and its rings together
 * fit the shorter side of the view. mPaint and mMatrix are reused from one draw to the next.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xf.personalEF.oramirror.R;

/**
 * 圆形图片: shows its picture cut to a circle, centre-cropped, inside up to two border rings (the
 * roundedimageview attributes: an inside ring next to the picture and an outside ring around it,
 * each drawn only when its colour is set). The background, if any, is drawn as usual.
 */
public class RoundImageView extends ImageView {

	private int mBorderThickness = 0;
	/**
	 * A colour of 0 counts as unset, so a fully transparent colour draws no ring.
	 */
	private int mBorderOutsideColor = 0;
	private int mBorderInsideColor = 0;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix mMatrix = new Matrix();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mBorderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		mBorderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		mBorderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Nothing is drawn before layout or without a picture. super.onDraw is never called, so
		// ImageView's own drawing never takes place.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		int rings = (mBorderInsideColor != 0 ? 1 : 0) + (mBorderOutsideColor != 0 ? 1 : 0);
		// Example: a 100 x 80 view with thickness 4 and both colours set gives cx 50, cy 40 and
		// radius 40 - 8 = 32.
		float radius = Math.min(cx, cy) - rings * mBorderThickness;
		if (radius <= 0) {
			return;
		}

		// Centre crop: the shorter side of the picture fills the circle's diameter.
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		mMatrix.reset();
		mMatrix.setScale(scale, scale);
		// Example: a 200 x 100 bitmap with radius 32 gives a scale of max(0.32, 0.64) = 0.64. That
		// makes a 128 x 64 image, shifted so that its centre sits at the view's centre.
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius, mPaint);
		// The shader is cleared so that the rings are drawn in flat colour.
		mPaint.setShader(null);

		if (mBorderThickness > 0) {
			// A stroke straddles its circle, so placing it half a thickness out puts the inside
			// ring just outside the picture. In the example, the inside ring spans 32 to 36, and
			// the outside ring at 38 spans 36 to 40.
			float ring = radius + mBorderThickness / 2f;
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(mBorderThickness);
			if (mBorderInsideColor != 0) {
				mPaint.setColor(mBorderInsideColor);
				canvas.drawCircle(cx, cy, ring, mPaint);
				ring += mBorderThickness;
			}
			if (mBorderOutsideColor != 0) {
				mPaint.setColor(mBorderOutsideColor);
				canvas.drawCircle(cx, cy, ring, mPaint);
			}
		}
	}

	/**
	 * Drawables without a size of their own are drawn at the view's size.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is used at its own size, and the matrix does the
			// scaling.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		// For other drawables a new bitmap is made on every draw; ARGB_8888 keeps transparent
		// parts transparent.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

}
