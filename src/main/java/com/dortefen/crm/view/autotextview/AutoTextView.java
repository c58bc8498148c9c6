package com.dortefen.crm.view.autotextview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size, down to a third of the size it was given, until
 * the text fits its width.
 */
public class AutoTextView extends TextView {

	private float maxTextSize;
	private final Paint measurePaint = new Paint();

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
		fitText(getWidth());
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			fitText(w);
		}
	}

	private void fitText(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		if (available <= 0 || maxTextSize <= 0) {
			return;
		}
		String text = getText().toString();
		float size = maxTextSize;
		float min = maxTextSize / 3f;
		measurePaint.set(getPaint());
		measurePaint.setTextSize(size);
		while (size > min && measurePaint.measureText(text) > available) {
			size -= 1f;
			measurePaint.setTextSize(size);
		}
		if (size != getTextSize()) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
