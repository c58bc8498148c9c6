/*
 * Shows stores on a Baidu map as numbered pins, with a swipeable ViewPager of result cards below
 * them, and starts nearby loads, keyword searches and sign-ins. onCreate starts the request tasks,
 * builds the views, sets up the map and starts location updates. The first location fix requests
 * nearby stores. Each nearby or search result goes through showStores, which rebuilds the pager
 * pages and the pins. Pin taps, page swipes and card events all work on the shared stores, markers
 * and selectedIndex state, with stores and markers index-aligned.
 */
package com.dortefen.crm.model.house;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.baidu.mapapi.model.LatLngBounds;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.external.bouncyedittext.BouncyEditText;
import com.dortefen.crm.model.house.adapter.ViewPagerAdapter;
import com.dortefen.crm.model.house.bean.GEOInitBean;
import com.dortefen.crm.model.house.store.StoreDetailActivity;
import com.dortefen.crm.model.house.store.StoreEditActivity;
import com.dortefen.crm.model.house.task.InitTask;
import com.dortefen.crm.model.house.task.SearchTask;
import com.dortefen.crm.model.house.task.SignInTask;
import com.dortefen.crm.model.house.view.MapResultView;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DensityUtil;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.DialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity object receives pager callbacks, clicks, pin taps, result-card events, task
 * results, location fixes and dialog button callbacks, so every path reads and changes the same
 * fields below.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		BaiduMap.OnMarkerClickListener, EventListener, TaskListener, LocationCallback, DialogButtonListener {

	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	private UiSettings uiSettings = null;
	private MapSDKReceiver mapReceiver = null;

	private BouncyEditText searchEdit;
	private ImageView remindImage;
	ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;

	/**
	 * Pager pages in display order, including the extra wrap-around copies that showStores adds at
	 * both ends.
	 */
	private ArrayList<View> resultViews = new ArrayList<View>();
	/**
	 * Parallel to stores by index: entry i is the pin for store i, or null when that store has no
	 * usable coordinates, so indices stay aligned.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	private List<GEOInitBean> stores;
	/**
	 * Index into stores and markers of the store whose pin shows the blue icon; addStoreMarkers
	 * sets it to -1 until selectStore picks one.
	 */
	private int selectedIndex = 0;
	/**
	 * Flipped on every Enter key event in dispatchKeyEvent, so only every second Enter event
	 * starts a search.
	 */
	private boolean searchToggle = false;

	private InitTask nearbyTask;
	private SearchTask searchTask;
	private SignInTask signInTask;
	/**
	 * True until the first location fix arrives; that fix centres the map and triggers the first
	 * nearby load.
	 */
	private boolean firstLocation;
	/**
	 * Empty after a nearby load, otherwise the last searched keyword; onActivityResult uses it to
	 * decide which request to repeat.
	 */
	private String lastKeyword;
	/**
	 * Set in initServices because onCreate already registers the receiver, so the first onResume
	 * skips registering it a second time.
	 */
	private boolean needReceiverRegister;
	/**
	 * Latest fix from onLocationReceived; null until one arrives, and searches are refused while
	 * it is null or at 0,0.
	 */
	private LatLng currentLatLng;

	private RelativeLayout viewPagerLayout;

	/**
	 * 
	 * 展示店铺信息（图钉，Result View）
	 * 
	 * */
	private void showStores(List<GEOInitBean> stores) {
		this.stores = stores;
		// Removes all pins and old pages before rebuilding; an empty or null list just hides the
		// pager, leaving the map empty.
		baiduMap.clear();
		resultViews.clear();

		if (stores != null && stores.size() > 0) {
			viewPagerLayout.setVisibility(View.VISIBLE);

			// 首尾各多加一页，用于循环滑动
			int storeSize = stores.size();
			// With N > 1 stores, the pages are [N-1, 0, 1, ..., N-1, 0]. For example, 3 stores
			// give five pages showing stores 2,0,1,2,0, so page p for 1..N shows store p-1.
			if (storeSize != 1) {
				addResultView(storeSize - 1);
				for (int i = 0; i < storeSize; i++) {
					addResultView(i);
				}
				addResultView(0);
			} else {
				addResultView(0);
			}

			pagerAdapter.setViews(resultViews);
			viewPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();

			// fitMapToStores clears the map again, so the pins must be added after it and not
			// before.
			fitMapToStores();
			addStoreMarkers();

			// addStoreMarkers left selectedIndex at -1, so selectStore(0) always highlights store
			// 0; page 1 is the first real page, past the leading copy.
			this.selectStore(0);
			viewPager.setCurrentItem(selectedIndex + 1, true);
		} else {
			this.viewPagerLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 添加Result View
	 * 
	 * */
	public void addResultView(int i) {
		// The card is bound with the real store index, so the padding copies report the same index
		// as the page they duplicate.
		GEOInitBean store = stores.get(i);
		MapResultView view = new MapResultView(this);
		view.bindItem(i, store, this);
		resultViews.add(view);
	}

	/**
	 * 添加店铺标注图钉
	 * 
	 * */
	public void addStoreMarkers() {
		if (stores != null) {
			markers.clear();
			// No pin equals index -1, so every pin created in this loop gets its task or plain
			// icon; the highlight comes from a later selectStore.
			selectedIndex = -1;
			for (int i = 0; i < stores.size(); i++) {
				GEOInitBean storeInfo = stores.get(i);
				// May be null for a store without coordinates; it is still added so that
				// markers.get(i) keeps matching stores.get(i).
				Marker marker = createMarker(i, storeInfo);
				markers.add(marker);
			}
		}
	}

	/**
	 * 选择某一个店铺
	 * 
	 * */
	public void selectStore(int i) {
		int markerSize = markers.size();
		// Selecting the already selected store does nothing, including no map move.
		if (selectedIndex != i) {
			// First puts the previous pin back to icon type 1 if its store has tasks, else type 2.
			if (selectedIndex > -1 && selectedIndex < markerSize) {
				GEOInitBean store = stores.get(selectedIndex);
				if (store != null && store.getLatLng() != null) {
					Marker selectedMarker = null;
					if (selectedIndex < markers.size() && markers.get(selectedIndex) != null) {
						selectedMarker = markers.get(selectedIndex);
						BitmapDescriptor bitmap = null;
						if (store.task != null && store.task.size() > 0) {
							bitmap = this.getMarkerIcon(1, selectedIndex);
						} else {
							bitmap = this.getMarkerIcon(2, selectedIndex);
						}
						selectedMarker.setIcon(bitmap);
					}
				}
			}
			if (i > -1 && i < markerSize) {
				selectedIndex = i;
				// Replaces the pin with a blue one and stores the new Marker in the list, so later
				// icon changes act on the live overlay.
				this.refreshMarkerAt(i);
				GEOInitBean store = stores.get(i);
				if (store != null) {
					LatLng position = store.getLatLng();
					// A 0,0 position is treated as missing, so the map does not move for it.
					if (position != null && (position.latitude != 0 || position.longitude != 0)) {
						this.moveMapTo(position);
					}
					// The reminder icon appears when the store lacks an address or coordinates;
					// tapping it opens StoreEditActivity for the selected store.
					if (TextUtils.isEmpty(store.address) || position == null
							|| (position.latitude == 0 && position.longitude == 0)) {
						this.remindImage.setVisibility(View.VISIBLE);
					} else {
						this.remindImage.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 创建标注
	 * 
	 * */
	public Marker createMarker(int i, GEOInitBean info) {
		// Stores with no position, or with both latitude and longitude equal to 0, get no pin and
		// return null.
		if (info != null && info.getLatLng() != null && (info.getLatLng().latitude != 0 || info.getLatLng().longitude != 0)) {
			BitmapDescriptor bitmap = null;
			if (i == selectedIndex) {
				bitmap = getMarkerIcon(0, i);
			} else if (info.task != null && info.task.size() > 0) {
				bitmap = getMarkerIcon(1, i);
			} else {
				bitmap = getMarkerIcon(2, i);
			}
			MarkerOptions option = new MarkerOptions().position(info.getLatLng()).icon(bitmap).zIndex(5)
					.draggable(true);
			Marker marker = (Marker) baiduMap.addOverlay(option);
			Bundle data = new Bundle();
			// onMarkerClick reads this index back to find the store and its page.
			data.putInt("index", i);
			marker.setExtraInfo(data);
			return marker;
		}
		return null;
	}

	/**
	 * 移动屏幕显示所有标注
	 * 
	 * */
	public void fitMapToStores() {
		if (stores != null && stores.size() > 0) {
			// Clears all overlays, so any pins already drawn are removed.
			baiduMap.clear();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (GEOInitBean store : stores) {
				LatLng position = store.getLatLng();
				// Only real coordinates enter the bounds; for example, stores at A, at 0,0 and at
				// B frame only A and B.
				if (position != null && (position.latitude != 0 || position.longitude != 0)) {
					builder.include(position);
				}
			}
			LatLngBounds latLngBounds = builder.build();
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
			baiduMap.animateMapStatus(msu);
		}
	}

	/**
	 * 刷新点击的标注
	 * 
	 * */
	public void refreshMarkerAt(int i) {
		// Only replaces an existing non-null pin; stores without coordinates stay without one.
		if (markers != null && markers.size() > i) {
			Marker oldMarker = markers.get(i);
			if (oldMarker != null) {

				LatLng position = oldMarker.getPosition();
				// The old overlay is removed and a new one with the blue icon is added at the same
				// position with the same index bundle; then the list slot is swapped.
				oldMarker.remove();
				if (position != null) {
					BitmapDescriptor bitmap = getMarkerIcon(0, i);
					MarkerOptions option = new MarkerOptions().position(position).icon(bitmap).zIndex(5)
							.draggable(true);
					Marker marker = (Marker) baiduMap.addOverlay(option);
					Bundle data = new Bundle();
					data.putInt("index", i);
					marker.setExtraInfo(data);
					markers.remove(i);
					markers.add(i, marker);
				}
			}
		}
	}

	/**
	 * 初始化网络，定位等服务
	 * 
	 * */
	private void initServices() {
		MisApplication.getInstance().addActivity(this);
		SDKInitializer.initialize(getApplication());
		nearbyTask = new InitTask(this);
		searchTask = new SearchTask(this);
		signInTask = new SignInTask(this, this);
		// onCreate registers the receiver itself, and this flag makes the first onResume skip
		// doing it again.
		this.needReceiverRegister = true;
		this.firstLocation = true;
		// If location is off, a dialog is shown whose request code is the map view id;
		// onPositiveButtonClicked and onNegativeButtonClicked match on that same id.
		this.checkGpsEnabled();
	}

	/**
	 * 检查定位有没有开启，弹出dialog提示更改
	 * 
	 * */
	private void checkGpsEnabled() {
		if (!AppUtil.isLocationEnabled(this)) {
			// A confirm opens the system location settings with request 242; a cancel finishes the
			// activity.
			String GPSTitle = getResources().getString(R.string.dialog_title);
			String GPSMessage = getResources().getString(R.string.dialog_setgps);
			String Confirm = getResources().getString(R.string.confirm);
			String Cancel = getResources().getString(R.string.cancel);

			((SimpleDialogBuilder) ((DialogBuilder) SimpleDialogFragment
					.createBuilder(MainActivity.this, MainActivity.this.getSupportFragmentManager())
					.setTitle(GPSTitle).setMessage((CharSequence) GPSMessage).setPositiveButtonText(Confirm)
					.setNegativeButtonText(Cancel)).setRequestCode(R.id.wuba_house_main_map)).show();
		}
	}

	private void initViews() {
		setContentView(R.layout.wuba_house_main);

		findViewById(R.id.wuba_house_back_btn).setOnClickListener(this);
		findViewById(R.id.wuba_house_main_location_btn).setOnClickListener(this);

		remindImage = (ImageView) findViewById(R.id.wuba_house_main_remind_imperfect);
		remindImage.setOnClickListener(this);

		searchEdit = (BouncyEditText) findViewById(R.id.wuba_house_search_btn);
		searchEdit.setHintResource(R.string.house_search_hint);
		searchEdit.setInputTextColor(Color.rgb(85, 85, 85));
		searchEdit.setIconResource(R.drawable.wuba_shuaidan_liebiao_01);
		searchEdit.setSearchClickListener(this);
		searchEdit.setSearchBarBackground(R.drawable.wuba_nearby_opp_title_search_bar);
		searchEdit.setSearchListener(new SearchEditListener(this));

		mapView = (MapView) findViewById(R.id.wuba_house_main_map);

		viewPagerLayout = (RelativeLayout) findViewById(R.id.wuba_house_main_viewpager_layout);
		viewPager = (ViewPager) findViewById(R.id.wuba_house_main_viewpager);
		ViewGroup.LayoutParams viewPagerLP = viewPager.getLayoutParams();
		int windowWidth = DensityUtil.getScreenWidth(this);
		int margin = DensityUtil.dip2px(this, 30.0F);
		// Pages are normally 30dp narrower than the screen so that the neighbouring cards can show
		// beside the current one; without layout params, they get the full screen width instead.
		if (viewPagerLP == null) {
			viewPagerLP = new ViewGroup.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			viewPagerLP.width = windowWidth - margin;
		}

		viewPager.setLayoutParams(viewPagerLP);
		// Keeps up to three pages on each side alive, so the cards next to the current one are
		// already built while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(15);
		// Hidden until showStores receives at least one store.
		viewPagerLayout.setVisibility(View.GONE);

		pagerAdapter = new ViewPagerAdapter(resultViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		viewPagerLayout.setOnTouchListener(new MainTouchListener(this));
	}

	private void initMap() {
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);

		// Starts centred on the location helper's last known position at zoom 15, before any fresh
		// fix arrives.
		MapStatus ms = new MapStatus.Builder().target(getCurrentLatLng()).zoom(15).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(ms);
		baiduMap.setMapStatus(msu);
		baiduMap.setMyLocationEnabled(true);
		// From here on, location fixes reach onLocationReceived.
		LocationHelper.getInstance().setCallback((LocationCallback) this);
		baiduMap.setOnMarkerClickListener(this);
	}

	private void registerMapReceiver() {
		IntentFilter iFilter = new IntentFilter();
		// The receiver listens for these two literal action strings.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mapReceiver = new MapSDKReceiver();
		registerReceiver(mapReceiver, iFilter);
		// Location updates run only while the receiver is registered: started here and stopped in
		// unregisterMapReceiver from onPause.
		if (!LocationHelper.getInstance().isStarted()) {
			LocationHelper.getInstance().start();
		}
	}

	private void unregisterMapReceiver() {
		unregisterReceiver(mapReceiver);
		if (LocationHelper.getInstance().isStarted()) {
			LocationHelper.getInstance().stop();
		}
	}

	private LatLng getCurrentLatLng() {
		return LocationHelper.getInstance().getLastKnownLatLng();
	}

	private void hideKeyboard() {
		// 隐藏输入法
		try {
			// If no view has focus, getCurrentFocus returns null; the resulting exception is
			// caught and printed, so the call has no effect.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist before initMap, which reads mapView, and initMap must run before
		// registerMapReceiver starts location updates that use baiduMap.
		initServices();
		initViews();
		initMap();
		registerMapReceiver();
	}

	@Override
	protected void onDestroy() {
		// Turns the location layer off before the MapView is destroyed; setting mapView to null
		// makes later location fixes skip the map.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		// After any pause, onPause has unregistered the receiver, so every resume except the first
		// one re-registers it.
		if (!needReceiverRegister) {
			registerMapReceiver();
		}
		needReceiverRegister = false;
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// Unregistering also stops the location helper, so no fixes arrive while the activity is
		// paused.
		unregisterMapReceiver();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 241 is the store-edit result: the last list is reloaded, nearby if no keyword was
			// searched and otherwise the same keyword, at the helper's last known position.
			if (requestCode == 241) {
				showLoadingDialog(getResources().getString(R.string.house_main_loading));
				LatLng latlng = this.getCurrentLatLng();
				if (TextUtils.isEmpty(lastKeyword)) {
					this.nearbyTask.requestInit(latlng.longitude + "", latlng.latitude + "");
				} else {
					this.searchTask.requestSearch(lastKeyword, latlng.longitude + "", latlng.latitude + "");
				}
			} else if (requestCode == 242) {
				// 242 is the return from the location settings screen; the check runs again and
				// shows the dialog again if location is still off.
				this.checkGpsEnabled();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		String keyword = searchEdit.getInputText().toString().trim();
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// A key press delivers a down event and an up event: the first is consumed, and the
			// second hides the keyboard and searches.
			searchToggle = !searchToggle;
			if (!searchToggle) {
				this.hideKeyboard();
				// Needs non-empty trimmed text and a real location fix; otherwise a toast is shown
				// and the event goes on to the default handling.
				if (!TextUtils.isEmpty(keyword) && currentLatLng != null
						&& (currentLatLng.latitude != 0 || currentLatLng.longitude != 0)) {
					lastKeyword = keyword;
					showLoadingDialog(getResources().getString(R.string.house_main_loading));
					searchTask.requestSearch(keyword, currentLatLng.longitude + "", currentLatLng.latitude + "");
					return true;
				} else {
					toastByStringId(R.string.no_input_data);
				}
			} else {

				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// Same checks and request as the Enter-key path in dispatchKeyEvent.
			String keyword = searchEdit.getInputText().toString().trim();
			this.hideKeyboard();
			if (!TextUtils.isEmpty(keyword) && currentLatLng != null
					&& (currentLatLng.latitude != 0 || currentLatLng.longitude != 0)) {
				lastKeyword = keyword;
				showLoadingDialog(getResources().getString(R.string.house_main_loading));
				searchTask.requestSearch(keyword, currentLatLng.longitude + "", currentLatLng.latitude + "");
			} else {
				this.toastByStringId(R.string.no_input_data);
			}
			break;
		case R.id.wuba_house_main_location_btn:
			// Recentres on the helper's last known position and reloads nearby stores; clearing
			// lastKeyword makes a later edit result reload nearby stores too.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
					true, null));
			LatLng currentLatLng = getCurrentLatLng();
			this.moveMapTo(currentLatLng);
			lastKeyword = "";
			showLoadingDialog(getResources().getString(R.string.house_main_loading));
			this.nearbyTask.requestInit(currentLatLng.longitude + "", currentLatLng.latitude + "");
			break;
		case R.id.wuba_house_main_remind_imperfect:
			// Opens the editor only when selectedIndex points at a real store; the edit result
			// comes back as request 241.
			if (stores != null && stores.size() > selectedIndex && selectedIndex > -1) {
				Intent intent = new Intent(this, StoreEditActivity.class);
				intent.putExtra("data", stores.get(selectedIndex));
				this.startActivityForResult(intent, 241);
			}
			break;
		case R.id.wuba_house_back_btn:
			this.finish();
			break;
		}
	}

	public void moveMapTo(LatLng latlng) {
		if (baiduMap != null && latlng != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latlng);
			// Animated pan over 500 ms that keeps the current zoom level.
			baiduMap.animateMapStatus(msu, 500);
		}
	}

	/**
	 * type: 0 选中，1 有任务，2 普通
	 * 
	 * */
	public BitmapDescriptor getMarkerIcon(int type, int index) {
		BitmapDescriptor bitmap = null;

		if (index > 20) {
			index = 20;
		}
		switch (type) {
		case 0:
			bitmap = BitmapDescriptorFactory.fromResource(misBlueMarkerIcons[index]);
			break;
		case 1:
			bitmap = BitmapDescriptorFactory.fromResource(misMarkerIcons[index]);
			break;
		case 2:
			bitmap = BitmapDescriptorFactory.fromResource(nearbyMarkerIcons[index]);
			break;
		default:
			bitmap = BitmapDescriptorFactory.fromResource(nearbyMarkerIcons[index]);
			break;
		}

		return bitmap;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle data = marker.getExtraInfo();
		int index = data.getInt("index");
		// Jumps without animation to page index+1, because page 0 is the leading wrap-around copy.
		viewPager.setCurrentItem(index + 1, false);
		this.selectStore(index);
		return false;
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		if (location != null && mapView != null) {
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			// Only the first fix triggers the nearby load; later fixes just move the location dot
			// and update currentLatLng.
			if (firstLocation) {
				firstLocation = false;
				MyLocationConfiguration config = new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true, null);
				baiduMap.setMyLocationConfigeration(config);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentLatLng);
				baiduMap.animateMapStatus(msu, 500);
				lastKeyword = "";
				showLoadingDialog(getResources().getString(R.string.house_main_loading));
				nearbyTask.requestInit(location.getLongitude() + "", location.getLatitude() + "");
			}
		}
	}

	@Override
	public void onEvent(EventType type, final int index, Object data, Bundle extras) {
		if (EventType.DETAIL == type) {
			if (stores != null && stores.size() >= index) {
				Intent intent = new Intent(this, StoreDetailActivity.class);
				intent.putExtra("data", stores.get(index));
				this.startActivity(intent);
			}
		} else if (EventType.SIGN == type) {
			if (stores != null && stores.size() >= index) {
				GEOInitBean store = stores.get(index);
				showLoadingDialog(getResources().getString(R.string.house_main_loading));
				// Signs in at the latest fix, falling back to the helper's last known position
				// when none has arrived yet.
				LatLng latlng = currentLatLng != null ? currentLatLng : getCurrentLatLng();
				signInTask.requestSignIn(store.storeId, latlng.longitude + "", latlng.latitude + "");
			}
		}
	}

	@Override
	public void onTaskError(BaseTaskType taskType, BaseTaskError errCode, String errMsg, Object data) {
		this.dismissLoadingDialog();
		// No-data errors show a specific toast and skip errMsg; other errors show errMsg when it
		// is non-empty. The stores already shown stay as they are.
		if (taskType == BaseTaskType.HOUSE_INIT) {
			if (errCode == BaseTaskError.ERROR_NO_DATA) {
				toastByStringId(R.string.house_no_store);
				return;
			}
		} else if (taskType == BaseTaskType.HOUSE_SEARCH) {
			if (errCode == BaseTaskError.ERROR_NO_DATA) {
				toastByStringId(R.string.house_search_no_store);
				return;
			}
		}
		if (!TextUtils.isEmpty(errMsg)) {
			Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskResult(BaseTaskType taskType, Object data) {
		this.dismissLoadingDialog();
		if (taskType == BaseTaskType.HOUSE_INIT) {
			// An empty result still goes through showStores, which clears the pins and hides the
			// pager after the toast.
			this.initStores = nearbyTask.getGeoInits();
			if (this.initStores == null || this.initStores.size() == 0) {
				toastByStringId(R.string.house_no_store);
			}
			// The nearby list is also kept in initStores, while showStores makes it the current
			// stores list.
			this.showStores(initStores);
		} else if (taskType == BaseTaskType.HOUSE_SEARCH) {
			List<GEOInitBean> stores = this.searchTask.getGeoInits();
			if (stores == null || stores.size() == 0) {
				toastByStringId(R.string.house_search_no_store);
			}
			this.showStores(stores);
		} else if (taskType == BaseTaskType.HOUSE_SIGNIN) {
			toastByStringId(R.string.house_main_signin_success);
		}
	}

	@Override
	public void onPositiveButtonClicked(int action) {
		if (action == R.id.wuba_house_main_map) {
			// The settings screen is started with request 242, so the location check runs again
			// when it returns with RESULT_OK.
			this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 242);
		}
	}

	@Override
	public void onNegativeButtonClicked(int action) {
		if (action == R.id.wuba_house_main_map) {
			// Declining to turn on location closes this screen.
			this.finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Runs on the first scroll-state change after a page selection: it jumps without animation
		// to the real page and selects its store, which makes the wrap-around seamless.
		if (pageSelected) {
			pageSelected = false;
			viewPager.setCurrentItem(this.pendingPage, false);
			this.selectStore(pendingPage - 1);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	boolean pageSelected = false;
	private int pendingPage = 1;

	@Override
	public void onPageSelected(int i) {
		pageSelected = true;
		// Maps padding pages to real ones. With 3 stores, landing on page 4 (the trailing copy of
		// store 0) gives pendingPage 1, and landing on page 0 (the leading copy of store 2) gives
		// pendingPage 3.
		if (i > stores.size()) {
			pendingPage = 1;
		} else if (i < 1) {
			pendingPage = stores.size();
		} else {
			this.pendingPage = i;
		}
	}

	int[] nearbyMarkerIcons = new int[] { R.drawable.wuba_fujin_liebiao_dingwei0, R.drawable.wuba_fujin_liebiao_dingwei1,
			R.drawable.wuba_fujin_liebiao_dingwei2, R.drawable.wuba_fujin_liebiao_dingwei3,
			R.drawable.wuba_fujin_liebiao_dingwei4, R.drawable.wuba_fujin_liebiao_dingwei5,
			R.drawable.wuba_fujin_liebiao_dingwei6, R.drawable.wuba_fujin_liebiao_dingwei7,
			R.drawable.wuba_fujin_liebiao_dingwei8, R.drawable.wuba_fujin_liebiao_dingwei9,
			R.drawable.wuba_fujin_liebiao_dingwei10, R.drawable.wuba_fujin_liebiao_dingwei11,
			R.drawable.wuba_fujin_liebiao_dingwei12, R.drawable.wuba_fujin_liebiao_dingwei13,
			R.drawable.wuba_fujin_liebiao_dingwei14, R.drawable.wuba_fujin_liebiao_dingwei15,
			R.drawable.wuba_fujin_liebiao_dingwei16, R.drawable.wuba_fujin_liebiao_dingwei17,
			R.drawable.wuba_fujin_liebiao_dingwei18, R.drawable.wuba_fujin_liebiao_dingwei19,
			R.drawable.wuba_fujin_liebiao_dingwei };

	int[] misMarkerIcons = new int[] { R.drawable.wuba_mis_dingwei0, R.drawable.wuba_mis_dingwei1,
			R.drawable.wuba_mis_dingwei2, R.drawable.wuba_mis_dingwei3, R.drawable.wuba_mis_dingwei4,
			R.drawable.wuba_mis_dingwei5, R.drawable.wuba_mis_dingwei6, R.drawable.wuba_mis_dingwei7,
			R.drawable.wuba_mis_dingwei8, R.drawable.wuba_mis_dingwei9, R.drawable.wuba_mis_dingwei10,
			R.drawable.wuba_mis_dingwei11, R.drawable.wuba_mis_dingwei12, R.drawable.wuba_mis_dingwei13,
			R.drawable.wuba_mis_dingwei14, R.drawable.wuba_mis_dingwei15, R.drawable.wuba_mis_dingwei16,
			R.drawable.wuba_mis_dingwei17, R.drawable.wuba_mis_dingwei18, R.drawable.wuba_mis_dingwei19,
			R.drawable.wuba_mis_dingwei };

	int[] misBlueMarkerIcons = new int[] { R.drawable.wuba_mis_dingwei_lan0, R.drawable.wuba_mis_dingwei_lan1,
			R.drawable.wuba_mis_dingwei_lan2, R.drawable.wuba_mis_dingwei_lan3, R.drawable.wuba_mis_dingwei_lan4,
			R.drawable.wuba_mis_dingwei_lan5, R.drawable.wuba_mis_dingwei_lan6, R.drawable.wuba_mis_dingwei_lan7,
			R.drawable.wuba_mis_dingwei_lan8, R.drawable.wuba_mis_dingwei_lan9, R.drawable.wuba_mis_dingwei_lan10,
			R.drawable.wuba_mis_dingwei_lan11, R.drawable.wuba_mis_dingwei_lan12, R.drawable.wuba_mis_dingwei_lan13,
			R.drawable.wuba_mis_dingwei_lan14, R.drawable.wuba_mis_dingwei_lan15, R.drawable.wuba_mis_dingwei_lan16,
			R.drawable.wuba_mis_dingwei_lan17, R.drawable.wuba_mis_dingwei_lan18, R.drawable.wuba_mis_dingwei_lan19,
			R.drawable.wuba_mis_dingwei_lan };

	public static boolean enabled = false;
	/**
	 * Holds the last nearby-load result, set in onTaskResult.
	 */
	List<GEOInitBean> initStores;
}
