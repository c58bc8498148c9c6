/*
 * Full-screen popup window that wraps a FilterDateViewNew built from a mode and an initial date
 * string. The popup registers as the view's outside-click listener, so close() dismisses it, and
 * setCallback forwards the date-selection callback to the view.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

public class DateFilterPopup extends PopupWindow implements CategoryListener{
    private Context context;
    private FilterDateViewNew dateView;
    private int mode;
    private String dateValue;
	public DateFilterPopup(Context context, int mode,String dateValue) {
		super(context);
		this.context = context;
		this.mode = mode;
		this.dateValue = dateValue;
		setupView();
	}
	
	public void setupView(){
		dateView = new FilterDateViewNew(context, mode,dateValue);
		dateView.setOutsideClickListener(this);
		setContentView(dateView);
		this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuba_bi_main_filter_bg));
		
	}
	
	/**
	 * Depends on dateView, which the constructor's setupView call creates. A later setupView call
	 * replaces the view, and the callback set here does not carry over.
	 */
	public void setCallback(CategoryFilterCallback callback){
		this.dateView.setDateSelectedListener(callback);
	}

	@Override
	public void close() {
		dismiss();
	}
}
