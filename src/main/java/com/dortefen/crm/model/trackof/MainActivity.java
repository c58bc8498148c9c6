/*
 * Drives a daily clock-in screen: it shows today's date, loads the day's records into a list with
 * a header row, and lets the user take a photo that upload() can send with location data. Tapping
 * the track button launches the camera with request code 2. onActivityResult then stores the photo
 * file, starts the location client, reopens the upload gate and prepares uploadThread. upload
 * builds a multipart request from stored preferences, the current latitude, longitude and address,
 * and a short MD5 signature, then hands it to UploadService. Records fetched by dayTask come back
 * through onTaskResult, which appends them to the adapter's list and keeps imgPaths in the same
 * order for the photo viewer.
 */
package com.dortefen.crm.model.trackof;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.welbefen.kit.api.MXAPI;
import com.squareup.picasso.Picasso;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.base.task.BaseNetTask;
import com.dortefen.crm.base.task.BaseTaskError;
import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;
import com.dortefen.crm.model.trackof.adapter.TrackOfAdapter;
import com.dortefen.crm.model.trackof.bean.TrackOfBean;
import com.dortefen.crm.model.trackof.model.TrackOfDayTask;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.so.upload.AbstractUploadServiceReceiver;
import com.dortefen.crm.so.upload.UploadRequest;
import com.dortefen.crm.so.upload.UploadService;
import com.dortefen.crm.so.SoPicShowerActivity;
import com.dortefen.crm.so.util.BitmapUtil;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.ChannelUtil;
import com.dortefen.crm.util.DeviceUtil;
import com.dortefen.crm.util.GeoCoderHelper;
import com.dortefen.crm.util.Md5Util;
import com.dortefen.crm.util.ResponseDecoder;
import com.dortefen.crm.view.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * @description 考勤界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,TaskListener,AdapterView.OnItemClickListener{
	
	private CircleImageView headImg;
	private TextView weekText;
	private TextView dateText;
	private TextView recordText;
	private ListView listView;
	private ImageButton trackButton;
	private TrackOfAdapter adapter;
	/**
	 * Backs the adapter; onTaskResult only appends to it, so its order matches imgPaths.
	 */
	List<TrackOfBean> trackOfList;
	/**
	 * Day loader started in initDate; its records are read back in onTaskResult through
	 * getTrackOfList.
	 */
	TrackOfDayTask dayTask;
	/**
	 * Day key formatted as yyyyMMdd, eight digits, that is passed to dayTask.loadTrackOfs.
	 */
	String dateKey;
	/**
	 * Fixed path under external storage where the camera writes each photo, so every capture
	 * overwrites the previous one.
	 */
	String photoPath;
	/**
	 * Set from photoPath only after the camera returns RESULT_OK; while it is null, upload sends
	 * no file part.
	 */
	File photoFile;
	/**
	 * Gate for upload: upload clears it on entry, so repeated calls send one request until
	 * onActivityResult sets it again for the next photo.
	 */
	boolean uploadReady = true;
	/**
	 * Reset to true with each new photo in onActivityResult, alongside uploadReady.
	 */
	boolean locationReady = true;
	
	// location related
	public LocationClient locationClient = null;
    public BDLocationListener locationListener = new MainLocationListener(this);
    /**
     * Current position and address, read by upload, buildSign and requestAddress.
     */
    protected double latitude;
    protected double longitude;
    protected String address;
    
    /**
     * Image paths in the same order as trackOfList, rebuilt after each load and passed to the
     * picture viewer.
     */
    private ArrayList<String> imgPaths = new ArrayList<String>();
    
	/**
	 * Last computed signature; it stays null, or keeps its previous value, if hashing throws.
	 */
	private String sign = null;
	/**
	 * Request most recently built by upload; each call replaces it with a new one whose id is a
	 * random UUID.
	 */
	UploadRequest uploadRequest = null;
	AbstractUploadServiceReceiver uploadReceiver = new MainUploadReceiver(this);
	// Runs the one retry that uploadReceiver starts; a thread starts once, so each photo gets a new one.
	Thread uploadThread;
	
	
	private void initTitleBar() {
		mTitleBar.setTitleText(getString(R.string.trackof_title));
		mTitleBar.setTitleBarBackground(getResources().getColor(R.color.color_fc8529));
		mTitleBar.setBackImage(R.drawable.wuba_mis_crm_fanhui_white);
		mTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
		mTitleBar.setRightImage(R.drawable.wuba_kaoqin_02);
		mTitleBar.getRightBtn().setPadding(0, 0, 19, 0);
		mTitleBar.setLeftBtnListener(new MainBackListener(this));
		mTitleBar.setRightBtnListener(new MainCheckSettingListener(this));
	}
	
	/**
	 * Adds device and timing headers, each value except key URL-encoded as UTF-8; an encoding
	 * failure skips every header after the one that threw.
	 */
	private void setupUploadParams(UploadRequest request) {
		try {
            request.addHeader("phoneVersion", URLEncoder.encode(MisApplication.getInstance().getPhoneVersion(), "UTF-8"));
            request.addHeader("imei", URLEncoder.encode(MisApplication.getInstance().getImei(), "UTF-8"));
                
            // Shifting left by 6 multiplies the millisecond clock by 64, so 1000 becomes 64000.
            long timestamp = System.currentTimeMillis() << 6;
            request.addHeader("id58", URLEncoder.encode(timestamp + "", "UTF-8"));
                
            String instCode = String.valueOf(DeviceUtil.getDeviceBrand(MisApplication.getInstance(), ChannelUtil.getManufacturer()));
            request.addHeader("phoneModel",URLEncoder.encode(instCode + " " + android.os.Build.MODEL, "UTF-8"));
                
            try {
                // Evaluated left to right, the clock and serverTimeDiff are combined before + ""
                // turns the result into text, and the random int is then appended; a failure here
                // only drops the key header.
                String key = ResponseDecoder.encode(System.currentTimeMillis() + BaseNetTask.serverTimeDiff + "" + new Random(1000).nextInt());
                request.addHeader("key", key);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

	}
	
	private void initViews() {
		headImg = (CircleImageView) findViewById(R.id.wuba_trackof_head_img);
		weekText = (TextView) findViewById(R.id.wuba_trackof_week_txt);
		dateText = (TextView) findViewById(R.id.wuba_trackof_date_txt);
		trackButton = (ImageButton) findViewById(R.id.wuba_trackof_track_btn);
		recordText = (TextView) findViewById(R.id.wuba_tranckof_record_txt);
		listView = (ListView) findViewById(R.id.trackof_main_listview);
		listView.setOnItemClickListener(this);
		headImg.setOnClickListener(this);
		recordText.setOnClickListener(this);
		trackButton.setOnClickListener(this);
		
		//location
		locationClient = new LocationClient(getApplicationContext());
		// The listener is registered once here, while onActivityResult starts the client again
		// after each photo.
		locationClient.registerLocationListener(locationListener);
		
		initDate();
		
		// Avatar URL is the configured host, then /photos/, then the stored user name.
		String headImgUrl = getResources().getString(R.string.client_conf_http_host)
                + "/photos/"
                + PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue());
    
		// Picasso loads asynchronously and center-crops to 58 by 58 pixels to fill the circular
		// view.
		Picasso.with(this)
                .load(headImgUrl)
                .resize(58, 58).centerCrop().into(headImg);
	}
	
	private void initAdapter() {
		trackOfList = new ArrayList<TrackOfBean>();
		// The header is added before setAdapter, as ListView expects; it takes position 0, which
		// onItemClick skips.
		listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.wuba_item_foot_trackof_main, null));
		adapter = new TrackOfAdapter(this, trackOfList);
		listView.setAdapter(adapter);
		// photoPath is set here, before any camera intent in onClick can use it.
		photoPath = Environment.getExternalStorageDirectory() + "/CrmMis/head.jpg";
	}
	
	/**
	 * Shows the weekday and a localized date, derives dateKey from the same Date, and starts
	 * loading that day's records.
	 */
	private void initDate() {
		Date date = new Date();
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat sdfWeek = new SimpleDateFormat("E");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
		weekText.setText(sdfWeek.format(date));
		dateText.setText(sdf_date.format(date));
		dateKey = sdf2.format(date);
		dayTask = new TrackOfDayTask(this);
		dayTask.loadTrackOfs(dateKey);
	}
	
	/**
	 * Concatenates latitude, address and longitude into one string, so 39.9, "Road" and 116.4 give
	 * "39.9Road116.4", and keeps the first six hex characters of its MD5 digest.
	 */
	private String buildSign(){
		try {
			sign = Md5Util.md5Hex(latitude + address +longitude).substring(0, 6);                
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
		
	}
	
	/**
	 * Builds and submits one clock-in upload; it may run on uploadThread as well as on the main
	 * thread.
	 */
	final void upload() {
		if(uploadReady){
			uploadReady = false;
            uploadRequest = new UploadRequest(this, UUID.randomUUID().toString(),
                    "http://mis.crm.example/clock/addColckInfo");
            // A compressed copy of the photo is attached under field name cf, keeping the original
            // file name.
            if(photoFile != null){
            	String compressImage100 = BitmapUtil.compressImage(photoFile.toString());
            	uploadRequest.addFileToUpload(compressImage100, "cf", photoFile.getName(),
                		"application/octet-stream");
            }         
        
            setupUploadParams(uploadRequest);
        
            uploadRequest.addParameter("userName", PrefStore.getPreferences().getString(
                    MisPrefSettings.USER_NAME.getId(),
                    (String) MisPrefSettings.USER_NAME.getDefaultValue()));
            uploadRequest.addParameter("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
            		(String) MisPrefSettings.TOKEN.getDefaultValue()));
            
            uploadRequest.addParameter("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
            
            uploadRequest.addParameter("lat", latitude+"");
            uploadRequest.addParameter("lon", longitude+"");
            uploadRequest.addParameter("addr", address);
            // buildSign reads the current fields, so latitude, longitude and address must be
            // filled before this call; the second call only logs and yields the same value.
            uploadRequest.addParameter("sign", buildSign());
            AppLogger.logErrorTag("sign", buildSign());
            // Configures the upload notification with separate texts for in progress, success and
            // failure.
            uploadRequest.setNotificationConfig(R.drawable.wuba_logo_small, "签到提醒", "正在签到", "签到成功", "签到失败，请重试",true);
        
            try {
                UploadService.startUpload(uploadRequest);
            } catch (final Exception exc) {
            	// The retry runs upload() on uploadThread, which has no Looper for a Toast.
            	runOnUiThread(new Runnable() {
            		@Override
            		public void run() {
            			Toast.makeText(MainActivity.this,"Malformed upload request. " + exc.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            		}
            	});
            }
		}
	}
	
	/**
	 * Reverse geocodes the stored coordinates; the answer goes to MainGeoCodeListener.
	 */
	final void requestAddress(){
		LatLng latLng = new LatLng(latitude, longitude);
		GeoCoderHelper.getInstance().reverseGeocode(latLng, new MainGeoCodeListener(this));
	}

	@Override
	public void onTaskError(BaseTaskType taskType, BaseTaskError error,
			String errorMessage, Object errorExtra) {
		dismissLoadingDialog();
		// Empty messages and the no-data message stay silent, so a day without records shows no
		// toast.
		if(!TextUtils.isEmpty(errorMessage) && !errorMessage.equals("没有数据")){
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskResult(BaseTaskType taskType, Object data) {
		dismissLoadingDialog();
		// Other task types only close the loading dialog.
		if(BaseTaskType.TRACKOF_MAIN == taskType){
			List<TrackOfBean> list = dayTask.getTrackOfList();
			// A null or empty result leaves the list unchanged; new records are appended rather
			// than replacing earlier ones.
			if(list != null && list.size() > 0){
				trackOfList.addAll(list);
				adapter.notifyDataSetChanged();
				// imgPaths is rebuilt from the whole list, so index i always matches list row i.
				imgPaths.clear();
				for(int i=0 ; i<trackOfList.size();i++){//遍历添加完成后的连接数组
					imgPaths.add(trackOfList.get(i).getImgPath());
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the camera launch from onClick; other results, such as the viewer's
		// code 0, are ignored.
		if(requestCode == 2 && resultCode == Activity.RESULT_OK){
			photoFile = new File(photoPath);
			locationClient.start();
			uploadReady = true;
			locationReady = true;
			// Prepared but not started here; its run calls upload, whose gate uploadReady was just
			// reset.
			uploadThread = new Thread() {
				@Override
				public void run() {
					upload();
				}
			};
			AppUtil.showToast(this, "正在获取您的位置", false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuba_trackof_head_img:
			MXAPI.getInstance(this).viewCurrentUser();
			break;
		case R.id.wuba_tranckof_record_txt:
			Intent intent = new Intent(this,TrackOfRecord.class);
			startActivity(intent);
			break;
		case R.id.wuba_trackof_track_btn:
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to photoPath instead of returning
			// a thumbnail, and onActivityResult then wraps that path as photoFile.
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
			// Request code 2 must match the check in onActivityResult.
			startActivityForResult(intent2, 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_trackof_main);
		initTitleBar();
		// initViews must run before initAdapter, which uses listView.
		initViews();
		initAdapter();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position 0 is the header from initAdapter, so rows start at 1 and currentItem subtracts
		// one; position 3 opens image 2.
		if(position != 0){
			Intent intent = new Intent(this, SoPicShowerActivity.class);
			intent.putStringArrayListExtra("paths", imgPaths);
			intent.putExtra("currentItem", position-1);
			intent.putExtra("isFromNet", true);
			intent.putExtra("isEditable", false);
			startActivityForResult(intent,0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onStop, so upload broadcasts are handled only
		// while the screen is visible.
		if (uploadReceiver != null)
			uploadReceiver.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (uploadReceiver != null)
			uploadReceiver.unregister(this);
	}
}
