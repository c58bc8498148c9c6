/*
 * Shows one place on a map. The launch intent supplies its coordinates, onResume marks and centres
 * that point, and location fixes feed the my-location layer. registerMapReceiver must build the
 * views before applyIntent runs, and invalid coordinates show an error toast and finish the
 * activity.
 */
package com.dortefen.crm.so.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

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
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseMapActivity;
import com.dortefen.crm.util.LocationHelper;

public class SoPoiDetailActivity extends BaseMapActivity {

    LatLng position;

    /**
     * Reads float coordinates into position, with -1 as the default. A negative value in either
     * one counts as invalid: a toast is shown and the activity finishes, leaving position null so
     * onResume adds no marker.
     */
    private void applyIntent(Intent intent) {

        // Lets the next location fix configure the my-location layer again in onLocationReceived.
        mFirstLocation = true;
        double lat = intent.getFloatExtra("latitude", -1f);
        double lng = intent.getFloatExtra("longitude", -1f);

        if (lat < 0 || lng < 0) {

            Toast.makeText(this,
                    getResources().getString(R.string.so_detail_lng_error),
                    0).show();
            finish();

        } else {
            position = new LatLng(lat, lng);
        }
    }

    /**
     * Sets up the screen. It initialises the map SDK before setting the content view, gives the
     * title bar a back listener, a title and no right-side controls, adds a map view without scale
     * or zoom controls, and hides the detail panel.
     */
    private void registerMapReceiver() {

        MisApplication.getInstance().addActivity(this);

        SDKInitializer.initialize(getApplication());

        mTitleBar.setLeftBtnListener(new BackClickListener(this));

        mTitleBar.setRightLayoutVisiable(false);

        mTitleBar.setTitleText(getResources().getString(
                R.string.so_main_map_detail));

        setCRMContentView(R.layout.wuba_act_so_map_detail);

        BaiduMapOptions options = new BaiduMapOptions();
        options.scaleControlEnabled(false);
        options.zoomControlsEnabled(false);
        mMapView = new MapView(this, options);
        FrameLayout mapContainer = (FrameLayout) findViewById(R.id.wuba_so_mapdetail_baidumap_layout);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mapContainer.addView(mMapView, params);

        View detailContainer = findViewById(R.id.wuba_so_mapdetail_detail_layout);

        detailContainer.setVisibility(View.GONE);

    }

    /**
     * Updates the my-location layer with each fix. The first fix, unless mDisplayMode is 3, also
     * sets normal mode and stores the fix as mCenter; the device position never moves the map
     * here.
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


    }

    /**
     * Pans to the point over 500 ms and ignores a null map or point.
     */
    @Override
    public void moveMapTo(LatLng point) {
        if (mBaiduMap == null || point == null) return;
        final MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(u, 500);


    }

    /**
     * position is set in onCreate, so it already exists when onResume first runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMapReceiver();
        Intent intent = getIntent();
        applyIntent(intent);
    }

    /**
     * Stops location updates while hidden; onResume starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (LocationHelper.getInstance().isStarted()) {
            LocationHelper.getInstance().stop();
        }
    }

    /**
     * On each return to the screen it restarts location updates, clears overlays and redraws the
     * single marker, so markers do not pile up across resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!LocationHelper.getInstance().isStarted()) {
            LocationHelper.getInstance().start();
        }
        mBaiduMap.clear();
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        if (mBaiduMap != null && position != null) {
            //定义Marker坐标点
            LatLng point = position;
//构建Marker图标
            BitmapDescriptor bitmap =
                    BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_dingwei_lan11);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .zIndex(5).draggable(true);
            mBaiduMap.addOverlay(option);
            // The bounds hold only this one point. moveMapTo then pans to the same point over 500
            // ms after the bounds animation starts.
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            b.include(position);
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngBounds(b.build());
            mBaiduMap.animateMapStatus(u);
            moveMapTo(position);
        }


    }


}
