/*
 * Drives the search-results map: a keyword search is handed to a PageCallback, and the results in
 * SearchState.poiList are drawn as numbered markers and as a ViewPager of result cards. The pager
 * holds an extra copy of the last result before the first and of the first after the last, so
 * swiping past either end wraps around, and page p shows result p-1. selectedIndex ties the two
 * together: tapping a marker moves the pager, settling on a page highlights its marker, and both
 * recentre the map. Results are redrawn only while the fragment is resumed, and a pending search
 * resets the selection to the first result.
 */
package com.dortefen.crm.so.map;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.util.common.LogUtil;
import com.dortefen.crm.R;
import com.dortefen.crm.external.baidumap.BaseMapFragment;
import com.dortefen.crm.so.adapter.BaiduPoiResultAdapter;
import com.dortefen.crm.so.callback.PageCallback;
import com.dortefen.crm.so.callback.PoiItemCallback;
import com.dortefen.crm.so.view.PoiResultView;

import java.util.ArrayList;
import java.util.List;

public class SoMapFragment extends BaseMapFragment implements OnPageChangeListener,OnClickListener,PoiItemCallback {
     
private ViewPager viewPager;
	
	private ImageButton listButton;


	TextView backView;
	
	private LinearLayout backLayout;
	
	private EditText keywordEdit;
	
	Button searchButton;
	
	private FrameLayout containLayout;
	
	private FrameLayout mapLayout;
	
	private BaiduPoiResultAdapter poiAdapter;
	
	/**
	 * Pages for the pager, rebuilt from scratch by refreshPager and shared with poiAdapter.
	 */
	private ArrayList<View> poiViews = new ArrayList<View>();;
	
	/**
	 * Set through setSearchHandler; most methods read poiList, searchText or pageIndex from it, so
	 * it has to be set before results are shown.
	 */
	private SearchState searchState;
	
	private PageCallback searchHandler;
	
	/**
	 * Set when a search is submitted and consumed by registerReceiver2 to reset the selection.
	 */
	private boolean searchPending = false;
	
	/**
	 * Index of the highlighted result in poiList; the pager page for it is one higher.
	 */
	private int selectedIndex = 0;
	
	//存储地图上的标记
	private ArrayList<Marker> markers = new ArrayList<Marker>(); 
	
	/**
	 * True between onResume and onPause; doSearch, releaseMap and registerReceiver2 do nothing
	 * while it is false.
	 */
	private boolean resumed = false;

	//show all icons for all states
  int[] normalIcons = new int[] 
        { 
            R.drawable.wuba_mis_dingwei0, 
            R.drawable.wuba_mis_dingwei1, 
            R.drawable.wuba_mis_dingwei2, 
            R.drawable.wuba_mis_dingwei3, 
            R.drawable.wuba_mis_dingwei4, 
            R.drawable.wuba_mis_dingwei5, 
            R.drawable.wuba_mis_dingwei6, 
            R.drawable.wuba_mis_dingwei7, 
            R.drawable.wuba_mis_dingwei8, 
            R.drawable.wuba_mis_dingwei9, 
            R.drawable.wuba_mis_dingwei10, 
        }; 
    
  /**
   * Highlighted counterparts of normalIcons at the same positions; both arrays hold 11 entries, so
   * icons exist only for indices 0 to 10.
   */
  int[] highlightIcons = new int[] 
         { 
             R.drawable.wuba_mis_dingwei_lan0, 
             R.drawable.wuba_mis_dingwei_lan1, 
             R.drawable.wuba_mis_dingwei_lan2, 
             R.drawable.wuba_mis_dingwei_lan3, 
             R.drawable.wuba_mis_dingwei_lan4, 
             R.drawable.wuba_mis_dingwei_lan5, 
             R.drawable.wuba_mis_dingwei_lan6, 
             R.drawable.wuba_mis_dingwei_lan7, 
             R.drawable.wuba_mis_dingwei_lan8, 
             R.drawable.wuba_mis_dingwei_lan9, 
             R.drawable.wuba_mis_dingwei_lan10 
         }; 
	   /** 
     * 获取当前对应的坐标图标 
     *  
     * @param type 
     *            图标类型（0 高亮，其他为默认） 
     * @param index 
     *            图标序号 
     * @return 对应的图标 
     */ 
    public BitmapDescriptor getMarkerIcon(int type, int index) 
    { 
        // Type 1 and any other non-zero value fall through to the normal icon, and index has to be
        // below 11 for either array.
        switch (type) 
        { 
            case 0: 
                return BitmapDescriptorFactory 
                        .fromResource(highlightIcons[index]); 
            case 1: 
            default: 
                return BitmapDescriptorFactory.fromResource(normalIcons[index]); 
        } 
    } 

