package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that spreads each full line of plain text across its width. Set to any draw type
 * other than 0 (as for the clickable sign texts) it draws as a plain TextView, keeping spans.
 */
public class JustifyTextView extends TextView {

	private int drawType;

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawType(int drawType) {
		this.drawType = drawType;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (drawType != 0 || layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		String text = getText().toString();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.substring(start, end);
			float y = getPaddingTop() + layout.getLineBaseline(i);
			boolean last = i == layout.getLineCount() - 1 || line.endsWith("\n");
			line = line.replace("\n", "");
			if (last || line.length() < 2) {
				canvas.drawText(line, getPaddingLeft(), y, paint);
				continue;
			}
			float gap = (width - paint.measureText(line)) / (line.length() - 1);
			float x = getPaddingLeft();
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
