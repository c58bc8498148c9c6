package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the middle one is selected, dragging up or down moves the selection one row at
 * a time, and each new selection goes to the select listener when the finger is lifted.
 */
public class PickerView extends View {

	private final List<String> data = new ArrayList<String>();
	private int selected;
	private float moveOffset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private onSelectListener selectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Shows the texts and selects the middle one.
	 */
	public void setData(List<String> items) {
		data.clear();
		if (items != null) {
			data.addAll(items);
		}
		selected = data.size() / 2;
		moveOffset = 0;
		invalidate();
	}

	/**
	 * The text selected now; it is the middle one until the wheel is moved. Null without data.
	 */
	public String getDefaultSelect() {
		return data.isEmpty() ? null : data.get(selected);
	}

	/**
	 * Selects the given text; a text not in the data leaves the selection as it is.
	 */
	public void setSelected(String text) {
		int index = data.indexOf(text);
		if (index >= 0) {
			setSelected(index);
		}
	}

	/**
	 * Selects the row at the index, kept within the data (past the end selects the last row).
	 */
	public void setSelected(int index) {
		if (data.isEmpty()) {
			return;
		}
		selected = Math.max(0, Math.min(index, data.size() - 1));
		moveOffset = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.selectListener = listener;
	}

	private float rowHeight() {
		return 40 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : (int) (rowHeight() * 5);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.isEmpty()) {
			return;
		}
		float centerY = getHeight() / 2f;
		float row = rowHeight();
		int rows = (int) (getHeight() / row / 2) + 1;
		for (int i = -rows; i <= rows; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * row + moveOffset;
			float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f));
			paint.setTextSize((14 + 8 * scale) * density);
			paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
			paint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveOffset += event.getY() - lastY;
			lastY = event.getY();
			float row = rowHeight();
			// Moving down by a row selects the text above, moving up the text below.
			while (moveOffset > row / 2 && selected > 0) {
				selected--;
				moveOffset -= row;
			}
			while (moveOffset < -row / 2 && selected < data.size() - 1) {
				selected++;
				moveOffset += row;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveOffset = 0;
			invalidate();
			if (selectListener != null) {
				selectListener.onSelect(data.get(selected));
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * Receives the text selected when the wheel stops.
	 */
	public interface onSelectListener {
		void onSelect(String text);
	}
}