    /** 
     * 根据坐标创建一个Marker
     */ 
    public Marker createMarker(int index, PoiInfo point) 
    { 
        if (point == null || point.location == null)
            return null; 

        // The current selection is drawn highlighted right away, so selectMarker with the same
        // index has nothing left to change.
        BitmapDescriptor icon = index == selectedIndex ? getMarkerIcon( 
                0, index) : getMarkerIcon(1, index); 

        MarkerOptions options = new MarkerOptions() 
                .position(point.location).icon(icon).zIndex(5)
                .draggable(true); 
        Marker marker = (Marker) baiduMap.addOverlay(options); 

        Bundle extraInfo = new Bundle(); 
        // The result's position is stored on the marker so that onMarkerClick can map a tapped
        // marker back to its result and page.
        extraInfo.putInt("index", index); 
        marker.setExtraInfo(extraInfo); 

        return marker; 
    } 

	@Override
	public void itemChosen(int index) {
		if (searchHandler != null) {
			searchHandler.pageChanged(index);
		}
	}
	

	public void setPageCallback(PageCallback searchHandler) {
		this.searchHandler = searchHandler;
		
	}
	
	public void setSearchHandler(SearchState searchState2) {
		this.searchState = searchState2;
	}
	
	public void showPois(List<PoiInfo> poiList) {
		if (poiList == null) {
			return;
		}

		// Only the list is emptied here; the old overlays themselves are removed by baiduMap.clear
		// in showSearchResults and fitMapToResults. One marker is added per result, in list order,
		// and createMarker adds null for a result without coordinates.
		markers.clear();

		for (int i = 0; i < poiList.size(); i++) {
			markers.add(createMarker(i, poiList.get(i)));
		}

		if (poiList.size() > 0) {
			// Centres on the first entry of searchState.poiList rather than of the list passed in;
			// the two are the same when called from showSearchResults.
			moveToLocation(searchState.poiList.get(0).location);
		}
	}

	@Override
	public void itemDeleted(int index) {
		if (searchHandler != null) {
			searchHandler.itemRemoved(index);
		}
	}
	public void registerReceiver2() {
		if (resumed) {
			// A new search resets the selection to the first result. This runs before
			// showSearchResults, so that call uses the new selectedIndex.
			if (searchPending) {
				searchPending = false;
				selectedIndex = 0;
			}
			showSearchResults();

		}
	}

	/**
	 * 选中第index个标记，并将地图移动到该位置
	 * @param index 标记序号
	 */
	public void selectMarker(int index) {   
		
		int count = markers.size();

		// Nothing happens when index is already selected; an out-of-range index resets the old
		// marker to normal but leaves selectedIndex unchanged.
		if (selectedIndex != index) {
			// reset the selected marker to normal icon
			if (selectedIndex > -1 && selectedIndex < count) {
				markers.get(selectedIndex).setIcon(
						getMarkerIcon(1, selectedIndex));
			}

			// set index as selected marker with hightlight icon
			if (index > -1 && index < count) {
				markers.get(index).setIcon(getMarkerIcon(0, index));

				selectedIndex = index;
				moveToLocation(searchState.poiList.get(index).location);
			}
		}
	}

