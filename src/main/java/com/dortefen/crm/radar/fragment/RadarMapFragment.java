/*
 * Runs a field-visit sign-in flow on a Baidu map: the user links a customer, then taps state
 * markers or buttons that send begin, arrive, return-to-company, continue or go-home requests.
 * Each request carries the user's credentials, the current fix and the session ids. markerMode
 * holds the panel and marker currently drawn and tells onMarkerClick which request a tap sends.
 * flowStep records the step whose request was sent, and advanceState maps it to the next step and
 * redraws through setDisplayState. A customer picked but not yet started is written to preferences
 * in onDestroy in the pipe-separated form that restoreStatus reads back. The map view, location
 * helper and elapsed-time handler follow the fragment lifecycle.
 */
package com.dortefen.crm.radar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.CallCenterActivity;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.RelationFromLibEvent;
import com.dortefen.crm.radar.activity.MyTraceActivity;
import com.dortefen.crm.radar.activity.RadarMapActivity;
import com.dortefen.crm.radar.activity.RelationCustomerActivity;
import com.dortefen.crm.radar.activity.VisitEndActivity;
import com.dortefen.crm.radar.model.NearbyCustomerInfo;
import com.dortefen.crm.radar.model.SearchOppInfo;
import com.dortefen.crm.radar.model.TracingInfo;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.util.GeoCoderHelper;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.ClientSumUpDialog;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.LoadingDialog;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;
import com.dortefen.crm.widget.dialog.ToSelectClientDialog;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RadarMapFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, OnMapClickListener,
		OnMapStatusChangeListener, OnMarkerClickListener, LocationCallback, DialogButtonListener {

	/**
	 * Request code the customer-picker results are matched against in onActivityResult; the picker
	 * is started for it by the client-link, change-client and continue-visit buttons.
	 */
	private static final int SELECT_CLIENT_CODE = 100;

	/**
	 * Request code whose result carries a NearbyCustomerInfo under "nearby", copied into the
	 * current searchOpp.
	 */
	private static final int SELECT_NEARBY_CODE = 101;

	/**
	 * Request code of the call-confirmation dialog; onPositiveButtonClicked matches it to open the
	 * call screen.
	 */
	private static final int REQUEST_PERMISSION_CALL_PHONE_CODE = 515;

	/**
	 * Start-marker icon, created on first use in showStartState and recycled in onDestroy, like
	 * the other three icon fields.
	 */
	private BitmapDescriptor orangeIcon = null;

	private BitmapDescriptor blueIcon = null;

	private BitmapDescriptor orangeCompanyIcon = null;

	private BitmapDescriptor redIcon = null;

	/**
	 * Cache of numbered marker icons keyed by the number drawn on them; filled by getNumberIcon
	 * and recycled and cleared in onDestroy.
	 */
	private SparseArray<BitmapDescriptor> markerIcons;

	/**
	 * Numbered path markers added at arrival (1), leave (2) and finish (4); removeMarkers does not
	 * touch them, so they stay on the map until a full baiduMap.clear().
	 */
	private List<Marker> overlays = new ArrayList<Marker>();

	public MapView mapView = null;

	public BaiduMap baiduMap = null;

	private UiSettings uiSettings = null;

	public InfoWindow infoWindow = null;

	public MapSDKReceiver mapReceiver = null;

	private ImageButton backBtn;

	private ImageButton zoomBtn;

	private ImageButton narrowBtn;

	private ImageButton myRouteBtn;

	private ImageButton locationBtn;

	TextView myRouteNewFlag;

	TextView timingText;

	private Button clientAssBtn;

	private LinearLayout clientAssLayout;

	private LinearLayout clientLayout;

	private LinearLayout choosedLayout;

	private TextView companyNameText;

	private Button changeClientBtn;

	private TextView clientNameText;

	private TextView clientPhoneText;

	private Button toVisitBtn;

	private Button goCompanyBtn;

	private Button goHomeBtn;

	private Marker startMarker;

	private Marker arrivedMarker;

	private Marker leaveMarker;

	private Marker finishMarker;

	private Marker companyMarker;

	private LoadingDialog loadingDialog;

	ClientSumUpDialog sumUpDialog;

	ToSelectClientDialog selectClientDialog;

	public LatLng currentLatLng = null;

	public double latitude;

	public double longitude;

	SearchOppInfo searchOpp = null;

	private NearbyCustomerInfo nearbyInfo = null;

	/**
	 * Last state passed to setDisplayState; onMarkerClick switches on it to pick the request a
	 * marker tap sends.
	 */
	private int markerMode = 0;

	/**
	 * Whole seconds since tracingInfo's start time, recomputed on each startTimer call and shown
	 * in timingText.
	 */
	int elapsedSeconds = 0;

	String elapsedText = "00:00:00";

	/**
	 * True until the first location fix arrives; onLocationReceived uses it to centre the map once
	 * and then leaves the camera to the user.
	 */
	private boolean firstLocate = true;

	int retryCount = 0;

	private int lastState = 0;

	String statusText;

	/**
	 * Address placeholder; isLocationReady refuses to send while it equals "无".
	 */
	String addressText = "未知地址";

	/**
	 * signId, note and serialNumber are added to buildRequestParams only when non-null;
	 * serialNumber is handed to VisitEndActivity and cleared when a day's flow ends.
	 */
	String signId = null;

	String note = null;

	String serialNumber = null;

	/**
	 * Supplies the start time that startTimer measures from and the customer fields
	 * fillFromTracing copies into searchOpp.
	 */
	TracingInfo tracingInfo = new TracingInfo();

	/**
	 * Sent as the "radius" parameter of the nearby-customer lookup.
	 */
	private int searchRadius = 3000;

	/**
	 * Step whose request is in flight or was last completed: 1 begin, 2 arrive, 3 leave and note,
	 * 4 back-to-company begin, 5 arrived at company, 6 go home, 7 continue visiting, 9 finished
	 * with a customer, 0 idle.
	 */
	int flowStep;

	/**
	 * Each listener is built with this fragment; requestCallback is passed as both callback
	 * arguments to every sign-step request and as the second one to getTracingInfo.
	 */
	RadarMapSignListener requestCallback = new RadarMapSignListener(this);
	private RadarMapUnfinishedListener listCallback = new RadarMapUnfinishedListener(this);

	/**
	 * Callback for the nearby-customer lookup that advanceState starts when leaving a customer.
	 */
	private RadarMapTotalListener reportCallback = new RadarMapTotalListener(this);

	Handler timerHandler = new MapMessageHandler(this);

	/**
	 * timerRunning tells onResume whether to restart the elapsed-time updates; startTimer sets it
	 * and the idle, start, company and finish states clear it.
	 */
	private Runnable timerTask = new ElapsedTimeUpdater(this);
	private boolean timerRunning = false;

	/**
	 * The icon cache is created here rather than in onCreateView so onDestroy can always iterate
	 * it.
	 */
	public RadarMapFragment() {
		markerIcons = new SparseArray<BitmapDescriptor>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.wuba_crm_radar_fragment_main_map, container, false);
	}

	/**
	 * Adds a marker at zIndex 5 and returns it so the caller can attach the "status" bundle that
	 * onMarkerClick checks.
	 */
	private Marker createMarker(LatLng latlng, BitmapDescriptor icon) {
		OverlayOptions ooA = new MarkerOptions().position(latlng).icon(icon).zIndex(5);
		Marker m = (Marker) baiduMap.addOverlay(ooA);
		return m;
	}

	/**
	 * Every value advanceState produces (0, 1, 2, 3, 5, 9) has a case; any other value only
	 * updates markerMode and leaves the screen as it is.
	 */
	void setDisplayState(int state) {
		markerMode = state;
		switch (state) {
		case 0:
			showIdleState();
			break;
		case 1:
			showStartState();
			break;
		case 2:
			showArrivedState();
			break;
		case 3:
			showLeaveState();
			break;
		case 5:
			showCompanyState();
			break;
		case 9:
			showFinishState();
			break;
		default:
			break;
		}
	}

	/**
	 * mapView must be bound before baiduMap is read from it; initMap later reads the map again and
	 * configures it.
	 */
	private void bindViews(View view) {
		mapView = (MapView) view.findViewById(R.id.radar_main_map);
		backBtn = (ImageButton) view.findViewById(R.id.radar_main_back_btn);
		zoomBtn = (ImageButton) view.findViewById(R.id.radar_main_zoom_btn);
		narrowBtn = (ImageButton) view.findViewById(R.id.radar_main_narrow_btn);
		myRouteBtn = (ImageButton) view.findViewById(R.id.radar_main_my_route_btn);
		locationBtn = (ImageButton) view.findViewById(R.id.radar_main_location_btn);
		myRouteNewFlag = (TextView) view.findViewById(R.id.radar_main_my_route_newflag);
		timingText = (TextView) view.findViewById(R.id.radar_main_timing_tv);
		clientAssBtn = (Button) view.findViewById(R.id.radar_main_client_ass_btn);
		clientAssLayout = (LinearLayout) view.findViewById(R.id.radar_main_client_ass_layout);
		clientLayout = (LinearLayout) view.findViewById(R.id.radar_main_client_layout);
		choosedLayout = (LinearLayout) view.findViewById(R.id.radar_main_choosed_layout);
		companyNameText = (TextView) view.findViewById(R.id.radar_main_company_name_tv);
		changeClientBtn = (Button) view.findViewById(R.id.radar_main_change_client_btn);
		clientNameText = (TextView) view.findViewById(R.id.radar_main_client_name_tv);
		clientPhoneText = (TextView) view.findViewById(R.id.radar_main_client_phoneno_tv);
		toVisitBtn = (Button) view.findViewById(R.id.radar_main_to_visit_btn);
		goCompanyBtn = (Button) view.findViewById(R.id.radar_main_go_company_btn);
		goHomeBtn = (Button) view.findViewById(R.id.radar_main_go_home_btn);
		baiduMap = mapView.getMap();
	}

	/**
	 * Dismisses any open picker dialog first, so at most one is shown and the field holds the
	 * visible one.
	 */
	void showSelectClientDialog(String initText) {
		if (selectClientDialog != null) {
			selectClientDialog.dismiss();
			selectClientDialog = null;
		}
		selectClientDialog = new ToSelectClientDialog.Builder(getActivity()).setCancelable(true).setContent(initText)
				.setCallback(new ActionDialogCallback(this)).create();
		selectClientDialog.show();
	}

	/**
	 * Builds the icon by inflating a label layout, writing the number into it and taking a bitmap
	 * of the view. For example, getNumberIcon(2) inflates and caches on the first call, and later
	 * calls return the cached descriptor without inflating.
	 */
	private BitmapDescriptor getNumberIcon(int number) {
		BitmapDescriptor bmp = markerIcons.get(number);
		if (bmp == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.wuba_crm_radar_sign_poi, null);
			TextView label = (TextView) view.findViewById(R.id.wuba_radar_sign_poi);
			label.setText(number + "");

			bmp = BitmapDescriptorFactory.fromView(view);

			markerIcons.put(number, bmp);
		}
		return bmp;
	}

	/**
	 * The result arrives asynchronously in GeoResultListener, not in this call.
	 */
	private void reverseGeocode(LatLng latlng) {
		GeoCoderHelper.getInstance().reverseGeocode(latlng, new GeoResultListener(this));
	}

	/**
	 * "1" shows the new-route flag and "2" hides it; any other value leaves it unchanged.
	 */
	void setMyRouteNewFlag(String is_exist) {
		if (is_exist.equals("1")) {
			myRouteNewFlag.setVisibility(View.VISIBLE);
		} else if (is_exist.equals("2")) {
			myRouteNewFlag.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Restores a customer saved by onDestroy, but only when no step is under way (flowStep 0) and
	 * the saved text is not blank.
	 */
	final void restoreStatus() {
		String state = PrefStore.getPreferences().getString(MisPrefSettings.RADAR_STATUS.getId(),
				(String) MisPrefSettings.RADAR_STATUS.getDefaultValue());
		if (!TextUtils.isEmpty(state.trim()) && flowStep == 0) {
			// The saved text is split on a literal pipe into uid, customer name, contact and
			// phone; for example "42|CoName|Contact|555" yields those four fields, and fewer than
			// four fields raise ArrayIndexOutOfBoundsException.
			String[] split = state.split("\\|");
			searchOpp = new SearchOppInfo();
			searchOpp.setUid(split[0]);
			searchOpp.setCustomerName(split[1]);
			searchOpp.setContact(split[2]);
			searchOpp.setPhone(split[3]);
			setDisplayState(1);
		}
	}

	/**
	 * The three panels get this fragment as touch listener; onTouch returns true, so touches on
	 * them are consumed there.
	 */
	private void bindListeners() {
		backBtn.setOnClickListener(this);
		zoomBtn.setOnClickListener(this);
		narrowBtn.setOnClickListener(this);
		myRouteBtn.setOnClickListener(this);
		locationBtn.setOnClickListener(this);
		clientAssBtn.setOnClickListener(this);
		changeClientBtn.setOnClickListener(this);
		clientPhoneText.setOnClickListener(this);
		toVisitBtn.setOnClickListener(this);
		goCompanyBtn.setOnClickListener(this);
		goHomeBtn.setOnClickListener(this);
		clientAssLayout.setOnTouchListener(this);
		clientLayout.setOnTouchListener(this);
		choosedLayout.setOnTouchListener(this);
		baiduMap.setOnMapClickListener(this);
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setOnMapStatusChangeListener(this);
		// Location fixes are delivered to onLocationReceived through the shared LocationHelper
		// instance.
		LocationHelper.getInstance().setCallback(this);
	}

	/**
	 * Hides the SDK zoom and scale controls in favour of the fragment's own buttons, locks
	 * rotation and tilt, and centres on the last known fix at zoom 15.
	 */
	private void initMap() {
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(getCurrentLatLng()).zoom(15F).build());
		baiduMap.setMapStatus(statusUpdate);
		baiduMap.setMyLocationEnabled(false);
	}

	/**
	 * Listens for two SDK error actions; releaseMap unregisters the same receiver.
	 */
	private void registerMapReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		mapReceiver = new MapSDKReceiver();
		getActivity().registerReceiver(mapReceiver, iFilter);
	}

	private void clearMap() {
		baiduMap.clear();
	}

	/**
	 * The elapsed value is rebuilt from tracingInfo's start time rather than counted up, so it
	 * stays right after a pause. For example, a start 90,500 ms ago gives 90 seconds.
	 */
	private void startTimer() {
		timerRunning = true;

		if (tracingInfo != null && tracingInfo.getStartTime() != null) {
			Date date_now = new Date();
			Date date_c = tracingInfo.getStartTime();
			long between = (date_now.getTime() - date_c.getTime());
			elapsedSeconds = (int) between / 1000;
			elapsedText = DateUtil.formatDuration(elapsedSeconds);
			timingText.setText("用时：" + elapsedText);
		}
		// Removing before posting keeps at most one pending tick, even when startTimer runs again
		// from onResume or a state change.
		timerHandler.removeCallbacks(timerTask);
		timerHandler.postDelayed(timerTask, 1000);
	}

	/**
	 * Returns to the customer-link panel and clears every overlay, numbered path markers included.
	 */
	private void showIdleState() {
		if (timingText.getVisibility() == View.VISIBLE) {
			timingText.setVisibility(View.INVISIBLE);
		}
		if (clientAssLayout.getVisibility() == View.GONE) {
			clientAssLayout.setVisibility(View.VISIBLE);
		}
		if (clientLayout.getVisibility() == View.VISIBLE) {
			clientLayout.setVisibility(View.GONE);
		}
		if (choosedLayout.getVisibility() == View.VISIBLE) {
			choosedLayout.setVisibility(View.GONE);
		}
		if (baiduMap != null) {
			baiduMap.clear();
		}
	}

	/**
	 * Requires searchOpp to be set, since its fields are read without a null check. The orange
	 * start marker is tagged with status true, so tapping it in mode 1 sends the begin request.
	 */
	private void showStartState() {
		if (timingText.getVisibility() == View.VISIBLE) {
			timingText.setVisibility(View.INVISIBLE);
			timerRunning = false;
			timerHandler.removeCallbacks(timerTask);
		}
		if (clientAssLayout.getVisibility() == View.VISIBLE) {
			clientAssLayout.setVisibility(View.GONE);
		}
		if (clientLayout.getVisibility() == View.GONE) {
			clientLayout.setVisibility(View.VISIBLE);
		}
		if (choosedLayout.getVisibility() == View.VISIBLE) {
			choosedLayout.setVisibility(View.GONE);
		}
		// isShown() also checks ancestors, so the button is made visible whenever any parent is
		// hidden too.
		if (!changeClientBtn.isShown()) {
			changeClientBtn.setVisibility(View.VISIBLE);
		}
		if (orangeIcon == null) {
			orangeIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_crm_orange_button);
		}
		// A null or empty name shows the string resource, while a name of only spaces shows a
		// literal placeholder instead.
		if (!TextUtils.isEmpty(searchOpp.getCustomerName())) {
			if (!TextUtils.isEmpty(searchOpp.getCustomerName().replace(" ", ""))) {
				companyNameText.setText(searchOpp.getCustomerName());
			} else {
				companyNameText.setText("无公司名称");
			}

		} else {
			companyNameText.setText(getString(R.string.radar_no_company_name));
		}
		if (!TextUtils.isEmpty(searchOpp.getContact())) {
			clientNameText.setText(searchOpp.getContact());
		} else {
			clientNameText.setText("无联系人名称");
		}
		if (!TextUtils.isEmpty(searchOpp.getPhone())) {
			clientPhoneText.setText(searchOpp.getPhone());
			clientPhoneText.setVisibility(View.VISIBLE);
		} else {
			clientPhoneText.setVisibility(View.GONE);
		}
		// Clears the whole map, so a new customer starts without earlier path markers.
		if (baiduMap != null) {
			baiduMap.clear();
		}
		startMarker = createMarker(getCurrentLatLng(), orangeIcon);

		Bundle bundle = new Bundle();
		bundle.putBoolean("status", true);
		startMarker.setExtraInfo(bundle);
	}

	/**
	 * Entered after arrival. It clears the saved pending customer so restoreStatus finds nothing,
	 * starts the visit timer and drops numbered marker 1.
	 */
	private void showArrivedState() {
		if (timingText.getVisibility() == View.INVISIBLE) {
			timingText.setVisibility(View.VISIBLE);
		}
		if (clientAssLayout.getVisibility() == View.VISIBLE) {
			clientAssLayout.setVisibility(View.GONE);
		}
		if (clientLayout.getVisibility() == View.GONE) {
			clientLayout.setVisibility(View.VISIBLE);
		}
		if (choosedLayout.getVisibility() == View.VISIBLE) {
			choosedLayout.setVisibility(View.GONE);
		}
		if (changeClientBtn.isShown()) {
			changeClientBtn.setVisibility(View.INVISIBLE);
		}
		// Only the single state markers are removed here, so numbered markers from this route
		// remain.
		removeMarkers();
		try {
			PrefStore.saveSetting(MisPrefSettings.RADAR_STATUS, "", true);
		} catch (InvalidClassException e1) {
			e1.printStackTrace();
		}
		if (redIcon == null) {
			redIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_crm_red_button);
		}
		if (!TextUtils.isEmpty(searchOpp.getCustomerName())) {
			if (!TextUtils.isEmpty(searchOpp.getCustomerName().replace(" ", ""))) {
				companyNameText.setText(searchOpp.getCustomerName());
			} else {
				companyNameText.setText("无公司名称");
			}
		} else {
			companyNameText.setText(getString(R.string.radar_no_company_name));
		}
		if (!TextUtils.isEmpty(searchOpp.getContact())) {
			clientNameText.setText(searchOpp.getContact());
		} else {
			clientNameText.setText("无联系人名称");
		}
		if (!TextUtils.isEmpty(searchOpp.getPhone())) {
			clientPhoneText.setText(searchOpp.getPhone());
		} else {
			clientPhoneText.setVisibility(View.GONE);
		}
		arrivedMarker = createMarker(getCurrentLatLng(), redIcon);

		Bundle b = new Bundle();
		b.putBoolean("status", true);
		arrivedMarker.setExtraInfo(b);
		startTimer();
		// Numbered markers carry no "status" bundle, so onMarkerClick ignores taps on them.
		BitmapDescriptor descriptor = getNumberIcon(1);
		Marker mo = createMarker(getCurrentLatLng(), descriptor);
		overlays.add(mo);
		AppUtil.showToast(getActivity(), getString(R.string.radar_visit_begin), false);
	}

	/**
	 * Entered after arrival is confirmed; the blue marker, tapped in mode 3, opens the note
	 * dialog, and numbered marker 2 joins the path.
	 */
	private void showLeaveState() {
		if (timingText.getVisibility() == View.INVISIBLE) {
			timingText.setVisibility(View.VISIBLE);
		}
		if (clientAssLayout.getVisibility() == View.VISIBLE) {
			clientAssLayout.setVisibility(View.GONE);
		}
		if (clientLayout.getVisibility() == View.GONE) {
			clientLayout.setVisibility(View.VISIBLE);
		}
		if (choosedLayout.getVisibility() == View.VISIBLE) {
			choosedLayout.setVisibility(View.GONE);
		}
		if (changeClientBtn.isShown()) {
			changeClientBtn.setVisibility(View.INVISIBLE);
		}
		removeMarkers();
		if (blueIcon == null) {
			blueIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_crm_blue_button);
		}

		if (!TextUtils.isEmpty(searchOpp.getCustomerName())) {
			if (!TextUtils.isEmpty(searchOpp.getCustomerName().replace(" ", ""))) {
				companyNameText.setText(searchOpp.getCustomerName());
			} else {
				companyNameText.setText("无公司名称");
			}
		} else {
			companyNameText.setText(getString(R.string.radar_no_company_name));
		}
		if (!TextUtils.isEmpty(searchOpp.getContact())) {
			clientNameText.setText(searchOpp.getContact());
		} else {
			clientNameText.setText("无联系人名称");
		}
		if (!TextUtils.isEmpty(searchOpp.getPhone())) {
			clientPhoneText.setText(searchOpp.getPhone());
		} else {
			clientPhoneText.setVisibility(View.GONE);
		}

		leaveMarker = createMarker(getCurrentLatLng(), blueIcon);

		Bundle b = new Bundle();
		b.putBoolean("status", true);
		leaveMarker.setExtraInfo(b);

		BitmapDescriptor descriptor = getNumberIcon(2);
		Marker mo = createMarker(getCurrentLatLng(), descriptor);
		overlays.add(mo);
		startTimer();
	}

	/**
	 * Removes each single state marker that exists; numbered markers in overlays and finishMarker
	 * stay.
	 */
	private void removeMarkers() {
		if (arrivedMarker != null) {
			arrivedMarker.remove();
		}
		if (startMarker != null) {
			startMarker.remove();
		}
		if (leaveMarker != null) {
			leaveMarker.remove();
		}
		if (companyMarker != null) {
			companyMarker.remove();
		}
		if (leaveMarker != null) {
			leaveMarker.remove();
		}
	}

	/**
	 * Reached from a mode-3 marker tap without setDisplayState, so markerMode stays 3 while the
	 * note dialog is open.
	 */
	private void showSumUpState() {
		if (timingText.getVisibility() == View.INVISIBLE) {
			timingText.setVisibility(View.VISIBLE);
		}
		if (clientAssLayout.getVisibility() == View.VISIBLE) {
			clientAssLayout.setVisibility(View.GONE);
		}
		if (clientLayout.getVisibility() == View.GONE) {
			clientLayout.setVisibility(View.VISIBLE);
		}
		if (choosedLayout.getVisibility() == View.VISIBLE) {
			choosedLayout.setVisibility(View.GONE);
		}
		showNoteDialog();
	}

	/**
	 * Shows choosedLayout for the next choice and marks the stop with numbered marker 4. Its
	 * status is false, so tapping it sends nothing, and the timer stops.
	 */
	private void showFinishState() {
		if (timingText.getVisibility() == View.VISIBLE) {
			timingText.setVisibility(View.INVISIBLE);
		}
		if (clientAssLayout.getVisibility() == View.VISIBLE) {
			clientAssLayout.setVisibility(View.GONE);
		}
		if (clientLayout.getVisibility() == View.VISIBLE) {
			clientLayout.setVisibility(View.GONE);
		}
		if (choosedLayout.getVisibility() == View.GONE) {
			choosedLayout.setVisibility(View.VISIBLE);
		}
		if (changeClientBtn.isShown()) {
			changeClientBtn.setVisibility(View.INVISIBLE);
		}
		removeMarkers();
		BitmapDescriptor descriptor = getNumberIcon(4);
		finishMarker = createMarker(getCurrentLatLng(), descriptor);

		Bundle b = new Bundle();
		b.putBoolean("status", false);
		finishMarker.setExtraInfo(b);
		overlays.add(finishMarker);
		timerHandler.removeCallbacks(timerTask);
		timerRunning = false;
	}

	/**
	 * Shows the company marker after a back-to-company begin; tapping it in mode 5 sends the
	 * arrived-at-company request.
	 */
	private void showCompanyState() {
		if (timingText.getVisibility() == View.VISIBLE) {
			timerRunning = false;
			timerHandler.removeCallbacks(timerTask);
			timingText.setVisibility(View.INVISIBLE);
		}
		if (clientAssLayout.getVisibility() == View.VISIBLE) {
			clientAssLayout.setVisibility(View.GONE);
		}
		if (clientLayout.getVisibility() == View.VISIBLE) {
			clientLayout.setVisibility(View.GONE);
		}
		if (choosedLayout.getVisibility() == View.VISIBLE) {
			choosedLayout.setVisibility(View.GONE);
		}
		if (baiduMap != null) {
			baiduMap.clear();
		}
		if (orangeCompanyIcon == null) {
			orangeCompanyIcon = BitmapDescriptorFactory.fromResource(R.drawable.wuba_mis_crm_orange_company_button);
		}
		companyMarker = createMarker(getCurrentLatLng(), orangeCompanyIcon);

		Bundle bundle = new Bundle();
		bundle.putBoolean("status", true);
		companyMarker.setExtraInfo(bundle);
	}

	/**
	 * Reads the helper's last known fix, not the currentLatLng field set in onLocationReceived.
	 */
	final LatLng getCurrentLatLng() {
		return LocationHelper.getInstance().getLastKnownLatLng();
	}

	/**
	 * The note dialog cannot be cancelled, so a note has to be sent to leave it; the result goes
	 * to InputDialogCallback.
	 */
	private void showNoteDialog() {
		if (sumUpDialog != null) {
			sumUpDialog.dismiss();
			sumUpDialog = null;
		}
		sumUpDialog = new ClientSumUpDialog.Builder(getActivity()).setCancelable(false)
				.setEmptyTip(getString(R.string.radar_note_can_not_null))
				.setErrorTip(getString(R.string.radar_note_info_error))
				.setSendText(getString(R.string.radar_send)).setCallback(new InputDialogCallback(this)).create();
		sumUpDialog.show();
	}

	/**
	 * Order matters: views are bound before initMap reads mapView, and listeners are attached to
	 * those views. The server's tracing info is then requested behind the loading dialog.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registerMapReceiver();
		bindViews(view);
		initMap();
		bindListeners();
		showLoading();
		CrmApiRequests.getTracingInfo(buildRequestParams(), listCallback, requestCallback);
	}

	@Override
	public void onDestroy() {
		releaseMap();
		if (markerIcons != null && markerIcons.size() > 0) {
			for (int i = 0; i < markerIcons.size(); i++) {
				if (markerIcons.valueAt(i) != null) {
					markerIcons.valueAt(i).recycle();
				}
			}
			markerIcons.clear();
		}
		if (orangeIcon != null) {
			orangeIcon.recycle();
			orangeIcon = null;
		}
		if (blueIcon != null) {
			blueIcon.recycle();
			blueIcon = null;
		}
		if (redIcon != null) {
			redIcon.recycle();
			redIcon = null;
		}
		if (orangeCompanyIcon != null) {
			orangeCompanyIcon.recycle();
			orangeCompanyIcon = null;
		}
		super.onDestroy();
		// A customer chosen but not started (flowStep 0, no serialNumber) is saved so
		// restoreStatus can bring it back; restoreStatus expects the pipe-separated
		// uid|name|contact|phone form.
		if (this.flowStep == 0 && searchOpp != null) {
			if (this.serialNumber == null) {
				try {
					PrefStore.saveSetting(MisPrefSettings.RADAR_STATUS, searchOpp.getSaveInfo(), true);
				} catch (InvalidClassException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Needs the fragment still attached, since it uses getActivity(). Setting mapView to null
	 * makes onLocationReceived ignore fixes that arrive afterwards.
	 */
	private void releaseMap() {
		getActivity().unregisterReceiver(mapReceiver);
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK leaves the current customer and state unchanged.
		switch (requestCode) {
		case SELECT_CLIENT_CODE:
			if (resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				if (baiduMap != null) {
					baiduMap.clear();
				}
				searchOpp = (SearchOppInfo) b.getSerializable("searchOpp");
				setDisplayState(1);
			}
			break;
		case SELECT_NEARBY_CODE:
			if (resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				if (baiduMap != null) {
					baiduMap.clear();
				}
				// The nearby customer's fields are copied into the existing searchOpp, so
				// searchOpp and selectClientDialog must already be set here.
				nearbyInfo = new NearbyCustomerInfo();
				nearbyInfo = (NearbyCustomerInfo) b.getSerializable("nearby");
				searchOpp.setCustomerName(nearbyInfo.getCustomerName());
				searchOpp.setPhone(nearbyInfo.getPhone());
				searchOpp.setContact(nearbyInfo.getContact());
				searchOpp.setUid(nearbyInfo.getUid());
				searchOpp.setOwnerId(nearbyInfo.getOwnerId());
				setDisplayState(1);
				selectClientDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.radar_main_back_btn:
			getActivity().finish();
			break;
		case R.id.radar_main_my_route_btn:
			myRouteNewFlag.setVisibility(View.INVISIBLE);
			MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_mytrail");
			intent.setClass(getActivity(), MyTraceActivity.class);
			intent.putExtra("role", "client");
			startActivity(intent);
			break;
		case R.id.radar_main_client_ass_btn:
			intent.setClass(getActivity(), RelationCustomerActivity.class);
			getActivity().startActivityForResult(intent, SELECT_CLIENT_CODE);
			break;
		case R.id.radar_main_change_client_btn:
			intent.setClass(getActivity(), RelationCustomerActivity.class);
			getActivity().startActivityForResult(intent, SELECT_CLIENT_CODE);
			break;
		case R.id.radar_main_client_phoneno_tv:
			showCallConfirmDialog();
			break;
		// Sends continue-visit and opens the customer picker at once; flowStep 7 makes
		// advanceState return to the idle state.
		case R.id.radar_main_to_visit_btn:
			MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_continue");
			if (isLocationReady()) {
				CrmApiRequests.outEndContinue(buildRequestParams(), requestCallback, requestCallback);
				showLoading();
				flowStep = 7;
				intent.setClass(getActivity(), RelationCustomerActivity.class);
				getActivity().startActivityForResult(intent, SELECT_CLIENT_CODE);
			}
			break;
		// flowStep 4 makes advanceState move to 5 and show the company marker.
		case R.id.radar_main_go_company_btn:
			MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_gocompany");
			if (isLocationReady()) {
				CrmApiRequests.backToCorpBegin(buildRequestParams(), requestCallback, requestCallback);
				showLoading();
				flowStep = 4;
			}
			break;
		// flowStep 6 makes advanceState open VisitEndActivity and reset the session fields.
		case R.id.radar_main_go_home_btn:
			MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_gohome");
			if (isLocationReady()) {
				CrmApiRequests.outEndHome(buildRequestParams(), requestCallback, requestCallback);
				showLoading();
				flowStep = 6;
			}
			break;
		// Switches the location layer to normal mode with direction shown and recentres on the
		// last known fix.
		case R.id.radar_main_location_btn:
			baiduMap.setMyLocationConfigeration(
					new MyLocationConfiguration(com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL, true,
							null));
			moveToLatLng(getCurrentLatLng());
			break;
		// Zoom in and out animate over 500 ms.
		case R.id.radar_main_zoom_btn:
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomIn();
			baiduMap.animateMapStatus(statusUpdate, 500);
			break;
		case R.id.radar_main_narrow_btn:
			statusUpdate = MapStatusUpdateFactory.zoomOut();
			baiduMap.animateMapStatus(statusUpdate, 500);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	/**
	 * Only markers tagged with status true react; the return value tells the map SDK whether the
	 * tap was handled. In modes 1, 2 and 5 the loading dialog is shown first, and isLocationReady
	 * closes it again when there is no usable fix.
	 */
	@Override
	public boolean onMarkerClick(Marker mark) {
		boolean result = false;
		Bundle extraInfo = mark.getExtraInfo();
		if (extraInfo != null && extraInfo.getBoolean("status")) {
			switch (markerMode) {
			case 1:
				showLoading();
				if (isLocationReady()) {
					CrmApiRequests.outBegin(buildRequestParams(), requestCallback, requestCallback);
					flowStep = 1;
					MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_start");
				}

				break;
			case 2:
				showLoading();
				if (isLocationReady()) {
					CrmApiRequests.outArrival(buildRequestParams(), requestCallback, requestCallback);
					flowStep = 2;
					MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_arrived");
				}
				break;
			// Leaving sends no request here; the note dialog opens and flowStep 3 is set for
			// advanceState.
			case 3:
				showSumUpState();
				flowStep = 3;
				MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_leave");
				break;
			case 5:
				showLoading();
				if (isLocationReady()) {
					CrmApiRequests.outEndCorp(buildRequestParams(), requestCallback, requestCallback);
					flowStep = 5;
					MobclickAgent.onEvent(getActivity(), "event_58mis_crm_sign_arrivedcompany");
				}

				break;
			case R.id.radar_main_go_company_btn:
				mark.remove();
				break;
			default:
				break;
			}
			result = true;
		}
		return result;
	}

	/**
	 * Reads the latitude and longitude fields, not the helper's fix, so a zero in either field
	 * blocks every sign request. It also closes any loading dialog the caller already opened.
	 */
	final boolean isLocationReady() {
		if (latitude == 0.0 || longitude == 0.0 || addressText.equals("无")) {
			AppUtil.showToast(getActivity(), "没有得到经纬度,请重试", false);
			dismissLoading();
			return false;
		}
		return true;
	}

	/**
	 * Credentials come from preferences on each call. oppId, signId, note and serialNumber are
	 * added only when set, so early steps send fewer keys.
	 */
	final HashMap<String, String> buildRequestParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));

		// "lat", "lon" and "addr" are the current fix and its address. reverseGeocode() answers
		// later (GeoResultListener): it refreshes the fields for isLocationReady() and the nearby list.
		reverseGeocode(getCurrentLatLng());

		params.put("lat", getCurrentLatLng().latitude + "");
		params.put("lon", getCurrentLatLng().longitude + "");
		params.put("addr", LocationHelper.getInstance().getAddress());
		if (searchOpp != null) {
			params.put("oppId", searchOpp.getUid());
		}

		if (signId != null) {
			params.put("signId", signId);
		}
		if (note != null) {
			params.put("note", note);
		}

		if (serialNumber != null) {
			params.put("serialNumber", serialNumber);
		}
		return params;
	}

	// 推进签到流程到下一步，并刷新地图显示
	final void advanceState() {
		// Moves on from the step whose request just finished. For example, after outArrival set
		// flowStep 2 it becomes 3 and the leave state is drawn; from 3 a one-result nearby lookup
		// is sent and the finish state (9) is drawn.
		switch (flowStep) {
		case 0:
			flowStep = 1;
			break;
		case 1:
			flowStep = 2;
			break;
		case 2:
			flowStep = 3;
			break;
		case 3:
			showLoading();
			CrmApiRequests.getNearbyConsumer(buildNearbyParams(), reportCallback, reportCallback);
			flowStep = 9;
			break;
		case 4:
			// 回公司
			flowStep = 5;
			break;
		case 5:
		case 6:
			// 下班 or 回公司
			clearMap();
			Intent intent = new Intent();
			intent.setClass(getActivity(), VisitEndActivity.class);
			intent.putExtra("serialNumber", serialNumber);
			getActivity().startActivity(intent);
			serialNumber = null;
			searchOpp = null;
			flowStep = 0;
			break;
		case 7:
			// 继续拜访
			flowStep = 0;
			break;
		default:
			flowStep = 0;
			break;
		}
		setDisplayState(flowStep);
	}

	/**
	 * Rebuilds the current customer from the server's tracing info, with the opportunity id as
	 * uid.
	 */
	final void fillFromTracing() {
		searchOpp = new SearchOppInfo();
		searchOpp.setCustomerName(tracingInfo.getCustomerName());
		searchOpp.setPhone(tracingInfo.getPhone());
		searchOpp.setContact(tracingInfo.getContact());
		searchOpp.setUid(tracingInfo.getOppId());
	}

	@Override
	public void onResume() {
		// The map view is resumed before the superclass call. A running timer is restarted and
		// recomputed from the start time.
		mapView.onResume();
		super.onResume();
		if (timerRunning)
			startTimer();

		LocationHelper.getInstance().start();

		MobclickAgent.onPageStart("RadarMapFragment");
	}

	@Override
	public void onLocationReceived(BDLocation bdLocation) {
		// Ignores empty fixes and any that arrive after releaseMap.
		if (bdLocation == null || mapView == null) {
			return;
		}
		// The location layer gets the fix's accuracy radius and a fixed direction of 100.
		MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
				.direction(100).latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude()).build();
		baiduMap.setMyLocationData(locData);
		if (firstLocate) {
			firstLocate = false;
			currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(currentLatLng);
			baiduMap.animateMapStatus(status, 500);
		}
	}

	/**
	 * Pans without changing zoom; null points or a missing map are ignored.
	 */
	public void moveToLatLng(LatLng point) {
		if (baiduMap != null && point != null) {
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
			baiduMap.animateMapStatus(status, 500);
		}
	}

	/**
	 * The loading dialog is created once and reused.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			String loadingMessage = getResources().getString(R.string.update_state_message);
			loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage(loadingMessage).create();
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Builds the customer from a relation event. The phone is the mobile number, then the
	 * landline, then a placeholder; the contact falls back to a placeholder too. It then shows the
	 * start state.
	 */
	public void onEventMainResult(RelationFromLibEvent variable) {
		BaseInfo baseInfo = variable.getInfo();
		Contact contactInfo = variable.getContactInfo();
		searchOpp = new SearchOppInfo();
		searchOpp.setCustomerName(baseInfo.getCustomerName());
		if (!TextUtils.isEmpty(contactInfo.getContactFullName())) {
			searchOpp.setContact(contactInfo.getContactFullName());

		} else {
			searchOpp.setContact("无联系人");
		}

		if (!TextUtils.isEmpty(contactInfo.getMobilePhone())) {
			searchOpp.setPhone(contactInfo.getMobilePhone());
		} else if (!TextUtils.isEmpty(contactInfo.getTelephone())) {
			searchOpp.setPhone(contactInfo.getTelephone());
		} else {
			searchOpp.setPhone("暂无电话");
		}
		if (!changeClientBtn.isShown()) {
			changeClientBtn.setVisibility(View.VISIBLE);
		}
		searchOpp.setUid(baseInfo.getOpportunityId());
		searchOpp.setOwnerId(baseInfo.getOwnerId());
		setDisplayState(1);
	}

	/**
	 * The message names the contact, or the company if there is no contact, and adds the phone if
	 * present. The host must be RadarMapActivity for the cast, and the request code routes the
	 * confirm button to openCallCenter.
	 */
	private void showCallConfirmDialog() {
		StringBuffer sb = new StringBuffer();
		sb.append("确认免费拨打");
		if (!TextUtils.isEmpty(searchOpp.getContact())) {
			sb.append(" ");
			sb.append(searchOpp.getContact());
		} else if (!TextUtils.isEmpty(searchOpp.getCustomerName())) {
			sb.append(" ");
			sb.append(searchOpp.getCustomerName());
		}
		if (!TextUtils.isEmpty(searchOpp.getPhone())) {
			sb.append(" ");
			sb.append(searchOpp.getPhone());
			sb.append("？");
		}
		SimpleDialogFragment
				.createBuilder((RadarMapActivity) getActivity(), getActivity().getSupportFragmentManager()).setTitle("温馨提示")
				.setMessage((CharSequence) sb.toString()).setRequestCode(REQUEST_PERMISSION_CALL_PHONE_CODE)
				.setPositiveButtonText("确定").setNegativeButtonText("取消").setCancelable(false)
				.setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Opens the call screen in state 1 with the customer's phone, company and contact, plus the
	 * opportunity id.
	 */
	private void openCallCenter() {
		CallCenter callInfo = new CallCenter();
		callInfo.setCellPhoneNum(searchOpp.getPhone());
		callInfo.setCompanyName(searchOpp.getCustomerName());
		callInfo.setCustomerName(searchOpp.getContact());
		Intent intent = new Intent();
		intent.setClass(getActivity(), CallCenterActivity.class);
		intent.putExtra("action_to_call_center_state", 1);
		intent.putExtra("action_to_call_center_info", callInfo);
		intent.putExtra("opp_id", searchOpp.getUid());
		startActivity(intent);
	}

	/**
	 * Uses the latitude and longitude fields and asks for the first page with a single result
	 * within searchRadius.
	 */
	private HashMap<String, String> buildNearbyParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("lat", latitude + "");
		params.put("lon", longitude + "");
		params.put("radius", searchRadius + "");
		params.put("pageSize", 1 + "");
		params.put("pageIndex", 1 + "");
		return params;
	}

	/**
	 * Stops location updates while hidden; the timer's pending tick is left to onResume's
	 * startTimer to replace.
	 */
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
		LocationHelper.getInstance().stop();
		MobclickAgent.onPageEnd("RadarMapFragment");
	}

	/**
	 * Negative and neutral choices of any dialog routed here trigger no action.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Serializable data) {
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Serializable data) {
	}

	/**
	 * Only the call-confirmation code is acted on; other request codes are ignored.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case REQUEST_PERMISSION_CALL_PHONE_CODE:
			openCallCenter();
			break;
		}
	}

    /**
     * Does nothing, so a positive click delivered with data starts no call.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode, Serializable data) {

    }
}
