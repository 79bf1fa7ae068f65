/*
 * Clips the image to a rounded rectangle with a 6dp radius; only a constructor taking attributes
 * is provided.
 */
package com.bralevo.shop.mobile.classroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (radius 6dp).
 */
public class RoundCornerImageView extends ImageView {

	private final Path path = new Path();
	private final float radius;

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// Clipping before super.onDraw keeps the image inside the rounded shape, and the path is
		// rebuilt on each draw so it follows size changes.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