	public void releaseMap() {
		if (resumed) {
			poiAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 把第i条POI数据生成视图加入poiViews，为viewpager页面填充做准备
	 * 
	 * @param i POI序号
	 */
	public void addPoiView(int i) {
		PoiInfo poiItem = searchState.poiList.get(i);
		PoiResultView poiView = new PoiResultView(getActivity());
		// The card gets the search centre and this fragment as its PoiItemCallback, whose
		// itemChosen and itemDeleted pass on to the PageCallback.
		poiView.bindPoi(poiItem, SearchState.centerLatLng, 0, i, this);
		poiViews.add(poiView);
	}
	
	public void doSearch() {
		if (resumed) {
			String key = keywordEdit.getText().toString();
			// An empty keyword or a missing callback submits nothing; otherwise paging restarts at
			// 0 and searchPending makes the next redraw select the first result.
			if (!TextUtils.isEmpty(key) && searchHandler != null) {
				LogUtil.e("bbbbbbb", "search word:" + key);
				searchState.pageIndex = 0;
				searchState.searchText = key;
				searchHandler.submitResult(key, searchState.pageIndex, true);

				searchPending = true;
			}
		}
	}
	
	public void showSearchResults() {
		// All overlays are removed before the markers are redrawn; the keyword box is refilled
		// with the current search text and its cursor put at the end.
		baiduMap.clear();
		containLayout.setVisibility(View.GONE);
		keywordEdit.setText(searchState.searchText);
		if (!TextUtils.isEmpty(searchState.searchText)) {
			keywordEdit.setSelection(searchState.searchText.length());
		}
		listButton.setVisibility(View.VISIBLE);

		// 将搜索结果在地图和viewpager上显示出来
		if (searchState.poiList != null) {
			fitMapToResults();

			showPois(searchState.poiList);

			refreshPager();

			// selectedIndex is unchanged here, so selectMarker does nothing; the highlight was
			// already applied by createMarker.
			selectMarker(selectedIndex);
			// The page is selectedIndex + 1 because page 0 is the wrap copy of the last result;
			// selectedIndex 0 opens page 1.
			viewPager.setCurrentItem(selectedIndex + 1, true);
		}else {
			refreshPager();
		}
	}
	
	public void refreshPager() {
		poiViews.clear(); //重点！！！ 保重一直是重新的数据填充
			if (searchState.poiList != null && searchState.poiList != null
					&& searchState.poiList.size() > 0) {
				int len = searchState.poiList.size(); // 可能是1，2，3...
				viewPager.setVisibility(View.VISIBLE);
				// With 3 results the pages hold results 2, 0, 1, 2, 0, so pages 1 to 3 are the
				// real results and pages 0 and 4 the wrap copies; a single result gets just one
				// page.
				if (len != 1) { // 多余一条就需要前后来填充
					addPoiView(len - 1); // 插入最后

					for (int i = 0; i < len; i++) {
						addPoiView(i); // 插入全部
					}

					addPoiView(0); // 插入第一个
				} else { // 如果只有一条
					addPoiView(0); // 插入一个
				}
				// The adapter is reattached so that the pager rebuilds its pages from the refilled
				// list.
				poiAdapter.setViews(poiViews);
				viewPager.setAdapter(poiAdapter);
				poiAdapter.notifyDataSetChanged();
			}else {
				viewPager.setVisibility(View.GONE);
			}
	}

	/**
	 * 根据当前请求的所有点显示范围
	 */
	public void fitMapToResults()
    {
        // Empty or missing results leave the map as it is; otherwise the view is fitted to contain
        // every result's location.
        if (searchState.poiList != null && searchState.poiList.size() > 0) {
            baiduMap.clear();

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (PoiInfo poi : searchState.poiList) {
            	boundsBuilder.include(poi.location);
			}
            
        	MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
            baiduMap.animateMapStatus(u);
        }
    }
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuba_so_map_list:
			if (searchHandler != null) {
				searchHandler.pageChanged(1);
			}
			break;
		case R.id.wuba_so_map_back_layout:
			if (searchHandler != null) {
				searchHandler.cancel();
			}
			break;
		// Same steps as doSearch, except that resumed is not checked and searchText is stored
		// after submitting.
		case R.id.wuba_so_map_search:
			String key = keywordEdit.getText().toString();
			if (!TextUtils.isEmpty(key) && searchHandler != null) {
				LogUtil.e("bbbbbbb", "search word:" + key);
				searchState.pageIndex = 0;
				searchHandler.submitResult(key, searchState.pageIndex, true);
				searchState.searchText = key;
				searchPending = true;
			}
			break;
		default:
			break;
		}
	}
	
