/*
 * Draws the view's drawable as a disc instead of using ImageView's own drawing: onDraw gets a
 * bitmap from getBitmap, scales it with the reused matrix so it covers the circle, centres it, and
 * paints the circle through a bitmap shader.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;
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

/**
 * 圆形头像: an ImageView that draws its image scaled to fill (center crop) the largest circle
 * that fits the view.
 */
public class CircleImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn when getBitmap returns null, as happens with no drawable or before
		// layout gives the view a size.
		Bitmap bitmap = getBitmap(getDrawable(), width, height);
		if (bitmap == null) {
			return;
		}
		float size = Math.min(width, height);
		// The larger ratio makes the bitmap cover the square of side size. For example, a 200x100
		// bitmap in a 100x100 view gives max(0.5, 1) = 1, so it stays 200x100 and its sides
		// overflow.
		float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		// Translating after scaling centres the scaled bitmap in the whole view, by -50 on x in
		// that example, so the circle shows the bitmap's middle.
		mMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2f,
				(height - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(width / 2f, height / 2f, size / 2f, mPaint);
	}

	/**
	 * The drawable's own bitmap, or the drawable drawn into a bitmap of the view's size. Null
	 * when there is nothing to draw.
	 */
	private Bitmap getBitmap(Drawable drawable, int width, int height) {
		if (drawable == null || width == 0 || height == 0) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report 0 or less and are rendered at the view's size
		// instead.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		// The drawable is rendered at w by h into its own ARGB bitmap, which the shader in onDraw
		// then samples.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
