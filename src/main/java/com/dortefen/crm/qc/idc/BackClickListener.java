/*
 * Click listener that finishes the given IDCActivity; it is set on the title bar's left button.
 */
package com.dortefen.crm.qc.idc;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final IDCActivity activity;
    BackClickListener(IDCActivity act){
        this.activity = act;
    }
    
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