	private void initViews(View content) {
		viewPager = (ViewPager)content.findViewById(R.id.wuba_so_map_viewpager);
		listButton = (ImageButton)content.findViewById(R.id.wuba_so_map_list);
		backView = (TextView)content.findViewById(R.id.wuba_so_map_back);
		backLayout = (LinearLayout)content.findViewById(R.id.wuba_so_map_back_layout);
		keywordEdit = (EditText)content.findViewById(R.id.wuba_so_map_keyword);
		searchButton = (Button)content.findViewById(R.id.wuba_so_map_search);
		containLayout = (FrameLayout)content.findViewById(R.id.wuba_so_map_contain_layout);
		mapLayout = (FrameLayout)content.findViewById(R.id.wuba_so_map_baidumap_layout);
		
		// The adapter shares the poiViews list, which refreshPager later clears and refills.
		poiAdapter = new BaiduPoiResultAdapter(poiViews);
		viewPager.setAdapter(poiAdapter);
		viewPager.setOnPageChangeListener(this);
		
		listButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		keywordEdit.setOnFocusChangeListener(new SearchFocusListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.wuba_act_so_map, container, false);
		initViews(contentView);
		
		// The MapView is built in code without scale bar or zoom buttons; the base-class setup and
		// initMap2 run before it is attached to mapLayout.
		BaiduMapOptions bdmo = new BaiduMapOptions();
		bdmo.scaleControlEnabled(false);
		bdmo.zoomControlsEnabled(false);
		mapView = new MapView(getActivity(),bdmo);
		initMap();
		setupMapListeners();
		initMap2();
		
		ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mapLayout.addView(mapView,fl);
		return contentView;
	}
	  
	private void initMap2() {
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				LocationMode.NORMAL, true, null));
		// Centres on the search centre only when setSearchHandler has already given this fragment
		// a SearchState.
		if (searchState != null && SearchState.centerLatLng != null) {
			moveToLocation(SearchState.centerLatLng);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle extraInfo = marker.getExtraInfo();
		int index = extraInfo.getInt("index");
		// The page is index + 1 because of the leading wrap page, and the jump is not animated.
		viewPager.setCurrentItem(index + 1, false);
		selectMarker(index);
		return false;
	}
	
	
	/**
	 * Set by onPageSelected and cleared by onPageScrollStateChanged, so the wrap jump and marker
	 * selection happen once per page change.
	 */
	boolean pageScrolling = false;
	private int currentPage = 1;

	@Override
	public void onPageScrollStateChanged(int state) {
		// After a page change the pager jumps without animation to the real page and selects that
		// result's marker; with 3 results, landing on page 4 jumps to page 1 and selects marker 0.
		if(pageScrolling && markers.size()!=0){
            pageScrolling = false;
            viewPager.setCurrentItem(currentPage, false);
            selectMarker(currentPage - 1);
        }		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		pageScrolling = true;
        // 首尾的填充页对应到真实的第一条或最后一条，实现循环滑动
        if(position > searchState.poiList.size()){
            currentPage = 1;
        }else if(position < 1){
            currentPage = searchState.poiList.size();
        }else{
            currentPage = position;
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set before registerReceiver2, whose redraw runs only while resumed is true.
		resumed = true;

		registerReceiver2();
	}
}
