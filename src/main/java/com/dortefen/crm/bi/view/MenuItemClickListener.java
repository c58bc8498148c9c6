package com.dortefen.crm.bi.view;

import android.view.View;

/**
 * A tap on an item of the radial menu: the tapped item grows and fades while the others shrink,
 * the menu counts as closed again, and the listener gets the item and its view.
 */
class MenuItemClickListener implements View.OnClickListener {
	private final MenuItemView menu;
	private final OnDateSelectListener listener;
	private final int index;
	private final View itemView;

	MenuItemClickListener(MenuItemView menu, OnDateSelectListener listener, int index, View itemView) {
		this.menu = menu;
		this.listener = listener;
		this.index = index;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		MenuAnimationUtils.animateSelection(menu, index);
		// 状态 5: 收起
		menu.setState(5);
		listener.onPfmSelected(index, itemView);
	}
}
