/*
 * Builds a full-width popup menu with one row per phone number. Each row dials its number, and
 * some rows also offer dialing with a configured prefix. Row clicks go to DialClickListener or
 * DialPlusClickListener, which use this popup's mContext to start the dialer. Taps on the
 * container and the menu key close the popup through DismissClickListener and MenuKeyListener.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CallMenuPopup extends PopupWindow {

	private LinearLayout menuLayout = null;
	Context mContext;

	public CallMenuPopup(Context context, final String[] numbers) {
		super(context);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		menuLayout = (LinearLayout) inflater.inflate(R.layout.mx_contact_list_menu_layout, null);
		String call = mContext.getResources().getString(R.string.mx_contact_list_call);
		// With null or no numbers the popup still shows, holding only the empty container.
		if (numbers != null && numbers.length > 0) {
			for (int i = 0; i < numbers.length; i++) {
				View view = inflater.inflate(R.layout.mx_contact_list_menu_item, null);
				String number = numbers[i];
				// The label shows the masked form, while the listener below keeps the raw number
				// for dialing.
				String maskedCellNum = MxKitUtils.maskCellphone(number);
				TextView callnumber = (TextView) view.findViewById(R.id.callnumber);
				TextView callplus = (TextView) view.findViewById(R.id.callplus);

				callnumber.setText(call + " " + maskedCellNum);
				callnumber.setOnClickListener(new DialClickListener(this, number));

				// The prefix row is shown only for a non-blank number accepted by
				// TextHelper.isChinaMobile and a non-empty prefix resource; otherwise callplus
				// keeps the visibility its item layout gives it.
				if (number != null && !"".equals(number.trim()) && TextHelper.isChinaMobile(number)) {

					String plusString = mContext.getString(R.string.mx_config_dial_plus);
					if (plusString != null && !"".equals(plusString)) {
						callplus.setVisibility(View.VISIBLE);
						callplus.setText(mContext.getString(R.string.mx_contact_call_plus) + " " + plusString);
						callplus.setOnClickListener(new DialPlusClickListener(this, plusString, number));
					}
				}
				menuLayout.addView(view);
			}
		}

		setContentView(menuLayout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.mx_popup_animation);
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);
		// An empty drawable gives the window a background without drawing anything; PopupWindow
		// relies on having one to react to outside touches.
		BitmapDrawable dw = new BitmapDrawable();
		setBackgroundDrawable(dw);
		menuLayout.setClickable(true);
		menuLayout.setOnClickListener(new DismissClickListener(this));

		// Focus in touch mode lets the layout receive key events, which MenuKeyListener needs in
		// order to see the menu key.
		menuLayout.setFocusableInTouchMode(true);
		menuLayout.setOnKeyListener(new MenuKeyListener(this));
	}

}
