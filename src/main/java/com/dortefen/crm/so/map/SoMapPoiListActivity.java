/*
 * Lets the user pick a place from a map and lists, and hands it back to the caller as a result
 * intent. onCreate sets defaults, builds the views and search clients, then applies the launch
 * intent, which geocodes a place name or reverse-geocodes given coordinates. A reverse geocode
 * fills poiResults with nearby POIs for the detail list; an address with no POIs falls back to a
 * city keyword search through PoiResultListener. Typing also runs keyword searches, and tapping a
 * row in either list finishes with that place. Location fixes start one reverse geocode of the
 * device position unless the intent supplied a place.
 */
package com.dortefen.crm.so.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseMapActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.adapter.BaiduPoiListAdapter;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class SoMapPoiListActivity extends BaseMapActivity implements View.OnClickListener, OnGetGeoCoderResultListener, LocationCallback {
    LoadingDialog loadingDialog;
    String keyword;
    private BDLocation lastLocation;
    private ImageButton backButton;
    ListView suggestListView;
    PoiSearch poiSearch;
    private EditText keywordEdit;
    private FrameLayout listContainer;
    private ImageButton localButton;
    /**
     * Backs detailAdapter directly, so it is cleared and refilled in place and never replaced.
     */
    ArrayList<PoiInfo> poiResults = new ArrayList<PoiInfo>();
    GeoCoder geoCoder;
    ListView detailListView;
    BaiduPoiListAdapter detailAdapter;
    BaiduPoiListAdapter suggestAdapter;
    /**
     * Backs suggestAdapter and is read by SuggestItemClickListener; this class only hands it to
     * the adapter.
     */
    ArrayList<PoiInfo> suggestResults = new ArrayList<PoiInfo>();
    /**
     * Limits the location-driven reverse geocode to one per creation; registerMapReceiver resets
     * it.
     */
    boolean locationRequested = false;
    boolean reverseGeoPending = false;
    String city;
    /**
     * True from applyIntent until onGetGeoCodeResult; while it is set, KeywordTextWatcher starts
     * no search.
     */
    boolean geocodeInProgress = false;
    boolean suggestHidden = true;
    String defaultCity;
    /**
     * Set when the intent named a place, so later location fixes no longer reverse-geocode the
     * device position.
     */
    boolean searchFromLocation;
    /**
     * Receives PoiSearch results; callers set its search type before each query, 1 for typed
     * keywords and 0 for the address fallback.
     */
    PoiResultListener searchListener = new PoiResultListener(this);

    private FrameLayout mapContainer;

    /**
     * Reads the name, city and coordinates from the launch intent. The city falls back to
     * defaultCity, so registerMapReceiver must run first. A name with missing coordinates is
     * forward-geocoded; a name with coordinates is marked and reverse-geocoded. Without a name,
     * nothing is searched and location fixes drive the screen.
     */
    private void applyIntent(Intent intent) {
        keyword = intent.getStringExtra("name");
        String cityKey = intent.getStringExtra("city");
        float lat = intent.getFloatExtra("latitude", -1f);
        float lng = intent.getFloatExtra("longitude", -1f);
        if (!TextUtils.isEmpty(cityKey)) {
            city = cityKey;
        } else {
            city = defaultCity;
        }
        if (!TextUtils.isEmpty(keyword)) {
            // A missing extra reads as -1, and any negative value counts as missing: latitude 31.2
            // with longitude -1 is geocoded by name.
            if (lat < 0 || lng < 0) {
                GeoCodeOption codOption = new GeoCodeOption().address(keyword).city(city);
                geoCoder.geocode(codOption);
            } else {
                LatLng l = new LatLng(lat, lng);
                markCenter(l);
                ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(l);
                geoCoder.reverseGeoCode(option);
            }
            // Set before setText below so that KeywordTextWatcher sees the flag and does not start
            // its own search.
            geocodeInProgress = true;
            searchFromLocation = true;
            keywordEdit.setText(keyword);
            keywordEdit.setSelection(keyword.length());
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window. Any exception, such as
     * getCurrentFocus returning null when nothing has focus, is printed and ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes each location fix to the map's my-location layer. The first fix, unless mDisplayMode
     * is 3, switches the layer to normal mode and stores the fix as mCenter.
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        if (location == null || mMapView == null) return;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        if (mFirstLocation && mDisplayMode != 3) {
            mFirstLocation = false;
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            mCenter = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // Kept for reverseGeocodeCurrent, which the locate button also calls.
        lastLocation = location;
        // Only the first fix, and only when the intent gave no place, starts a reverse geocode of
        // the device position.
        if (!searchFromLocation) {
            if (!locationRequested) {
                locationRequested = true;
                reverseGeocodeCurrent();
            }
        }
    }

    /**
     * Starts an asynchronous keyword search within the current city; results go to searchListener,
     * whose type the caller sets first.
     */
    public void searchPoi(String keyword) {

        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));

    }

    /**
     * Clears every overlay and adds one draggable marker at the given point, so only one center
     * marker shows at a time.
     */
    public void markCenter(LatLng centerLatLng) {
        mBaiduMap.clear();
        //定义Maker坐标点
        LatLng point = centerLatLng;
//构建Marker图标
        BitmapDescriptor bitmap =
                BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei_lan11);
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(5).draggable(true);

        mBaiduMap.addOverlay(option);
    }

    /**
     * Resolves defaultCity, preferring the stored local name over the string resource, and resets
     * the search flags. It must run before applyIntent, which reads defaultCity.
     */
    public void registerMapReceiver() {

        String localName = PrefStore.getPreferences().getString(MisPrefSettings.LOCAL_NAME.getId(),
                (String) MisPrefSettings.LOCAL_NAME.getDefaultValue());

        if (!TextUtils.isEmpty(localName)) {
            defaultCity = localName;
        }

        // On a first call with an empty preference, defaultCity is still null, so the resource
        // string is used.
        if (defaultCity == null) {
            defaultCity = getResources().getString(R.string.so_map_default_city);
        }
        searchFromLocation = false;
        geocodeInProgress = false;
        locationRequested = false;
        reverseGeoPending = false;
        suggestHidden = true;
    }

    /**
     * Builds the screen. It registers the activity with the application, adds a map view without
     * scale or zoom controls, wires both lists to adapters over poiResults and suggestResults, and
     * creates the POI search and geocoder clients with their listeners. It must run before
     * applyIntent, which uses geoCoder and keywordEdit.
     */
    public void releaseMap() {

        MisApplication.getInstance().addActivity(this);

        // The map SDK is initialised before the layout is inflated and the MapView is created.
        SDKInitializer.initialize(getApplication());
        setContentView(R.layout.wuba_act_so_map_poi_list);

        suggestListView = (ListView) findViewById(R.id.wuba_so_map_sug_listView);
        backButton = (ImageButton) findViewById(R.id.wuba_so_map_back_layout);
        keywordEdit = (EditText) this.findViewById(R.id.wuba_so_map_keyword);
        localButton = (ImageButton) this.findViewById(R.id.wuba_so_map_baidumap_local);
        listContainer = (FrameLayout) findViewById(R.id.wuba_so_map_contain_layout);
        mapContainer = (FrameLayout) findViewById(R.id.wuba_so_map_baidumap_layout);
        keywordEdit.addTextChangedListener(new KeywordTextWatcher(this));
        BaiduMapOptions options = new BaiduMapOptions();
        options.scaleControlEnabled(false);
        options.zoomControlsEnabled(false);
        mMapView = new MapView(this, options);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapContainer.addView(mMapView, layoutParams);
        // Keeps the locate button above the map view that was just added to the same container.
        mapContainer.bringChildToFront(localButton);
        backButton.setOnClickListener(this);
        // The detail list comes from a separate layout and is added into listContainer further
        // down.
        View detailContainer = View.inflate(this, R.layout.wuba_act_so_map_detail_poi, null);
        detailListView = (ListView) detailContainer.findViewById(R.id.wuba_so_map_detail_poi_listview);
        detailAdapter = new BaiduPoiListAdapter(this);
        detailAdapter.setPoiList(poiResults);
        detailListView.setAdapter(detailAdapter);
        detailListView.setOnItemClickListener(new PoiListItemClickListener(this));
        suggestAdapter = new BaiduPoiListAdapter(this);
        suggestAdapter.setPoiList(suggestResults);
        suggestListView.setAdapter(suggestAdapter);

        suggestListView.setOnItemClickListener(new SuggestItemClickListener(this));
        listContainer.setVisibility(View.VISIBLE);
        listContainer.addView(detailContainer, layoutParams);
        localButton.setOnClickListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(searchListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // initMap and bindMapListeners run only when no map instance exists yet.
        if (mBaiduMap == null) {

            initMap();

            bindMapListeners();
        }
    }

    /**
     * Called by PoiListHandler when the 8 second timeout ends; it does nothing if the dialog was
     * never created or is already hidden.
     */
    @Override
    public void dismissLoadingDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles Enter as a search: it hides the keyboard, shows the loading dialog and searches the
     * city for the typed text. Enter is consumed even when the text is empty; all other keys go to
     * the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {

        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard();
            showLoadingDialog(getResources().getString(
                    R.string.loading_message));

            String keyword = keywordEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                searchListener.setSearchType(1);
                searchPoi(keyword);
            }
        } else {

            return super.dispatchKeyEvent(keyEvent);
        }
        return true;
    }

    /**
     * Moves the map to the last location fix and reverse-geocodes it, so nearby POIs fill the
     * detail list. Before the first fix it does nothing, so the locate button has no effect until
     * then.
     */
    public void reverseGeocodeCurrent() {

        if (lastLocation != null) {
            final LatLng currentPoint = new LatLng(lastLocation.getLatitude(),
                    lastLocation.getLongitude());
            if (null != currentPoint) {
                moveMapTo(currentPoint);

                reverseGeoPending = true;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentPoint));
            }
        }
    }

    /**
     * Animates the map to the smallest bounds that enclose every result and does nothing for an
     * empty list; a single POI gives bounds at that one point.
     */
    public void fitBoundsToPois() {
        if (poiResults != null && poiResults.size() > 0) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();

            for (PoiInfo p : poiResults) {
                b.include(p.location);
            }
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngBounds(b.build());
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * The back button finishes without setting a result; the locate button reverse-geocodes the
     * current position.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.wuba_so_map_back_layout:
                finish();
                break;
            case R.id.wuba_so_map_baidumap_local:
                reverseGeocodeCurrent();
                break;
            default:
                break;

        }
    }

    /**
     * Order matters: registerMapReceiver sets defaultCity, releaseMap creates the views and
     * geoCoder, and applyIntent then uses them all.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        registerMapReceiver();
        releaseMap();
        Intent intent = getIntent();
        applyIntent(intent);
    }

    /**
     * Releases the geocoder and POI search clients created in releaseMap before the base class
     * tears down.
     */
    @Override
    protected void onDestroy() {
        geoCoder.destroy();
        poiSearch.destroy();
        super.onDestroy();

    }

    /**
     * Handles the geocode of the intent's place name. On success the point is marked and
     * reverse-geocoded to list nearby POIs; with no location, the device position is used instead.
     * A null result only clears geocodeInProgress.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        geocodeInProgress = false;
        if (result != null) {
            if (result.getLocation() != null) {
                markCenter(result.getLocation());

                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
            } else {
                reverseGeocodeCurrent();
            }
        }
    }

    /**
     * Fills the detail list with the POIs around a reverse-geocoded point. For example, 5 POIs
     * replace poiResults, the map fits their bounds and the list refreshes. 0 POIs with an address
     * runs a city keyword search for that address with search type 0.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null) {
            int poiCount = result.getPoiList() == null ? 0 : result.getPoiList().size();

            if (poiCount > 0) {

                // Cleared and refilled in place because detailAdapter holds this same list object.
                poiResults.clear();
                poiResults.addAll(result.getPoiList());
                fitBoundsToPois();
                detailListView.setAdapter(detailAdapter);
                detailAdapter.notifyDataSetChanged();

            } else if (!TextUtils.isEmpty(result.getAddress())) {
                searchListener.setSearchType(0);
                searchPoi(result.getAddress());
            }

        }
    }

    /**
     * Stops location updates while the screen is not visible; onResume starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (LocationHelper.getInstance().isStarted()) {
            LocationHelper.getInstance().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LocationHelper.getInstance().isStarted()) {
            LocationHelper.getInstance().start();
        }
    }

    /**
     * The dialog is created once, so later calls reuse the first message text.
     */
    @Override
    public void showLoadingDialog(String message) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setMessage(message).create();
        }
        loadingDialog.show();
        // dismiss the dialog automatically after 8 seconds
        handler.removeMessages(17);
        handler.sendEmptyMessageDelayed(17, 8000);

    }

    /**
     * Field initialisers run before onCreate, so the handler exists before showLoadingDialog can
     * be called.
     */
    private Handler handler = new PoiListHandler(this);

}
