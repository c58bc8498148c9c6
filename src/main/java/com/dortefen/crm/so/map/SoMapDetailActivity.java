/*
 * Shows one place picked on a search map. onCreate builds the map and the detail views, then
 * copies the selected place and the search centre from static SearchState fields into poiInfo and
 * latLng. onResume drops a marker on that place, animates the map to it and asks PoiSearch for its
 * details, whose tag arrives in onGetPoiDetailResult. Device location is started in onResume and
 * stopped in onPause, and each fix is drawn as the my-location dot. The catch button packs the
 * place into an OpportunityBean, returns it to the caller under the "data" extra with RESULT_OK
 * and closes the screen.
 */
package com.dortefen.crm.so.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseMapActivity;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.so.bean.OpportunityBean;

public class SoMapDetailActivity extends BaseMapActivity implements OnClickListener,OnGetPoiSearchResultListener{
	
	TextView nameView;

	ImageView locationImage;
	
	LinearLayout distanceLayout;
	
	TextView distanceView;
	
	LinearLayout phoneLayout;
	
	TextView phoneView;
	
	LinearLayout industryLayout;
	
	TextView industryView;
	
	LinearLayout cityLayout;
	
	TextView cityView;
	
	LinearLayout addressLayout;
	
	TextView addressView;
	
	Button catchButton;

	/**
	 * Place being shown, read from SearchState.selectedPoi in showPoiDetail; when it is null the
	 * labels stay empty, onResume skips the marker and the catch button returns an empty bean.
	 */
	PoiInfo poiInfo;

	/**
	 * Search centre from SearchState.centerLatLng, used only as the start point of the distance.
	 */
	LatLng latLng;

	/**
	 * Created in registerMapReceiver with this activity as its listener, so detail replies land in
	 * onGetPoiDetailResult.
	 */
	PoiSearch poiSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The views are looked up here, so this has to run before showPoiDetail writes into them.
		registerMapReceiver();
		
