/*
 * Full-screen popup window that hosts a FilterCategoryView built for one category type. The
 * constructor builds the view once and registers the popup as the view's CategoryListener, so a
 * close() from the view dismisses the popup. setCallback passes the filter callback on to that
 * view.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.dortefen.crm.R;

public class CategoryFilterPopup extends PopupWindow implements CategoryListener{
private Context context;
private FilterCategoryView categoryView;
private int categoryType;
	public CategoryFilterPopup(Context context, int categoryType) {
		super(context);
		this.context = context;
		this.categoryType = categoryType;		
		setupView();
		
	}
	
	/**
	 * setCallback dereferences categoryView, so this must run first; the constructor does that.
	 * Calling it again creates a new view that does not have the earlier callback.
	 */
	public void setupView(){
		categoryView = new FilterCategoryView(context,categoryType);
		categoryView.setListener(this);
		setContentView(categoryView);
		this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuba_bi_main_filter_bg));	
	}
	
	public void setCallback(CategoryFilter categoryCallback){
		categoryView.setFilter(categoryCallback);
	}

	@Override
	public void close() {
		dismiss();
	}	
}
