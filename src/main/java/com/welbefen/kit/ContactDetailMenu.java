/*
 * Shows a full-width popup of contact actions for one phone number: open the dialer, open the
 * dialer with a configured prefix, or start an SMS. The constructor inflates the layout, sets up
 * the window, and makes a tap on the menu background or the menu key close it. It then attaches
 * button handlers that capture the number. The call and SMS handlers check the number again, trim
 * it, start an activity through the stored context, and then dismiss.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ContactDetailMenu extends PopupWindow {

	/**
	 * Context used to inflate the layout, read string resources and start the dial and SMS
	 * activities.
	 */
	Context								mContext;

	private View						menuView			= null;

	private TextView					callButton			= null;
	private TextView					smsButton			= null;
	private TextView					callPlusButton		= null;

	public ContactDetailMenu(Context context, final String phone) {
		super(context);
		this.mContext = context;

		menuView = LayoutInflater.from(mContext).inflate(R.layout.mx_contact_detail_menu_layout, null);
		callButton = (TextView) menuView.findViewById(R.id.call_btn);
		smsButton = (TextView) menuView.findViewById(R.id.sms_btn);
		callPlusButton = (TextView) menuView.findViewById(R.id.call_plus_btn);

		// 设置弹出窗体的View
		this.setContentView(menuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体动画并使其可点击
		this.setAnimationStyle(R.style.mx_popup_animation);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);

		// 点back键和其他地方使其消失
		this.setBackgroundDrawable(new BitmapDrawable());

		// 点击菜单视图时关闭弹出框
		menuView.setClickable(true);
		// Clicks on the buttons go to their own listeners, so only taps on the background area
		// reach this handler.
		menuView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Without this the view cannot hold focus in touch mode, and the key listener below would
		// not receive the menu key.
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new OnKeyListener() {

			// The menu key is consumed only when it actually closes a showing popup; any other key
			// returns false and is passed on.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					if (isShowing()) {
						dismiss();
						flag = true;
					}
				}
				return flag;
			}
		});

		callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or blank number starts no activity, but the popup still closes.
				if (phone != null && !"".equals(phone.trim())) {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call; a number of " 123 " becomes "tel:123".
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone.trim()));
					mContext.startActivity(intent);
				}
				dismiss();
			}
		});
		// The prefixed-call button is set up only for a non-blank number that passes
		// TextHelper.isChinaMobile and only when the prefix resource is non-empty; otherwise its
		// visibility is left as the layout defines it.
		if (phone != null && !"".equals(phone.trim())) {
			if (TextHelper.isChinaMobile(phone)) {
				final String dialPlusPrefix = mContext.getString(R.string.mx_config_dial_plus);
				if (dialPlusPrefix != null && !"".equals(dialPlusPrefix)) {
					callPlusButton.setVisibility(View.VISIBLE);
					callPlusButton.setText(mContext.getString(R.string.mx_contact_call_plus) + " " + dialPlusPrefix);
					callPlusButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// The prefix is joined to the trimmed number with no separator, so
							// prefix "P" and number " 123" give "tel:P123".
							Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + dialPlusPrefix
									+ phone.trim()));
							mContext.startActivity(intent);
						}
					});
				}
			}
		}

		smsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (phone != null && !"".equals(phone.trim())) {
					// ACTION_SENDTO with an smsto: URI opens a messaging app with the number as
					// recipient.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.trim()));
					mContext.startActivity(intent);
				}
				dismiss();
			}
		});
	}
}
