package com.dortefen.crm.external.bouncyedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;

/**
 * A search bar: an optional icon, the input field and a search button (id R.id.search_btn) whose
 * clicks go to the search click listener. The keyboard's search action goes to the search
 * listener.
 */
public class BouncyEditText extends LinearLayout {

	private final ImageView iconView;
	private final EditText editText;
	private final ImageButton searchButton;

	public BouncyEditText(Context context) {
		this(context, null);
	}

	public BouncyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		searchButton = new ImageButton(context);
		searchButton.setId(R.id.search_btn);
		searchButton.setImageResource(android.R.drawable.ic_menu_search);
		addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The typed text, never null.
	 */
	public String getInputText() {
		return editText.getText().toString();
	}

	public void setInputText(String text) {
		editText.setText(text);
	}

	public void setHintText(String hint) {
		editText.setHint(hint);
	}

	public void setHintResource(int resId) {
		editText.setHint(resId);
	}

	public void setInputTextColor(int color) {
		editText.setTextColor(color);
	}

	public void setInputBackgroundResource(int resId) {
		editText.setBackgroundResource(resId);
	}

	public void setSearchBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * Shows this drawable at the bar's left end.
	 */
	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
	}

	public void setSearchIconResource(int resId) {
		searchButton.setImageResource(resId);
	}

	public void setSearchClickListener(View.OnClickListener listener) {
		searchButton.setOnClickListener(listener);
	}

	/**
	 * Called when the keyboard's search key is pressed in the field.
	 */
	public void setSearchListener(TextView.OnEditorActionListener listener) {
		editText.setOnEditorActionListener(listener);
	}

	@Override
	public void clearFocus() {
		editText.clearFocus();
		super.clearFocus();
	}
}
