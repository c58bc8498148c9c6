/*
 * A FrameLayout that inflates a filter layout holding a list view, a dialog text view and a
 * SideBar, then binds the list to a FilterAdapter. The adapter is backed by a list that this view
 * owns. Every constructor stores the context before calling initView, which needs it both to
 * inflate and to build the adapter. Selected entries are only held by reference: setSelectedData
 * keeps the caller's list and getSelectedData hands back that same object.
 */
package com.dortefen.crm.pinyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.adapter.FilterAdapter;
import com.dortefen.crm.model.crm.FilterModel;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends FrameLayout implements AdapterView.OnItemSelectedListener {

	/**
	 * Set by each constructor ahead of initView, which reads it.
	 */
	private Context mCtx;

	private ListView mFilterListView;
	private TextView mFilterDialog;
	private SideBar mSidrbar;
	private List<SortModel> mSelectedData;
	/**
	 * Field initializers run before the constructor body, so this list already exists when
	 * initView hands it to the adapter.
	 */
	private List<FilterModel> mFilterListData = new ArrayList<FilterModel>();
	private FilterAdapter mAdapter;

	public FilterView(Context context) {
		super(context);
		mCtx = context;
		initView();
	}

	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		initView();
	}

	public FilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		initView();
	}

	private void initView() {

		// Inflated into this view, which holds the layout's root with its layout params.
		View view = LayoutInflater.from(mCtx).inflate(R.layout.filterview, this);

		mFilterListView = (ListView) view.findViewById(R.id.filter_listview);
		mFilterDialog = (TextView) view.findViewById(R.id.filter_dialog);
		mSidrbar = (SideBar) view.findViewById(R.id.filter_sidrbar);

		// mFilterListData is still the empty list at this point, so the adapter starts empty.
		mAdapter = new FilterAdapter(mCtx, mFilterListData);
		mFilterListView.setAdapter(mAdapter);

	
	}

	public void setData(List<String> data) {

	}
	
	public void setData(String[] data){
		
	}

	/**
	 * Forwards the mode to the list view, which initView has already looked up by then.
	 */
	public void setChoiceMode(int mode) {
		mFilterListView.setChoiceMode(mode);
	}

	/**
	 * Keeps the given list without copying it; null is accepted and later returned as null.
	 */
	public void setSelectedData(List<SortModel> data) {
		mSelectedData = data;

	}

	public List<SortModel> getSelectedData() {
		return mSelectedData;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
