/*
 * Shows a full-width popup with a single exit item. Clicking that item, pressing the menu key, or
 * touching outside closes the popup. The class does nothing else on exit; any further action must
 * come from code that watches the dismissal.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class SystemExitMenu extends PopupWindow {

	/**
	 * Looked up as a plain View, so it is made clickable explicitly before its listener is set.
	 */
	private View			exitButton	= null;

	private Context			mContext;

	public SystemExitMenu(Context context) {
		super(context);
		this.mContext = context;

		View menuView = LayoutInflater.from(mContext).inflate(
				R.layout.mx_system_exit_menu_layout, null);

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

		// 按菜单键时关闭弹出框
		menuView.setFocusableInTouchMode(true);
		// Returns true only when the menu key closes a showing popup, so other keys reach the rest
		// of the window.
		menuView.setOnKeyListener(new OnKeyListener() {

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

		exitButton = menuView.findViewById(R.id.menu_exit);
		exitButton.setClickable(true);
		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
