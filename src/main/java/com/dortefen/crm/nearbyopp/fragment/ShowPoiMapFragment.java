/*
 * Shows search-result opportunities from the launching intent on a Baidu map, with a looping pager
 * of detail cards for the current page of at most ten results. onViewCreated runs bindViews,
 * loadIntentData, initMap, bindListeners and registerMapReceiver in that order, and onDestroy
 * undoes the map and receiver work. Marker taps, pager swipes and map POI taps all update
 * selectedOpp and switch between the pager and the bottom bar. The detail, search and route
 * buttons then act on selectedOpp, and CRM detail lookups go through oppRequester and return in
 * onResult or onError.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.activity.OppBaiduDetailsActivity;
import com.dortefen.crm.nearbyopp.activity.OppCRMDetailAcrivity;
import com.dortefen.crm.nearbyopp.adapter.MapPoiDetailPagerAdapter;
import com.dortefen.crm.nearbyopp.map.MarkerListener;
import com.dortefen.crm.nearbyopp.map.NearbyMarkerManager;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.OppBasicRequest;
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.OppDetails;
import com.dortefen.crm.nearbyopp.view.MapPoiDetailView;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.receiver.StateCallback;
import com.dortefen.crm.util.GeoCoderHelper;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ShowPoiMapFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, LocationCallback, MarkerListener, NearByInterfaceListener, StateCallback {

    //map
    public MapView mapView = null;
    /**
     * Set in loadIntentData, which runs before initMap, and reused by initMap and every later map
     * call.
     */
    public BaiduMap baiduMap = null;
    private UiSettings uiSettings = null;
    public LatLng latLng = null;
    public InfoWindow infoWindow = null;
    public MapSDKReceiver mapReceiver = null;
    //button
    private ImageButton locationButton, zoomInButton, zoomOutButton;
    private LinearLayout bottomPoiLayout;
    private TextView poiNameText;
    private Button detailButton;
    private LinearLayout searchButton;
    private LinearLayout routeButton;
    //viewpager
    private ViewPager viewPager;
    private ArrayList<MapPoiDetailView> detailViews;
    private MapPoiDetailPagerAdapter pagerAdapter;
    /**
     * Set by onPageSelected and cleared once the pager settles, so the marker and map follow only
     * finished swipes.
     */
    private boolean pageChanged = false;
    /**
     * 1-based position in pageOpps of the shown card. It is also the card's pager slot, because
     * slot 0 holds a wrap copy.
     */
    private int currentPage = 1;
    /**
     * Draws markers for all of searchResults and reports marker taps back through MarkerListener.
     */
    private NearbyMarkerManager poiPresenter = null;
    //data
    public List<PoiInfo> poiList = null;
    /**
     * The opp the detail, search and route buttons act on. A tapped map POI replaces it with an
     * OppDetails holding only a name and coordinates.
     */
    OppDetails selectedOpp = null;
    private OppBasicRequest oppRequester = null;
    /**
     * 1-based page number read from the intent; each page is ten results long.
     */
    private int pageIndex = 1;
    /** Index in searchResults of the first opp in pageOpps. */
    private int pageStart = 0;
    /**
     * Compared against "action_show_map_opp" and "action_show_crm_opp" to choose what setData
     * receives and what the detail button opens.
     */
    String oppType = null;
    private List<OppDetails> searchResults = null;
    KeyWordObject keyWord = null;
    /**
     * Pin for a tapped map POI only. At most one exists, and every selection path removes it
     * first.
     */
    private Marker marker = null;
    private BitmapDescriptor markerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.wuba_mis_dingwei12_01);
    /**
     * The opps on the current page, at most ten. The pager indexes into this list, while the
     * markers themselves are built from all of searchResults, offset by pageStart.
     */
    private List<OppDetails> pageOpps = new ArrayList<OppDetails>();

    /**
     * searchResults stays empty until loadIntentData replaces it. oppRequester reports back to
     * this fragment through onResult and onError.
     */
    public ShowPoiMapFragment() {
        super();
        searchResults = new ArrayList<OppDetails>();
        oppRequester = new OppBasicRequest(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.wuba_crm_nearby_opp_fragment_show_poi_map, container,
                false);
    }

    @Override
    public void onDestroy() {
        // releaseMap also unregisters the receiver and nulls mapView, which makes later location
        // callbacks return early.
        releaseMap();
        if (markerIcon != null) {
            markerIcon.recycle();
            markerIcon = null;
        }
        poiPresenter.recycleIcons();
        super.onDestroy();
    }


    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapstatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapstatus) {

    }

    @Override
    public void onNearbyItemClick(int position, OppDetails opp) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        selectedOpp = opp;
        // Positions on the current page have pager slots (index in pageOpps + 1, after the leading
        // wrap copy). Anything else has no page, so the bottom bar is used instead.
        int index = position - pageStart;
        // With pageStart 20 and at least four opps on the page, position 23 gives index 3 and
        // pager slot 4. Position 5 gives -15 and falls to the bottom bar.
        if (index < 0 || index >= pageOpps.size()) {
            if (viewPager.getVisibility() == View.VISIBLE) {
                viewPager.setVisibility(View.GONE);
            }
            if (bottomPoiLayout.getVisibility() == View.GONE) {
                bottomPoiLayout.setVisibility(View.VISIBLE);
            }
            showPoiInfo(opp);
        } else {
            if (viewPager.getVisibility() == View.GONE) {
                viewPager.setVisibility(View.VISIBLE);
            }
            if (bottomPoiLayout.getVisibility() == View.VISIBLE) {
                bottomPoiLayout.setVisibility(View.GONE);
            }
            viewPager.setCurrentItem(index + 1, false);
        }
        moveMapTo(opp.getLatLng());
    }

    @Override
    public void onMapClick(LatLng arg0) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        // Clears any marker selection before the POI becomes the selection; its coordinates are
        // stored as strings, like the opps' own.
        if (pageOpps != null && pageOpps.size() > 0) {
            poiPresenter.clearSelection();
        }
        selectedOpp = null;
        selectedOpp = new OppDetails();
        selectedOpp.setOppName(arg0.getName());
        selectedOpp.setLatitude(arg0.getPosition().latitude + "");
        selectedOpp.setLongitude(arg0.getPosition().longitude + "");
        //show marker
        showMarker(arg0.getPosition());
        bottomPoiLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        poiNameText.setText(arg0.getName());
        poiNameText.setGravity(Gravity.CENTER);
        detailButton.setVisibility(View.GONE);
        // Returning true marks the POI tap as handled.
        return true;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // A null mapView means releaseMap has already run, so late fixes are dropped.
        if (location == null || mapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);

    }

    public void moveMapTo(LatLng position) {
        if (baiduMap == null || position == null) {
            return;
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(position);
        // Every map move animates over 500 ms; a null map or position makes this a no-op.
        baiduMap.animateMapStatus(update, 500);
    }

    @Override
    public void onError(NearByInterfaceType type, NearByErrorCode errorCode,
                        VolleyError error, String errorMsg, Object tag) {
        // Results that arrive after the fragment has detached are ignored. Otherwise the loading
        // dialog shown by requestOpps is closed first.
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        // No-data errors stay silent, timeouts show a toast, and any other error goes to the
        // activity's shared error handler.
        if (errorCode == NearByErrorCode.ERROR_NO_DATA) {
            // 无数据时不提示
        } else if (errorCode == NearByErrorCode.ERROR_TIME_OUT) {
            Toast.makeText(getActivity(), "链接超时！", Toast.LENGTH_LONG).show();
        } else {
            ((BaseActivity) getActivity()).callback.handleError(error);
        }

    }

    @Override
    public void onResult(NearByInterfaceType type, Object result) {
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        try {
            // Only the basic-opp lookup started by requestOpps is handled; it opens the CRM detail
            // screen with the keyword and the base info the requester kept. Any exception while
            // building the intent is printed and swallowed.
            if (type.equals(NearByInterfaceType.ACTION_GET_OPP_BASIC)) {
                Intent intent = new Intent(getActivity(),
                        OppCRMDetailAcrivity.class);
                intent.putExtra("action_data_key_word", keyWord);
                intent.putExtra("action_opp_base_info",
                        oppRequester.getBaseInfo());
                intent.putExtra("action_to_detail_lib_type",
                        oppRequester.getBaseInfo().getLibraryTypeId());
                intent.putExtra("action_to_detail_address_able", true);
                getActivity().startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onLibraryItemClick(int position, OppDetails opp) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        selectedOpp = opp;
        bottomPoiLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // Treats position as an index into pageOpps, so its card sits at slot position + 1. The
        // coordinate strings must parse as doubles, or parseDouble throws.
        viewPager.setCurrentItem(position + 1, false);
        double Longitude = Double.parseDouble(opp.getLongitude());
        double Latitude = Double.parseDouble(opp.getLatitude());
        moveMapTo(new LatLng(Latitude, Longitude));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches the location layer to NORMAL mode with direction enabled and the default
            // icon, then recentres on the last known location.
            case R.id.show_poi_map_location_btn:
                // 改变地位图标
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                baiduMap.setMyLocationConfigeration(config);
                //移动到当前位置
                LatLng currentPosition = LocationHelper.getInstance().getLastKnownLatLng();
                moveMapTo(currentPosition);
                break;
            case R.id.show_poi_map_zoom_btn:
                MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
                baiduMap.animateMapStatus(zoomIn, 500);
                break;
            case R.id.show_poi_map_narrow_btn:
                MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
                baiduMap.animateMapStatus(zoomOut, 500);
                break;

            case R.id.show_poi_map_detail_btn:

                // CRM opps need a server lookup by uid and owner id, whose answer arrives in
                // onResult. Map opps open the Baidu detail screen directly, with the keyword as
                // hit word.
                if (oppType.equals("action_show_crm_opp")) {
                    requestOpps(selectedOpp.getUid(), selectedOpp.getOwnerId());
                } else if (oppType.equals("action_show_map_opp")) {
                    Intent detailIntent = new Intent();
                    detailIntent = new Intent(getActivity(), OppBaiduDetailsActivity.class);
                    detailIntent.putExtra("data", selectedOpp.toOppDetailBean());
                    detailIntent.putExtra("hitword", keyWord.getKeyWord());
                    detailIntent.putExtra("id", selectedOpp.getUid());
                    startActivity(detailIntent);
                }

                break;
            case R.id.show_poi_map_search_btn:
                // Without an address, the coordinates are reverse geocoded first and
                // GeoCodeResultListener takes over. With an address, the industry list opens for a
                // LocationObject built from the selected opp.
                if (TextUtils.isEmpty(selectedOpp.getOppAddr())) {
                    double Latitude = Double.parseDouble(selectedOpp.getLatitude());
                    double Longitude = Double.parseDouble(selectedOpp.getLongitude());
                    LatLng LG = new LatLng(Latitude, Longitude);
                    reverseGeocode(LG);
                } else {
                    LocationObject location = new LocationObject();
                    location.setAddress(selectedOpp.getOppAddr());
                    location.setLatitude(selectedOpp.getLatitude());
                    location.setLongitude(selectedOpp.getLongitude());
                    location.setCompanyName(selectedOpp.getOppName());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), IndustryListActivity.class);
                    intent.putExtra("action_data_location", location);
                    intent.putExtra("action_to_industry", "action_from_main_map");
                    startActivity(intent);
                }

                break;
            case R.id.show_poi_map_route_btn:
                openMapApp(selectedOpp.getLatitude(), selectedOpp.getLongitude());
                break;
        }
    }


    private void bindViews(View view) {
        mapView = (MapView) view.findViewById(R.id.show_poi_map);
        locationButton = (ImageButton) view
                .findViewById(R.id.show_poi_map_location_btn);
        zoomInButton = (ImageButton) view.findViewById(R.id.show_poi_map_zoom_btn);
        zoomOutButton = (ImageButton) view.findViewById(R.id.show_poi_map_narrow_btn);
        bottomPoiLayout = (LinearLayout) view
                .findViewById(R.id.show_poi_map_bottom_poi_layout);
        poiNameText = (TextView) view.findViewById(R.id.show_poi_map_poi_name_tv);
        detailButton = (Button) view.findViewById(R.id.show_poi_map_detail_btn);
        searchButton = (LinearLayout) view
                .findViewById(R.id.show_poi_map_search_btn);
        routeButton = (LinearLayout) view.findViewById(R.id.show_poi_map_route_btn);
        viewPager = (ViewPager) view.findViewById(R.id.show_poi_map_viewpager);
    }

    private void showPoiInfo(OppDetails opp) {
        poiNameText.setText(opp.getOppName());
        if (TextUtils.isEmpty(opp.getOppAddr())) {
            detailButton.setVisibility(View.GONE);
        } else {
            poiNameText.setGravity(Gravity.CENTER_VERTICAL);
            detailButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The loading dialog stays up until onResult or onError closes it. A missing keyword is sent
     * as an empty string.
     */
    void requestOpps(String uid, String libId) {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        if (keyWord == null) {
            oppRequester.requestOppBasic("", uid, libId);
        } else {
            oppRequester.requestOppBasic(keyWord.getKeyWord(), uid, libId);
        }
    }

    private void bindListeners() {
        locationButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        routeButton.setOnClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        LocationHelper.getInstance().setCallback(this);
    }

    private void addDetailView(int i) {
        // Renames the object OppDetails.copy returns rather than the pageOpps entry, prefixing the
        // page-local number. For example, i 2 and name "Shop" give "3.Shop", and a null name gives
        // "3." plus the no-name text.
        OppDetails opp = OppDetails.copy(pageOpps.get(i));

        if (opp.getOppName() == null) {
            opp.setOppName((i + 1) + "." + "无商机名称");
        } else {
            opp.setOppName((i + 1) + "." + opp.getOppName());
        }
        MapPoiDetailView view = new MapPoiDetailView(getActivity(), opp);
        // Each card gets its own PoiOppActionListener tied to this fragment.
        view.setActionListener(new PoiOppActionListener(this));
        detailViews.add(view);

    }

    private void reverseGeocode(LatLng LG) {
        ((BaseActivity) getActivity()).showLoadingDialog(R.string.loading_message, false, null);
        // The lookup finishes later; its result goes to a GeoCodeResultListener built around this
        // fragment.
        GeoCoderHelper.getInstance().reverseGeocode(LG, new GeoCodeResultListener(this));
    }


    void openMapApp(String latitude, String longitude) {
        try {
            // Builds a geo URI such as "geo:39.9,116.4" from the coordinate strings as given, for
            // whatever installed app handles ACTION_VIEW.
            StringBuffer loc = new StringBuffer("geo:" + latitude + "," + longitude);
            Uri uri = Uri.parse(loc.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            // Only a missing map app produces the install prompt; any other exception is swallowed
            // silently.
            if (e instanceof ActivityNotFoundException) {
                SimpleDialogFragment.createBuilder(getActivity(), this.getActivity().getSupportFragmentManager())
                        .setTitle("温馨提示").setMessage((CharSequence) "请安装地图应用！").setPositiveButtonText("确定").show();
            }
        }
    }

    private void setupPager() {
        detailViews = new ArrayList<MapPoiDetailView>();
        int size = pageOpps.size();
        // For n > 1 cards the pager holds n + 2 views: a copy of the last card, all n in order,
        // then a copy of the first. For example, n 3 gives slots showing cards 3,1,2,3,1, so
        // swiping past either end lands on a copy that onPageSelected maps back. A single opp gets
        // one view and no copies.
        if (size != 1) {
            addDetailView(size - 1);
            for (int i = 0; i < size; i++) {
                addDetailView(i);
            }
            addDetailView(0);
        } else {
            addDetailView(0);
        }
        pagerAdapter = new MapPoiDetailPagerAdapter(detailViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Starts at currentPage, which is slot 1 by default, the first real card.
        viewPager.setCurrentItem(currentPage, false);
    }

    private void showMarker(LatLng latLng) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        MarkerOptions options = new MarkerOptions().position(latLng).icon(
                markerIcon).zIndex(5);
        marker = (Marker) baiduMap.addOverlay(options);
    }

    private void initMap() {

        // The screen's own zoom and location buttons stand in for the built-in controls, and
        // compass, rotation and tilt gestures are turned off.
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        //移动到当前位置
        LatLng currentPosition = LocationHelper.getInstance().getLastKnownLatLng();
        // Runs after loadIntentData, so this camera status is applied after the markers are drawn:
        // centred on the last known location at zoom 15.
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentPosition).zoom(15).build());
        baiduMap.setMapStatus(status);
        baiduMap.setMyLocationEnabled(true);
    }

    private void loadIntentData() {
        Intent intent = getActivity().getIntent();
        oppType = intent.getStringExtra("action_show_opp_type");
        pageIndex = intent.getIntExtra("action_show_page_size", 1);
        keyWord = (KeyWordObject) intent.getParcelableExtra("action_data_key_word");
        searchResults = intent.getParcelableArrayListExtra("action_to_search_result_data");
        int length = searchResults.size();
        // Up to ten results form a single page that is the searchResults list object itself, with
        // pageStart left at 0.
        if (length <= 10) {
            pageOpps = searchResults;
        } else {
            // 25 results and pageIndex 3 give max 3, start 20 and end 25, so pageOpps holds
            // results 20 to 24 and pageStart is 20. A pageIndex past max keeps start 0 and end at
            // length, so every result goes onto the page.
            int max = (int) Math.ceil(length / 10.0F);
            int start = 0, end = length;
            if (pageIndex <= max) {
                start = (pageIndex - 1) * 10;
                // 最后一页可能不足一页
                end = Math.min(pageIndex * 10, length);
            }
            pageStart = start;
            for (int i = 0; i < end - start; i++) {
                pageOpps.add(searchResults.get(start + i));
            }
        }


        // Fetched here because initMap has not run yet at this point.
        baiduMap = mapView.getMap();
        poiPresenter = new NearbyMarkerManager(getActivity(), baiduMap);
        // Markers cover all results, not just the page; setData gets 0 for map opps and 1 for CRM
        // opps. Selecting pageStart matches the marker to pager slot 1.
        if (oppType.equals("action_show_map_opp")) {
            poiPresenter.setData(0, searchResults);
        } else if (oppType.equals("action_show_crm_opp")) {
            poiPresenter.setData(1, searchResults);
        }
        poiPresenter.setMarkerListener(this);
        poiPresenter.refreshMarkers();
        poiPresenter.selectMarker(pageStart);
        setupPager();
    }

    private void releaseMap() {
        // Undoes registerMapReceiver and turns off the location layer before the MapView is
        // destroyed.
        getActivity().unregisterReceiver(mapReceiver);
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    private void registerMapReceiver() {
        IntentFilter iFilter = new IntentFilter();
        // The receiver listens for the two map SDK error actions named here and stays registered
        // until releaseMap.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mapReceiver = new MapSDKReceiver();
        getActivity().registerReceiver(mapReceiver, iFilter);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Waits for the pager to settle after a selection, then jumps without animation from a
        // wrap copy to its real slot and syncs the marker, map and selectedOpp. For example, with
        // pageStart 20 and three cards, settling on slot 0 gives currentPage 3 and selects marker
        // 22.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE && pageChanged) {
            pageChanged = false;
            poiPresenter.selectMarker(pageStart + currentPage - 1);
            viewPager.setCurrentItem(currentPage, false);
            OppDetails opp = pageOpps.get(currentPage - 1);
            double Longitude = Double.parseDouble(opp.getLongitude());
            double Latitude = Double.parseDouble(opp.getLatitude());
            moveMapTo(new LatLng(Latitude, Longitude));
            selectedOpp = opp;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        pageChanged = true;
        // Maps wrap slots to real cards: slot n + 1 becomes 1 and slot 0 becomes n. Every other
        // slot is its own page number.
        if (arg0 > pageOpps.size()) {
            currentPage = 1;
        } else if (arg0 < 1) {
            currentPage = pageOpps.size();
        } else {
            currentPage = arg0;
        }
    }

    @Override
    public void onPause() {
        // The MapView follows the fragment's pause and resume, and page timing is reported to
        // MobclickAgent.
        mapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("ShowPoiMapFragment");
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        MobclickAgent.onPageStart("ShowPoiMapFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: loadIntentData needs the views from bindViews, and bindListeners needs
        // baiduMap and the views set earlier.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadIntentData();
        initMap();
        bindListeners();
        registerMapReceiver();

    }


}
