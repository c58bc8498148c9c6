package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose finished arc shows progress out of 100, with the percentage in its middle unless
 * text drawing is turned off.
 */
public class DonutProgress extends View {

	private int progress;
	private int finishedStrokeColor = Color.rgb(0x42, 0x91, 0xF0);
	private int textColor = Color.rgb(0x42, 0x91, 0xF0);
	private boolean drawText = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Kept between 0 and 100.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setFinishedStrokeColor(int color) {
		this.finishedStrokeColor = color;
		invalidate();
	}

	public void setTextColor(int color) {
		this.textColor = color;
		invalidate();
	}

	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (60 * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 5 * density;
		float size = Math.min(getWidth(), getHeight());
		rect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
		canvas.drawArc(rect, 0, 360, false, paint);
		paint.setColor(finishedStrokeColor);
		canvas.drawArc(rect, -90, progress * 360f / 100f, false, paint);
		if (drawText) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(size / 4);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
