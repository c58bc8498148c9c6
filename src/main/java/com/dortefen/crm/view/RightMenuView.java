/*
 * Builds a right-side title menu: it inflates a list layout into this view and backs it with an
 * adapter over a string list. Items come from the list constructor or later from setMenuList,
 * which pushes them into the existing adapter and refreshes it. getCountHeight reads the stored
 * field, so it follows the last list set. Selection by index is delegated to the adapter, in
 * silent or notifying form.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.adapter.TitleMenuAdapter2;

import java.util.List;

public class RightMenuView extends RelativeLayout {
	
	private List<String> mMenuList = null;
	private TitleMenuAdapter2 adapter = null;
	private ListView mListView = null;

	public RightMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RightMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public RightMenuView(Context context, List<String> list) {
		super(context);
		mMenuList = list;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.wuba_title_right_menu_view, this, true);
		setBackgroundResource(R.color.transparent);

		mListView = (ListView) view.findViewById(R.id.listView);
		adapter = new TitleMenuAdapter2(context, mMenuList);
		mListView.setAdapter(adapter);
	}

	/**
	 * The field is updated even when there is no adapter, so the height estimate stays in step
	 * with the newest list.
	 */
	public void setMenuList(List<String> list) {
		mMenuList = list;
		if (adapter != null) {
			adapter.setItems(mMenuList);
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setOnItemSelectListener(AdapterView.OnItemSelectedListener listener) {
		mListView.setOnItemSelectedListener(listener);
	}

	/**
	 * Each row counts its item height plus one pixel, and one pixel is subtracted overall. With a
	 * height of 40 and 3 items this gives 41 * 3 - 1 = 122. A null list gives 0.
	 */
	public int getCountHeight() {
		int countHeight = 0;
		if (mMenuList != null) {
			countHeight = (1 + getResources().getDimensionPixelSize(R.dimen.expand_tab_item_height))
					* mMenuList.size() - 1;
		}

		return countHeight;
	}

	/**
	 * Redraw requests are forwarded only to the inner list, and are skipped while it has not yet
	 * been assigned.
	 */
	@Override
	public void invalidate() {
		if (mListView != null) {
			mListView.invalidate();
		}
	}
	
	/**
	 * 设置选中项的索引，不触发监听器
	 * 
	 * @param selectId
	 */
	public void setSelectIdNoNotify(int selectId) {
		// An index of -1 is ignored, so the adapter's selection stays as it was.
		if (adapter != null && selectId != -1) {
			adapter.selectIndexSilently(selectId);
		}
	}
	
	/**
	 * 设置选中项的索引，并触发监听器
	 * 
	 * @param selectId
	 */
	public void setSelectIdNotify(int selectId) {
		if (adapter != null && selectId != -1) {
			adapter.setSelectedIndex(selectId);
		}
	}
}
