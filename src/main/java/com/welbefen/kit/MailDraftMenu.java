/*
 * Shows a full-width popup whose grid lists two panel icons, image and video, through an
 * AppGridAdapter that is given the caller's Handler. The window setup matches the other popups:
 * tapping the background or pressing the menu key closes it. The popup does no work of its own on
 * selection; it only builds the adapter.
 */
package com.welbefen.kit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MailDraftMenu extends PopupWindow {

	private Context		mContext;

	private View	menuView		= null;

	private GridView appGrid=null;;
	
	/**
	 * The handler is not kept by the popup and is passed only to the grid adapter.
	 */
	public MailDraftMenu(Context context,Handler handler) {
		super(context);
		this.mContext = context;

		menuView = LayoutInflater.from(mContext).inflate(R.layout.mx_mail_draft_menu_layout, null);
		appGrid = (GridView)menuView.findViewById(R.id.app_panel_grid);
		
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
		// Consumes the menu key only when it closes a showing popup; other keys pass through.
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
		
		// The list holds drawable resource ids, and their order here is the order handed to the
		// grid adapter.
		List<Integer> textlist=new ArrayList<Integer>();
		textlist.add(R.drawable.mx_icon_panel_image_normal);
		textlist.add(R.drawable.mx_icon_panel_video_normal);
		
		AppGridAdapter adapter = new AppGridAdapter(mContext, textlist);
		adapter.setHandler(handler);
		appGrid.setAdapter(adapter);
        
	}

 
}
