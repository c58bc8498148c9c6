/*
 * Forwards a row click, with the clicked view, to the listener stored on the popup option; options
 * without a listener ignore the click.
 */
package com.dortefen.crm.mx.widget;

import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.WBPopupOption;

class PopupOptionClickListener implements View.OnClickListener {

    final PopupMenuAdapter adapter;
    private final WBPopupOption option;

    PopupOptionClickListener(PopupMenuAdapter popupMenuAdapter, WBPopupOption wbPopupOption) {
		this.adapter = popupMenuAdapter;
		this.option = wbPopupOption;
	}

	@Override
	public void onClick(View view) {
            if (option.getClickListener() != null) {
                option.getClickListener().onClick(view);
            }
	}

}
