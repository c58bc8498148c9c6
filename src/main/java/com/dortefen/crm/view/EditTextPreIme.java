package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells its listener when the back key closes the keyboard, before the input
 * method takes the key.
 */
public class EditTextPreIme extends EditText {

	private SoftInputHideListener listener;

	public EditTextPreIme(Context context) {
		super(context);
	}

	public EditTextPreIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftInputOnHideListener(SoftInputHideListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null
				&& !listener.getSoftState()) {
			listener.onSoftHidden();
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
