/*
 * Handles each successful list response for SendThingsFragment, whether it is a first page, a
 * search or a page loaded by ids. On page 1 it reads total and itemids. Each response rebuilds
 * itemidArray from itemids, then parses data into ApproveForm items that replace or extend
 * UpcomingList depending on pageIndex. A zero total, or empty data on the first page or a search,
 * swaps in an ErrorAdapter. After the try, whether or not parsing threw, the code hides the error
 * layout, closes the loading dialog and stops both refresh animations.
 */
package com.dortefen.crm.oa.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.oa.model.ApproveForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//①显示查询到数据
class UpcomingListReqListener implements ResponseListener<String> {
final SendThingsFragment fragment;
UpcomingListReqListener(SendThingsFragment fragment) {
	this.fragment = fragment;
}
@Override
public void onResponse(String response) {
	try {
		JSONObject json =  JSON.parseObject(response) ; 
		if(fragment.pageIndex==1){
			fragment.mTotal = json.getIntValue("total");
			fragment.itemids = json.getString("itemids");
		}
		
		//待加载过的item集合
		if(fragment.itemids != null && !fragment.itemids.isEmpty()){
			// Rebuilt from the stored string on every response, so removals made by checkItems for
			// an earlier page do not carry into the next response.
			fragment.itemidArray = new ArrayList<String>(Arrays.asList(fragment.itemids.split(",")));
		}
		
		if(!TextUtils.isEmpty(json.getString("data"))){
			List<ApproveForm> UpcomingListTemp = JSON.parseArray(json.getString("data"),ApproveForm.class);
			if(fragment.mTotal == 0){
				//② 加载错误界面
				fragment.UpcomingListView.setAdapter(new ErrorAdapter(fragment.mActivity));
				fragment.UpcomingListView.setOnItemClickListener(null);
			}else if(UpcomingListTemp.size() > 0){
				if(fragment.pageIndex == 1){
					fragment.UpcomingList.clear();
					fragment.UpcomingList.addAll(UpcomingListTemp);					
				}else if(fragment.pageIndex > 1){
					fragment.UpcomingList.addAll(UpcomingListTemp);
				}
			}
			
			// A page loaded by ids that returns fewer than pageSize items, for example 3 of 5,
			// triggers checkItems against the requested ids.
			if(UpcomingListTemp.size() < fragment.pageSize && 
					fragment.pageIndex > 1 && fragment.itemsLoad != null){
				fragment.checkItems(UpcomingListTemp);
			}
			//注意：在继续加载的时候，就不需要切换到这两个可见viewgroup了，因为内容是加在原来的listview中的
			if(fragment.pageIndex == 1 && fragment.mTotal != 0){
				// Restores the real adapter after an earlier ErrorAdapter; later pages only append
				// to the same adapter.
				fragment.UpcomingListView.setAdapter(fragment.mSendThingsAdapter);
			}
			fragment.mSearchLine.setVisibility(View.GONE);
			if(fragment.mTotal != 0){
				fragment.UpcomingListView.setOnItemClickListener(fragment);
			}
			fragment.mSendThingsAdapter.notifyDataSetChanged();
		}else{
			if(fragment.pageIndex==1 || fragment.searchState==1){
				//② 加载错误界面
				fragment.UpcomingListView.setAdapter(new ErrorAdapter(fragment.mActivity));
				fragment.UpcomingListView.setOnItemClickListener(null);
			}
		}
		
	    } catch (Exception e) {
	        // A parse failure is only logged, and the list keeps its previous contents.
	        fragment.mActivity.dismissLoadingDialog();
	        fragment.mPullToRefreshView.onFooterLoadFinish();
	        e.printStackTrace();
	    }
	    
	    //无论成功与否，都加载完毕，应该关闭加载框
	    fragment.errorView.hideErrorLayout();
	    fragment.mActivity.dismissLoadingDialog();
	    fragment.mPullToRefreshView.onHeaderRefreshFinish();
		fragment.mPullToRefreshView.onFooterLoadFinish();
	
	}
}
