package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with a "-" button on its left and a "+" button on its right; it never goes below 0.
 */
public class PlusOrSubView extends LinearLayout implements View.OnClickListener {

	private int count;
	private final TextView countText;
	private final Button subButton;
	private final Button plusButton;

	public PlusOrSubView(Context context) {
		this(context, null);
	}

	public PlusOrSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		subButton = new Button(context);
		subButton.setText("-");
		subButton.setOnClickListener(this);
		addView(subButton);
		countText = new TextView(context);
		countText.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		countText.setPadding(pad, 0, pad, 0);
		addView(countText);
		plusButton = new Button(context);
		plusButton.setText("+");
		plusButton.setOnClickListener(this);
		addView(plusButton);
		setCount(0);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = Math.max(0, count);
		countText.setText(String.valueOf(this.count));
	}

	@Override
	public void onClick(View v) {
		setCount(v == plusButton ? count + 1 : count - 1);
	}
}
