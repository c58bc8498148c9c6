/*
 * Shows a two-choice popup for forwarding one mail, either without or with its attachments. The
 * constructor sets up the window like the other menus, then wires both buttons. Each button first
 * dismisses the popup and then calls the ForwardListener with the same mail and a flag telling
 * which button was chosen. The listener is set afterwards through setForwardListener; until then a
 * click only closes the popup.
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
import android.widget.TextView;

import com.welbefen.kit.internal.mail.entity.MailEntity;

public class MailForwardMenu extends PopupWindow {

	private Context				mContext;

	private View				menuView		= null;
	/**
	 * Stays null until setForwardListener is called; both button handlers check for null.
	 */
	ForwardListener				listener		= null;

	private TextView			forwardButton	= null;
	private TextView			forwardWithAttButton	= null;

	public MailForwardMenu(Context context, final MailEntity entity) {
		super(context);
		this.mContext = context;

		menuView = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_forward_menu_layout, null);
		forwardButton = (TextView) menuView.findViewById(R.id.mail_forward_btn);
		forwardWithAttButton = (TextView) menuView.findViewById(R.id.mail_forward_btn_with_att);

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
		menuView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		menuView.setFocusableInTouchMode(true);
		// The menu key closes a showing popup and is consumed; other keys are not handled here.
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

		forwardButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes before the listener is called, and false means the forward
				// leaves out attachments.
				dismiss();
				if (listener != null) {
					listener.onForward(entity, false);
				}
			}
		});
		
		forwardWithAttButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as the plain forward, but true asks for the attachments to be
				// included.
				dismiss();
				if (listener != null) {
					listener.onForward(entity,true);
				}
			}
		});
		

	}

	/**
	 * Replaces any earlier listener; null turns the buttons into close-only actions.
	 */
	public void setForwardListener(ForwardListener listener) {
		this.listener = listener;
	}
}
