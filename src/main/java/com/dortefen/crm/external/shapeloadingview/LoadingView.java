package com.dortefen.crm.external.shapeloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading sign: a shape that hops up and down, turning from circle to square to triangle on
 * each hop, while the view is shown.
 */
public class LoadingView extends View {

	private static final long HOP_MS = 600;
	private static final int[] COLORS = {Color.rgb(0xFF, 0x8A, 0x3D), Color.rgb(0x42, 0x91, 0xF0), Color.rgb(0x4C, 0xD9, 0x64)};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private long start = -1;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (60 * d), widthMeasureSpec), resolveSize((int) (80 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		if (start < 0) {
			start = now;
		}
		long elapsed = now - start;
		int shape = (int) (elapsed / HOP_MS % 3);
		float phase = (elapsed % HOP_MS) / (float) HOP_MS;
		float size = Math.min(getWidth(), getHeight()) / 4f;
		float top = size;
		float bottom = getHeight() - size;
		float cy = bottom - (bottom - top) * (float) Math.sin(Math.PI * phase);
		float cx = getWidth() / 2f;
		paint.setColor(COLORS[shape]);
		if (shape == 0) {
			canvas.drawCircle(cx, cy, size / 2, paint);
		} else if (shape == 1) {
			canvas.drawRect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, paint);
		} else {
			path.reset();
			path.moveTo(cx, cy - size / 2);
			path.lineTo(cx + size / 2, cy + size / 2);
			path.lineTo(cx - size / 2, cy + size / 2);
			path.close();
			canvas.drawPath(path, paint);
		}
		if (getVisibility() == VISIBLE && getWindowToken() != null) {
			postInvalidateOnAnimation();
		}
	}
}
