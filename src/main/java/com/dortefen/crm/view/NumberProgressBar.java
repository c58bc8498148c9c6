package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to progress/max, with the percentage written at the end of the fill.
 */
public class NumberProgressBar extends View {

	private int max = 100;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(10 * density);
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Kept between 0 and max.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public void setMax(int max) {
		if (max > 0) {
			this.max = max;
			setProgress(progress);
		}
	}

	public void incrementProgressBy(int by) {
		setProgress(progress + by);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (20 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress * 100 / max + "%";
		float textWidth = paint.measureText(text);
		float gap = 4 * density;
		float available = getWidth() - textWidth - gap * 2;
		float reached = available * progress / max;
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(3 * density);
		paint.setColor(Color.rgb(0xFF, 0x8A, 0x3D));
		if (reached > 0) {
			canvas.drawLine(0, cy, reached, cy, paint);
		}
		canvas.drawText(text, reached + gap, cy - (paint.descent() + paint.ascent()) / 2, paint);
		paint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
		float start = reached + textWidth + gap * 2;
		if (start < getWidth()) {
			canvas.drawLine(start, cy, getWidth(), cy, paint);
		}
	}
}
