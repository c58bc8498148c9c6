/*
 * Shows CRM points on a Baidu map under an overlay with a location button, a back button and a
 * ViewPager of detail cards, and keeps the highlighted marker, the visible page and the map centre
 * in step. Points come from the launching intent (a list in modes 0–2, one point in mode 3) or
 * from network responses passed to onPoisLoaded. The 1-based currentPoi is shared state: marker n
 * sits at mMarkers index n-1, its detail card at pager position n, and its icons at column n of
 * mMarkerIcons. The pager runs as a loop with a duplicate page at each end, and location updates
 * run only between onResume and onPause.
 */
package com.dortefen.crm.activity;

import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.CustomPagerAdapter;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.PoiDetailInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.view.PoiDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图插件页面：在地图上展示局点，并通过ViewPager切换局点详情
 */
public class MapPlugActivity extends BaseMapActivity implements
        OnPageChangeListener, View.OnClickListener, OnMarkerDragListener,OnMenuItemSelectedListener,ErrorListener {

    /** 定位到当前位置 */
    private ImageButton locationButton;
    /** 返回 */
    private Button backButton;
    /** 关注局点的ViewPager */
    private ViewPager poiPager;
    /** 关注局点所对应的Adapter */
    private CustomPagerAdapter pagerAdapter;

    /** 目前分页的index */
    int currentPoi = 1;

    /** 上一次分页index */
    private int lastPoi = 1;
    private double threshold = 0;
    private Point screenPoint = null;
    /** 地图中心点 */
    private LatLng mapCenter = null;
    private LatLng selectedPosition = null;

    /** 是否需要刷新地图上的局点 */
    private boolean reloadOnResume = true;

    private boolean pageChanged = false;
    /** 初始跳转页 */
    private int initialPage = 0;

    int[] pinIcons = { R.drawable.wuba_mis_dingwei, R.drawable.wuba_mis_dingwei0,
            R.drawable.wuba_mis_dingwei1, R.drawable.wuba_mis_dingwei2,
            R.drawable.wuba_mis_dingwei3, R.drawable.wuba_mis_dingwei4,
            R.drawable.wuba_mis_dingwei5, R.drawable.wuba_mis_dingwei6,
            R.drawable.wuba_mis_dingwei7, R.drawable.wuba_mis_dingwei8,
            R.drawable.wuba_mis_dingwei9, R.drawable.wuba_mis_dingwei10 };

    int[] bluePinIcons = { R.drawable.wuba_mis_dingwei_lan,
            R.drawable.wuba_mis_dingwei_lan0, R.drawable.wuba_mis_dingwei_lan1,
            R.drawable.wuba_mis_dingwei_lan2, R.drawable.wuba_mis_dingwei_lan3,
            R.drawable.wuba_mis_dingwei_lan4, R.drawable.wuba_mis_dingwei_lan5,
            R.drawable.wuba_mis_dingwei_lan6, R.drawable.wuba_mis_dingwei_lan7,
            R.drawable.wuba_mis_dingwei_lan8, R.drawable.wuba_mis_dingwei_lan9,
            R.drawable.wuba_mis_dingwei_lan10 };

    private ArrayList<PoiDetailView> poiViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MisApplication.getInstance().addActivity(this);
        // The SDK is initialized here, before the MapView below is constructed, as the Baidu map
        // SDK requires.
        SDKInitializer.initialize(getApplication());
        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.scaleControlEnabled(false);
        mapOptions.zoomControlsEnabled(false);
        mMapView = new MapView(this, mapOptions);
        // The MapView fills the window, and the inflated layout is then added over it with
        // match-parent size, so the buttons and pager float above the map.
        setContentView(mMapView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater
                .inflate(R.layout.wuba_act_crm_map_plug, null);
        addContentView(rootView, params);

        // Order matters: the first call looks up the views, the second attaches listeners to them,
        // and readIntentExtras then uses poiPager, so none of these can be moved earlier.
        registerMapReceiver();
        releaseMap();
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        // A missing map_type extra falls back to mode 0, the list mode.
        mDisplayMode = intent.getIntExtra("map_type", 0);
        mColorScheme = intent.getStringExtra("color");
        if (intent.hasExtra("page")) {
            this.initialPage = intent.getIntExtra("page", 1);
        }
        if (intent.hasExtra("selectId")) {
            this.mSelectId = intent.getIntExtra("selectId", 0);
        }

        SharedPreferences prefStore = PrefStore.getPreferences();
        switch (mDisplayMode) {
            case 0:
            case 1:
            case 2:
                // In modes 0–2 the stored default menu preference replaces any selectId extra read
                // just above.
                mSelectId = prefStore.getInt(
                        MisPrefSettings.NEARBY_DEFAULT_MENU.getId(),
                        (Integer) MisPrefSettings.NEARBY_DEFAULT_MENU
                                .getDefaultValue());
                mPoiList = (List<PoiDetailInfo>) intent
                        .getSerializableExtra("data");
                if (mPoiList != null && mPoiList.size() > 0) {
                    poiPager.setVisibility(View.VISIBLE);
                    mMarkers = new ArrayList<Marker>();
                    // One column more than the point count, because icon columns are indexed by
                    // the 1-based point number; 3 points need columns 0 to 3.
                    initMarkerIcons(mPoiList.size() + 1);

                    setupPager();
                }
                break;
            case 3:
                mSelectedPoi = (PoiDetailInfo) intent
                        .getSerializableExtra("data");
                mMarkers = new ArrayList<Marker>();
                // Only column 0 exists in mode 3, which fits the single marker added at index 0 in
                // refreshMarkers.
                initMarkerIcons(1);

                break;
        }

    }

    /**
     * @description 将从地图插件的intent中提取的poi数据源构建成adapter
     */
    private void setupPager() {
        poiViews = new ArrayList<PoiDetailView>();
        int poiSize = mPoiList.size();
        // With several points the pages form a loop: the last point, then every point in order,
        // then the first again; 3 points give pages labelled 3,1,2,3,1, so position n shows point
        // n for n from 1 to 3.
        if (poiSize != 1) {
            addPoiPage(poiSize - 1);
            for (int i = 0; i < poiSize; i++) {
                addPoiPage(i);
            }
            addPoiPage(0);
        } else {
            addPoiPage(0);
        }

        pagerAdapter = new CustomPagerAdapter(poiViews);

        poiPager.setAdapter(pagerAdapter);

        poiPager.setOnPageChangeListener(this);

        // currentPoi starts at 1, the first real page rather than the leading duplicate; jumping
        // without animation avoids a visible scroll.
        poiPager.setCurrentItem(currentPoi, false);
    }

    /**
     * Rebuilds the same looped page layout as setupPager but reuses the existing adapter and page
     * list, so it needs setupPager to have run once first.
     */
    private void rebuildPager() {
        if (poiViews != null) {
            poiViews.clear();
        } else {
            poiViews = new ArrayList<PoiDetailView>();
        }
        int poiSize = mPoiList.size();
        if (poiSize != 1) {
            addPoiPage(poiSize - 1);
            for (int i = 0; i < poiSize; i++) {
                addPoiPage(i);
            }
            addPoiPage(0);
        } else {
            addPoiPage(0);
        }
        // Existing page views are removed from the pager before the adapter gets the new list and
        // is told to redraw.
        poiPager.removeAllViews();
        pagerAdapter.setPages(poiViews);
        pagerAdapter.notifyDataSetChanged();

        poiPager.setCurrentItem(currentPoi, false);
    }

    /**
     * @description 向分页列表中插入一个局点
     */
    private void addPoiPage(int index) {
        // Labels are set on the result of PoiDetailInfo.copy rather than on the mPoiList entry
        // itself; index 0 with name "A" becomes "1.A", and a null name becomes "1.无商机名称".
        PoiDetailInfo tempInfo = PoiDetailInfo.copy(mPoiList.get(index));
        tempInfo.setOpportunityName((tempInfo.getOpportunityName() == null) ? (index + 1)
                + "." + "无商机名称"
                : (index + 1) + "." + tempInfo.getOpportunityName());
        PoiDetailView poiView = new PoiDetailView(this, tempInfo);
        poiView.setOnClickListener(poiClickListener);
        poiViews.add(poiView);
    }

    private HashMap<String,String> buildOwnerParams(String ids) {
        HashMap<String,String> params = new HashMap<String, String>();
        // ownerId is the caller's string; token and userName are read from stored preferences,
        // falling back to each setting's default.
        params.put("ownerId", ids);
        SharedPreferences prefStore = PrefStore.getPreferences();
        params.put("token", prefStore.getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN
                        .getDefaultValue()));
        params.put("userName", prefStore.getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME
                        .getDefaultValue()));

        return params;
    }

    private HashMap<String,String> buildOpportunityParams(String opportunityId) {
        HashMap<String,String> params = new HashMap<String,String>();
        SharedPreferences prefStore = PrefStore.getPreferences();
        // Unlike buildOwnerParams, ownerId here is the stored CRM owner id, and the caller's
        // argument goes into opportunityId.
        params.put("ownerId",
                prefStore.getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID
                                .getDefaultValue()));
        params.put("token", prefStore.getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", prefStore.getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("opportunityId", opportunityId);

        return params;
    }

    /**
     * Only looks up the overlay views from the inflated layout; releaseMap depends on the fields
     * set here.
     */
    private void registerMapReceiver() {

        locationButton = (ImageButton) this
                .findViewById(R.id.map_plug_location);
        backButton = (Button) this.findViewById(R.id.map_plug_back);
        poiPager = (ViewPager) findViewById(R.id.map_plug_viewpager);

    }

    /**
     * Attaches this activity as the click handler for both buttons, so it must run after
     * registerMapReceiver.
     */
    private void releaseMap() {
        locationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.map_plug_location:
                // Centres the map on the last fix held by LocationHelper, which is started in
                // onResume.
                LatLng location = LocationHelper.getInstance()
                        .getLastKnownLatLng();
                moveMapTo(location);
                break;
            case R.id.map_plug_back:
                finish();
                break;
            // The loading dialog's cancel button is also routed to this handler.
            case R.id.loading_cancel:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void onMenuItemSelected(View view, String menuDisplayTitle,int selectId) {

    }

    /**
     * 当点击Marker时会调用此方法
     * 
     * @return boolean 始终返回false
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        int poiIndex = 0;
        switch (mDisplayMode) {
            case 0:
            case 1:
            case 2:
                // currentPoi is 1-based, so the marker currently highlighted is at index
                // currentPoi-1.
                Marker lastPoiMarker = mMarkers.get(currentPoi - 1);
                if (lastPoiMarker != marker) {
                    // The old marker gets its normal icon back before currentPoi moves to the
                    // clicked marker; a click on the already highlighted marker skips all of this.
                    resetMarkerIcon(currentPoi);
                    poiIndex = mMarkers.indexOf(marker);
                    currentPoi = poiIndex + 1;
                    refreshMarker(currentPoi);
                    poiPager.setCurrentItem(currentPoi, false);
                    lastPoi = currentPoi;
                    // The marker carries its PoiDetailInfo under the "poi" key of its extra info,
                    // and the map is centred on that point's parsed coordinates.
                    PoiDetailInfo poi = (PoiDetailInfo) marker.getExtraInfo()
                            .getSerializable("poi");
                    double lon = Double.parseDouble(poi.getLongitude());
                    double lat = Double.parseDouble(poi.getLatitude());
                    moveMapTo(new LatLng(lat, lon));
                }
                break;
            case 3:

                break;
        }
        return false;
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        mapCenter = status.target;
        // refreshMarkers clears reloadOnResume once the map exists, so this redraw runs on the
        // first settle after onResume and not on each later pan or zoom.
        if (reloadOnResume) {
            if (mMarkers != null) {
                mMarkers.clear();
                mBaiduMap.clear();
            }
            refreshMarkers();
            // Highlights point 1 only when there is more than one point; a single point keeps its
            // normal icon.
            if (mPoiList != null && mPoiList.size() > 1) {
                refreshMarker(1);
            }
        }

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // State 0 is the ViewPager idle state, so marker and map updates wait until a swipe has
        // fully settled after onPageSelected set pageChanged.
        if (arg0 == 0 && pageChanged == true) {
            pageChanged = false;
            // 滑动结束时，将上一个分页的marker图标恢复为未选中状态
            resetMarkerIcon(lastPoi);
            refreshMarker(currentPoi);
            // After a wrap this jumps from a duplicate end page to the real page; with 3 points,
            // landing on position 4 jumps back to position 1.
            poiPager.setCurrentItem(currentPoi, false);
            lastPoi = currentPoi;
            // 每当用户使用Viewpager翻页时，需要相应的地图跟随移动
            PoiDetailInfo info = mPoiList.get(currentPoi - 1);
            double longitude = Double.parseDouble(info.getLongitude());
            double latitude = Double.parseDouble(info.getLatitude());
            moveMapTo(new LatLng(latitude, longitude));

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        pageChanged = true;
        // Maps pager positions to point numbers: with 3 points, position 4 (duplicate of the
        // first) gives 1, position 0 (duplicate of the last) gives 3, and positions 1 to 3 map to
        // themselves.
        if (arg0 > mPoiList.size()) {
            currentPoi = 1;
        } else {
            if (arg0 < 1) {
                currentPoi = mPoiList.size();
            } else {
                currentPoi = arg0;
            }
        }

    }

    /**
     * Replaces marker index (1-based) with a freshly created one in the same list slot, then gives
     * it the selected icon from row 2; mMarkerIcons must have a column for index.
     */
    private void refreshMarker(int index) {
        if (mMarkers != null) {
            Marker marker = mMarkers.get(index - 1);
            marker.remove();
            // The list entry is removed and the new marker inserted at the same position, so every
            // other marker keeps its index.
            mMarkers.remove(index - 1);
            Marker newCenter = createMarker(index, mPoiList.get(index - 1));
            mMarkers.add(index - 1, newCenter);
            marker = mMarkers.get(index - 1);
            marker.setIcon(mMarkerIcons[2][index]);
        }

    }

    private void refreshMarkers() {
        if (mBaiduMap != null) {
            // The flag is cleared only when the map exists, so a call before the map is ready
            // leaves the reload pending for the next resume or settle.
            reloadOnResume = false;
            switch (mDisplayMode) {
                case 0:
                case 1:
                case 2:
                    addMarkers(mPoiList);
                    break;
                case 3:
                    // Mode 3 draws its one point at index 0 and centres the map on it.
                    addMarker(0, mSelectedPoi);
                    double lat = Double.parseDouble(mSelectedPoi.getLatitude());
                    double lon = Double
                            .parseDouble(mSelectedPoi.getLongitude());
                    LatLng position = new LatLng(lat, lon);
                    moveMapTo(position);

                    break;

            }
        }

    }

    private void resetMarkerIcon(int index) {
        // Restores the normal icon for point index, as chosen by getMarkerIcon from its position
        // and opportunity stage.
        PoiDetailInfo info = mPoiList.get(index - 1);
        Marker marker = mMarkers.get(index - 1);
        marker.setIcon(getMarkerIcon(index, info.getOpportunityStage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location tracking starts with the visible activity and is stopped again in onPause.
        if (!LocationHelper.getInstance().isStarted()) {
            LocationHelper.getInstance().start();
        }
        // Redraws all markers and highlights point 1 on a resume that still has the reload
        // pending.
        if (reloadOnResume) {
            if (mMarkers != null) {
                mMarkers.clear();
                mBaiduMap.clear();
            }
            refreshMarkers();
            if (mPoiList != null && mPoiList.size() > 1) {
                refreshMarker(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LocationHelper.getInstance().isStarted()) {
            LocationHelper.getInstance().stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener poiClickListener = new MapPoiClickListener(this);

    // 网络请求入口------------------------------------------------------------

    /**
     * 网络请求，按负责人获取局点数据
     */
    void loadOwnerPois(String ownerIds) {
        // The loading dialog stays up until a listener or onErrorResponse dismisses it.
        showLoadingDialog(R.string.loading_message, false, null);

        HashMap<String,String> params = buildOwnerParams(ownerIds);
        // Success goes to ownerListener, failure to this activity's onErrorResponse.
        CrmApiRequests
                .getNamesByOwnerId(
                        params, ownerListener,
                        this);
    }

    // 网络请求，获取商机数据
    void loadOpportunityPois(String opportunityIds) {
        showLoadingDialog(R.string.loading_message, false, null);

        HashMap<String,String> params = buildOpportunityParams(opportunityIds);

        // Success goes to opportunityListener, failure to onErrorResponse.
        CrmApiRequests
                .getOpportunityBasic(
                        params, opportunityListener,
                        this);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The shared callback handles the error first; in list modes the map markers are then
        // cleared and the pager hidden, while mode 3 keeps its point on screen.
        callback.handleError(error);
        switch (mDisplayMode) {
            case 0:
            case 1:
            case 2:
                mBaiduMap.clear();
                poiPager.setVisibility(View.GONE);
                break;
        }
    }

    /** 获取关注局点数据监听 */
    private ResponseListener<String> mapListener = new MapPlugDataListener(this);

    /**
     * Created during construction, so these listeners hold this activity from before onCreate
     * onward.
     */
    private ResponseListener<String> opportunityListener = new MapOppDetailListener(
            this);

    private ResponseListener<String> ownerListener = new OppBoundListener(
            this);

    void onPoisLoaded(JSONArray data) {
        // Branches on mSelectId, not on the display mode; any value other than 0, 1 or 2 ignores
        // the response.
        switch (mSelectId) {
            case 0:
            case 1:
            case 2:
                mBaiduMap.clear();
                if (mPoiList != null) {
                    // The old list is emptied before the field is replaced by the parsed response.
                    mPoiList.clear();
                }
                if (mMarkers != null) {
                    mMarkers.clear();
                } else {
                    mMarkers = new ArrayList<Marker>();
                }
                // Parses the response into a new point list; the icon table is then rebuilt for
                // the new count, so refreshMarker can reach every column.
                mPoiList = JSON.parseArray(data.toString(),
                        PoiDetailInfo.class);
                initMarkerIcons(mPoiList.size() + 1);
                addMarkers(mPoiList);
                // Selection goes back to point 1, since the old indexes mean nothing for the new
                // list.
                currentPoi = 1;
                lastPoi = 1;
                // An empty result hides the pager and leaves the switch before any pager is built
                // or marker highlighted.
                if (mPoiList.size() == 0) {
                    poiPager.setVisibility(View.GONE);
                    break;
                }
                poiPager.setVisibility(View.VISIBLE);
                // The first response builds the adapter; later ones reuse it through rebuildPager.
                if (pagerAdapter == null) {
                    setupPager();
                } else {
                    rebuildPager();
                }

                // 刷新目前的分页所对应的Marker
                refreshMarker(1);

                break;
            default:
                break;
        }
    }

    /**
     * Builds three icon rows of the given length: row 0 from pinIcons, row 1 from drawables named
     * wuba_green_<j>, and row 2 from bluePinIcons, the selected style. Columns are indexed by the
     * 1-based point number, so length is the point count + 1. Points past the numbered pins take
     * the plain pin at index 0.
     */
    private void initMarkerIcons(int length) {
        // Always three rows; each gets a new array of the given length.
        mMarkerIcons = new BitmapDescriptor[3][];
        int id = 0;
        // 初始化Marker图标
        for (int i = 0; i < mMarkerIcons.length; i++) {
            mMarkerIcons[i] = new BitmapDescriptor[length];
            for (int j = 0; j < length; j++) {
                switch (i) {
                    case 0:
                        // Column j from 1 to 11 takes the pinIcons drawable whose name ends in
                        // j-1.
                        id = pinIcons[j < pinIcons.length ? j : 0];
                        break;
                    case 1:
                        // Row 1 resolves the drawable by name at run time, so column j needs a
                        // drawable named wuba_green_ followed by j.
                        id = AppUtil.getDrawableId(this, "wuba_green_" + j);
                        break;
                    case 2:
                        id = bluePinIcons[j < bluePinIcons.length ? j : 0];
                        break;

                }
                // Every cell gets its own descriptor, including repeated fallbacks to column 0.
                mMarkerIcons[i][j] = BitmapDescriptorFactory.fromResource(id);
            }

        }

    }
}
