/*
 * The list page of the place search: a keyword box, a pull-to-refresh list of places and a button
 * to the map page. It shares one SearchState object with its host and the map page. The host
 * writes results into that state and then calls refreshFinish, which copies the state's text and
 * place list into the views. User actions go out through PageCallback: a search submits page 0 of
 * a new query, the map button asks for page 0, and a tapped item reports its index. View updates
 * run only while resumed, and onResume replays the latest state.
 */
package com.dortefen.crm.so.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dortefen.crm.R;
import com.dortefen.crm.so.SoBaseFragment;
import com.dortefen.crm.so.adapter.BaiduPoiResultListAdapter;
import com.dortefen.crm.so.callback.PageCallback;
import com.dortefen.crm.so.callback.PoiItemCallback;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;

public class SoListFragment extends SoBaseFragment implements View.OnClickListener, PoiItemCallback{
	private EditText keywordInput;
	private Button searchButton;
	PullToRefreshView refreshView;
	private ListView listView;
	private ImageButton toMapButton;
	private BaiduPoiResultListAdapter adapter;
	private ArrayList<PoiInfo> poiList = new ArrayList<PoiInfo>();
	PageCallback listener;
	/**
	 * This is shared with the host and set by setListener. It must be set before a search, because
	 * both search paths write to it without a null check.
	 */
	SearchState searchState;
	/**
	 * This is true between onResume and onPause. It keeps host callbacks from touching views while
	 * paused, and a result that arrives meanwhile is shown on the next resume.
	 */
	private boolean resumed = false;
	
	public void initViews(View view) {
		keywordInput = (EditText) view.findViewById(R.id.wuba_so_map_list_keyword);
		searchButton = (Button) view.findViewById(R.id.wuba_so_map_list_search);
		refreshView = (PullToRefreshView) view.findViewById(R.id.wuba_so_map_list_refresh_view);
		listView = (ListView) view.findViewById(R.id.wuba_so_map_list_listview);
		toMapButton = (ImageButton) view.findViewById(R.id.wuba_so_map_list_tomap);
		
		adapter = new BaiduPoiResultListAdapter(getActivity());
		listView.setAdapter(adapter);
		
		toMapButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		refreshView.setOnFooterLoadListener(new FooterLoadListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}
	
	/**
	 * Rebuilds the list from the shared state. It restores the text, puts the cursor at its end,
	 * and then replaces the local list contents. If the state holds no list, the local list is
	 * still cleared before the adapter is notified.
	 */
	public void updateList() {
		if(searchState != null) {
			keywordInput.setText(searchState.searchText);
			if(!TextUtils.isEmpty(searchState.searchText)) {
				keywordInput.setSelection(searchState.searchText.length());
			}
			poiList.clear();
			if(searchState.poiList != null) {
				poiList.addAll(searchState.poiList);
				adapter.setData(poiList, searchState.centerLatLng, this);
			}
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The host calls this after each search result, and onResume calls it too. It stops both the
	 * header and footer indicators, whichever one was active, before redrawing.
	 */
	public void refreshFinish() {
		if(resumed) {
			refreshView.onHeaderRefreshFinish();
			refreshView.onFooterLoadFinish();
			updateList();
		}
	}
	
	/**
	 * @category   刷新当前列表数据
	 */
	public void refreshAdapter() {
		if(resumed) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuba_so_map_list_search:
			String str = keywordInput.getText().toString();
			if(!TextUtils.isEmpty(str) && listener != null) {
				// A button search always restarts at page 0. It records the text in the shared
				// state before submitting, and asks for the loading dialog.
				searchState.pageIndex = 0;
				searchState.searchText = str;
				listener.submitResult(str, searchState.pageIndex, true);
			}
			break;
		case R.id.wuba_so_map_list_tomap:
			if(listener != null) {
				// Index 0 asks the host to show the map page.
				listener.pageChanged(0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void itemDeleted(int index) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view holds the title bar. The list layout is inserted as its content, and the
		// base view is what gets returned.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		String title = getActivity().getResources().getString(R.string.so_map_list_title);
		titleBar.setTitleText(title);
		titleBar.setRightLayoutVisiable(false);
		titleBar.setLeftBtnListener(new FragmentBackListener(this));
		
		View listView = inflater.inflate(R.layout.wuba_act_so_map_list, null);
		setContent(listView);
		initViews(listView);
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("list onPause");
		resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("list onResume");
		// This is set before refreshFinish so that its guard passes and any result that arrived
		// while paused is shown.
		resumed = true;
		refreshFinish();
	}

	public void setPageCallback(PageCallback listener) {
		this.listener = listener;
		
	}

	public void setListener(SearchState searchHandler) {
		this.searchState = searchHandler;
		
	}

	/**
	 * The Enter-key path from the host. It does the same as the search button but is ignored while
	 * not resumed.
	 */
	public void search() {
		if(resumed) {
			String str = keywordInput.getText().toString();
			if(!TextUtils.isEmpty(str) && listener != null) {
				searchState.pageIndex = 0;
				searchState.searchText = str;
				listener.submitResult(str, searchState.pageIndex, true);
			}
		}
	}
	
	@Override
	public void itemChosen(int index) {
		// Forwards the tapped index, which the host uses to index the shared place list.
		if(listener != null) {
			listener.itemSelected(index);
		}
		
	}


	
}
