/*
 * Takes POI search results from the Baidu search API and writes them into the lists, adapters and
 * map of a SoMapPoiListActivity. The loading dialog is dismissed first, then searchType picks what
 * happens. In mode 0 the main result list is replaced, and the map is centred on an exact keyword
 * match while a geocode is pending. Bounds are then fitted and the list is rebound. In mode 1 the
 * results feed the suggestion list instead.
 */
package com.dortefen.crm.so.map;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;

class PoiResultListener implements OnGetPoiSearchResultListener {
	final SoMapPoiListActivity holder;
	/**
	 * Starts at 0. Values other than 0 and 1 make onGetPoiResult only dismiss the dialog and check
	 * the error code.
	 */
	public int searchType;
	PoiResultListener(SoMapPoiListActivity activity) {
		holder = activity;
		searchType = 0;
	}
	
	public void setSearchType(int type) {
		searchType = type;
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
        
        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
        	holder.dismissLoadingDialog();
        	if (result != null && result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
        	}
            // Any error code other than NO_ERROR or AMBIGUOUS_KEYWORD drops the result and leaves
            // both lists as they were.
            if (result.error != SearchResult.ERRORNO.NO_ERROR && result.error != SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            	return;
            }
            if (searchType == 0) {
            	//判断list是否有数据
				if (result.getAllPoi() != null) {
					holder.poiResults.clear();
					holder.poiResults.addAll(result.getAllPoi());
					if (holder.geocodeInProgress) {
						// Only the first POI whose name equals the keyword exactly is marked and
						// centred on. The flag is cleared even when nothing matches.
						for (int i = 0; i < holder.poiResults.size(); i++) {
							if (holder.keyword != null && holder.keyword.equals(holder.poiResults.get(i).name)) {
								holder.markCenter(holder.poiResults.get(i).location);
								holder.moveMapTo(holder.poiResults.get(i).location);
								break;
							}
						}
						holder.geocodeInProgress = false;
					}
					holder.fitBoundsToPois();
					holder.detailListView.setAdapter(holder.detailAdapter);
					holder.detailAdapter.notifyDataSetChanged();
				}
            } else if (searchType == 1) { // 补齐模式
            	if (result.getAllPoi() != null) {
					// The suggestion list is only ever made visible here, never hidden, so an
					// empty result leaves it as it was.
					if (!holder.suggestHidden && result.getAllPoi().size() > 0) {
						holder.suggestListView.setVisibility(View.VISIBLE);
					}
					
					// The cast needs getAllPoi to return an ArrayList, or a ClassCastException is
					// thrown.
					holder.suggestResults = (ArrayList<PoiInfo>) result.getAllPoi();
					holder.suggestAdapter.setPoiList(holder.suggestResults);
					holder.suggestAdapter.notifyDataSetChanged();
				}
            }
        }
	
}