		showPoiDetail(getIntent());
	}
	
	/**
	 * 显示poi的详细信息
	 */
	private void showPoiDetail(Intent intent){
		// Resetting this lets the next location fix in onLocationReceived record mCenter again.
		mFirstLocation = true;
		poiInfo = SearchState.selectedPoi;
		latLng = SearchState.centerLatLng;
		if(poiInfo != null){
			nameView.setText(poiInfo.name);
			int distance;
			if(latLng != null){
				locationImage.setVisibility(View.GONE);
				distanceLayout.setVisibility(View.GONE);
				// DistanceUtil gives metres; dividing by 1000 and casting to int truncates to
				// whole kilometres, so 2500 m becomes 2 and anything under 1000 m becomes 0.
				distance = (int)(DistanceUtil.getDistance(latLng, poiInfo.location)/1000);
				distanceView.setText(distance+"");
			}else {
				locationImage.setVisibility(View.GONE);
				distanceLayout.setVisibility(View.GONE);
			}
			addressView.setText(poiInfo.address);
			cityView.setText(poiInfo.city);
			phoneView.setText(poiInfo.phoneNum);
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {

	}
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Any reply other than RESULT_NOT_FOUND shows the tag; a null or not-found reply blanks
		// the industry line.
		if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			industryView.setText(result.getTag());
		}else {
			industryView.setText("");
		}
		
	}
	
	/**
	 * 注册一些需要的组件
	 */
	private void registerMapReceiver(){
		MisApplication.getInstance().addActivity(this);
		// The map SDK is set up with the application context before the MapView below is
		// constructed.
		SDKInitializer.initialize(getApplication());
		
		mTitleBar.setLeftBtnListener(new DetailBackClickListener(this));
		
		mTitleBar.setRightLayoutVisiable(false);
		mTitleBar.setTitleText(getResources().getString(R.string.so_main_map_detail));
		
		// The detail layout is installed here, before the findViewById lookups below that read
		// from it.
		setCRMContentView(R.layout.wuba_act_so_map_detail);
	
		// Scale bar and zoom buttons are turned off; the MapView is built in code and added to the
		// frame layout so that it fills it.
		BaiduMapOptions bdmo = new BaiduMapOptions();
		bdmo.scaleControlEnabled(false);
		bdmo.zoomControlsEnabled(false);
		mMapView = new MapView(this,bdmo);
		
		FrameLayout mapLayout = (FrameLayout)findViewById(R.id.wuba_so_mapdetail_baidumap_layout);
		ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mapLayout.addView(mMapView,fl);
		
		nameView = (TextView)findViewById(R.id.wuba_so_map_detail_name);
		locationImage = (ImageView)findViewById(R.id.wuba_so_map_detail_location_img);
		 distanceLayout = (LinearLayout)findViewById(R.id.wuba_so_map_detail_distance_layoout);
		distanceView = (TextView)findViewById(R.id.wuba_so_map_detail_distance);
		phoneLayout = (LinearLayout)findViewById(R.id.wuba_so_map_detail_phone_layout);
		phoneView = (TextView)findViewById(R.id.wuba_so_map_detail_phone_content);
		industryLayout = (LinearLayout)findViewById(R.id.wuba_so_map_detail_industry_layout);
		industryView = (TextView)findViewById(R.id.wuba_so_map_detail_industry_content);
		cityLayout = (LinearLayout)findViewById(R.id.wuba_so_map_detail_city_layout);
		cityView = (TextView)findViewById(R.id.wuba_so_map_detail_city_content);
		addressLayout = (LinearLayout)findViewById(R.id.wuba_so_map_detail_address_layout);
		addressView = (TextView)findViewById(R.id.wuba_so_map_detail_address_content);
		catchButton = (Button)findViewById(R.id.wuba_so_map_detail_catch);
		catchButton.setOnClickListener(this);
		
		
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	/**
	 * 初始化地图，实现基类中相应方法，改变地图转态
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Location is stopped in onPause, so it is restarted each time the screen comes back.
		if(!LocationHelper.getInstance().isStarted()){
			LocationHelper.getInstance().start();
		}
		// Clearing first keeps markers from earlier resumes from piling up, since one is added on
		// every resume.
		mBaiduMap.clear();
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				LocationMode.NORMAL, true, null));
		
		// Without a place or its coordinates the screen shows only the my-location dot and no
		// detail search is made.
		if(mBaiduMap == null||poiInfo==null||poiInfo.location==null)
			return;
		
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei_lan11);
		MarkerOptions options = new MarkerOptions().position(poiInfo.location).icon(bd).zIndex(5).draggable(true);
		mBaiduMap.addOverlay(options);
		
		// The bounds hold a single point; moveMapTo then animates the centre onto that same point
		// over 500 ms.
		LatLngBounds.Builder builder = new LatLngBounds.Builder(); 
		builder.include(poiInfo.location);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		mBaiduMap.animateMapStatus(u);
		
		moveMapTo(poiInfo.location);
		
		// Looked up by the place's uid; the answer fills the industry line later, in
		// onGetPoiDetailResult.
		poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiInfo.uid));
		
	}

	/**
	 * 将地图移动到指定位置
	 */
	@Override
	public void moveMapTo(LatLng target) {
		if(mBaiduMap != null && target != null){
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(target);
			mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
		}
	}
	
	@Override
	public void onLocationReceived(BDLocation loc) {
		if(loc==null||mMapView == null) 
			return;
		
		// Accuracy and position come from the fix, while direction is a fixed value.
		MyLocationData locData = new MyLocationData.Builder().accuracy(loc.getRadius())
				.direction(100).latitude(loc.getLatitude())
				.longitude(loc.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		
		// Only the first fix after showPoiDetail records mCenter, and not when mDisplayMode is 3;
		// later fixes only move the dot.
		if(mFirstLocation && mDisplayMode!=3){
			mFirstLocation = false;
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					LocationMode.NORMAL, true, null));
			mCenter = new LatLng(loc.getLatitude(), loc.getLongitude());
		}
	}
	/**
	 * 离开地图界面，暂不接受定位信息
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the start in onResume, so no fixes arrive while the screen is hidden.
		if (LocationHelper.getInstance().isStarted()) {
			LocationHelper.getInstance().stop();
        }
	}

	@Override
	public void onClick(View v) {
	    
	    switch (v.getId()) {
            case R.id.wuba_so_map_detail_catch:
                //擦抄公海客户
                OpportunityBean oppBean = new OpportunityBean();
                if (poiInfo != null) {
                    oppBean.setCityId(poiInfo.city);  //cityid拿不到
                    oppBean.setAddr(poiInfo.address);
                    oppBean.setPhoneNo(poiInfo.phoneNum);
                    oppBean.setCompanyName(poiInfo.name);
                    
                    // Coordinates are narrowed from double to float, and stay unset when the place
                    // has no location.
                    if(poiInfo.location != null){
                        oppBean.setLatitude((float)poiInfo.location.latitude);
                        oppBean.setLongitude((float)poiInfo.location.longitude);
                    }
                }
                
                // The bean is returned even when poiInfo is null, in which case none of its
                // setters has been called.
                Intent data = new Intent();  
                data.putExtra("data", oppBean);   
                this.setResult(RESULT_OK,data);  
                this.finish();
                break;
            default:
                break;
        }
	  
	}
	
}
