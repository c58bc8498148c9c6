/*
 * Collects a sales lead from a form and uploads it, with up to two business-card images, as a
 * multipart request. onCreate reads the cached product lines and cities from preferences, binds
 * the views and their defaults, then fills the form from the OpportunityBean in the intent extras,
 * cleaning up the contact name and phone number. Clicks on city, product line, address arrow and
 * card images start other activities for a result, and onActivityResult writes each choice back
 * into the shared opportunity bean or the selected fields. Submitting validates the form, shows a
 * loading dialog, builds the request and hands it to UploadService, then posts a delayed timeout
 * message. A receiver for UploadService's broadcast action is registered in onResume and
 * unregistered in onPause.
 */
package com.dortefen.crm.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.SoPhotoActivity;
import com.dortefen.crm.so.SoPhotoFromSelectActivity;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.map.SoMapPoiListActivity;
import com.dortefen.crm.so.upload.UploadRequest;
import com.dortefen.crm.so.upload.UploadService;
import com.dortefen.crm.so.util.BitmapUtil;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 输入商机页面
 * 
 * 所需的数据格式参见{@link com.dortefen.crm.so.bean.OpportunityBean}
 */
public class OpportunityInputActivity extends BaseActivity implements
		View.OnClickListener, ErrorListener {

	/**
	 * Created and registered anew in each onResume, and unregistered in onPause, so it only
	 * listens while the activity is in the foreground.
	 */
	SubmitResultReceiver uploadReceiver;
	/**
	 * Set by the 4096 picker result: 0 means gallery content, 1 means camera capture, and -1 means
	 * no choice yet. The 4097/4098 results read it to take the image path either from the returned
	 * data or from photoPath.
	 */
	private int photoSource = -1;
	private RadioGroup companyTypeGroup;
	private TextView cityText;
	private TextView productLineText;
	private TextView cityArrow;
	private TextView productLineArrow;
	private MisTitleBar titleBar;
	private ImageView cardImage1;
	private ImageView cardImage2;
	/**
	 * Stays null when the stored JSON string is empty, and loadPreferences then finishes the
	 * activity.
	 */
	private List<ProductLine> productLines = null;
	private List<UserCity> cities = null;
	/**
	 * Defaults to the first list entry in initViews and is replaced by a result for request 17.
	 * Its key is sent as productLineId.
	 */
	private ProductLine selectedProductLine;
	private UserCity selectedCity;
	/**
	 * Package-private, so code outside this class can change it. It is sent unchanged as
	 * customerType on submit.
	 */
	String customerType = "1";
	/**
	 * The single bean shared by intent loading, activity results, address syncing and submission.
	 */
	OpportunityBean opportunity;
	private LinearLayout companyNameLayout;// 公司名称输入框
	private LinearLayout inputLayout;// 整个输入布局框
	private EditText companyNameEdit;
	private EditText phoneEdit;
	private EditText contactEdit;
	private EditText addressEdit;
	private ImageView addressArrow;
	/**
	 * Camera output file chosen before capture. It is only read back when a card result arrives
	 * with photoSource 1.
	 */
	private String photoPath;
	private LayoutTransition layoutTransition;
	private Button submitButton;

	private String hitWord = "";

	/**
	 * Chooses the upload endpoint and whether the phone number is shown masked and read-only.
	 */
	boolean fromNearby = false;

	/**
	 * Reused for each launch of the card viewer, so it is cleared before it is filled.
	 */
	ArrayList<String> selectedCardPaths = new ArrayList<String>();
	/**
	 * Compressed image paths of the current submission. They are cleared at the start of each
	 * submitOpportunity.
	 */
	ArrayList<String> uploadedCardNames = new ArrayList<String>();
	/**
	 * Carries the 30-second submission timeout message (what = 17).
	 */
	final Handler timeoutHandler = new InputHandler(this);

	/**
	 * Must run after initViews, because it writes into views and the radio group looked up there.
	 */
	private void loadIntentData(Intent intent) {
		opportunity = (OpportunityBean) intent
				.getSerializableExtra("data");
		fromNearby = intent.getBooleanExtra("from", false);
		hitWord = intent.getStringExtra("hitword");

		// A missing extra gives a blank bean, so the getters below work on it.
		if (null == opportunity)
			opportunity = new OpportunityBean();
		// Any value other than "0", null included, is stored back as "1" and checks the company
		// button.
		if ("0".equals(opportunity.getCustomerType()))
			companyTypeGroup.check(R.id.personal_rb);
		else {
			opportunity.setCustomerType("1");
			companyTypeGroup.check(R.id.company_rb);
		}
		companyNameEdit
				.setText(TextUtils.isEmpty(opportunity.getCompanyName()) ? ""
						: opportunity.getCompanyName());//利用三元算子表达式 来优化代码
		String contact = "";
		if (!TextUtils.isEmpty(opportunity.getContactName())) {
			// Every space is removed, and trim then strips only the remaining edge whitespace. The
			// cleaned value is written back so the bean matches the field.
			contact = opportunity.getContactName().replaceAll(" ", "").trim();
			opportunity.setContactName(contact);
		}
		contactEdit.setText(contact);

		String phone = "";
		if (!TextUtils.isEmpty(opportunity.getPhoneNo())) {
			// Example: "+86 (010)1234 5678" becomes "+86(010)12345678" without spaces, then
			// "+86010-12345678" once the brackets are replaced, then "010-12345678" after the
			// "+86" prefix is cut.
			phone = opportunity.getPhoneNo().replaceAll(" ", "").trim();
			// 去除括号
			if (phone.contains("(")) {
				phone = phone.replace("(", "");
			}
			if (phone.contains(")")) {
				phone = phone.replace(")", "-");
			}
			if (phone.startsWith("+86")) {
				phone = phone.substring(3);
			}
			if (phone.contains("\n")) {
				phone = phone.replace("\n", "");
			}
			if (phone.contains("\r")) {
				phone = phone.replace("\r", "");
			}
			// Numbers starting with 400 or 800 are blanked in the bean, so validation will ask for
			// a number to be entered.
			if (phone.startsWith("400") || phone.startsWith("800")) {
				phone = "";
			}
			opportunity.setPhoneNo(phone);
		}
		// temp is only the display copy, and the bean keeps the full number.
		String temp = new String(phone);
		if (fromNearby && !TextUtils.isEmpty(temp)) {
			// Example: "13812345678" is shown as "1381234****". The field is disabled, so
			// validateForm and submitOpportunity read the number from the bean instead of this
			// masked text.
			temp = temp.subSequence(0, temp.length() - 4) + "****";
			//电话后四位显示为****，不能编辑
			phoneEdit.setEnabled(false);
		} else {
			phoneEdit.setEnabled(true);
		}
		phoneEdit.setText(temp);
		addressEdit
				.setText(TextUtils.isEmpty(opportunity.getAddr()) ? "" : opportunity
						.getAddr());//利用三元算子表达式来代替判断null
		// Shows any card images whose paths came with the intent.
		refreshCardImages();
	}

	/**
	 * 判断请求结果是否为成功
	 * 
	 * @param response
	 * @return true 表示成功（不含res_code时也视为成功）, 否则为失败
	 */
	boolean isSuccessResponse(String response) {
		// The text is parsed as JSON only when it contains "res_code". Success then requires that
		// value to be exactly "0", so {"res_code":"1"} or a null code fails and {"data":1} passes.
		if (response.contains("res_code")) {
			JSONObject obj = JSON.parseObject(response);
			String resCode = obj.getString("res_code");
			if (resCode == null || !resCode.equals("0"))
				return false;
		}
		return true;
	}

	private void loadPreferences() {
		String strProductLines = PrefStore.getPreferences()
				.getString(MisPrefSettings.PRODUCT_LINES.getId(),
						(String) MisPrefSettings.PRODUCT_LINES.getDefaultValue());
		String strUserCities = PrefStore.getPreferences().getString(
				MisPrefSettings.USER_CITIES.getId(),
				(String) MisPrefSettings.USER_CITIES.getDefaultValue());
		if (!TextUtils.isEmpty(strProductLines))
			productLines = JSON.parseArray(strProductLines, ProductLine.class);

		if (!TextUtils.isEmpty(strUserCities))
			cities = JSON.parseArray(strUserCities, UserCity.class);

		// finish() does not stop onCreate, so initViews still runs with null lists; its null
		// checks leave both choosers blank in that case.
		if (null == productLines || null == cities) {
			Toast.makeText(this,
					getResources().getString(R.string.so_crm_error_no_city),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void initViews() {

		companyTypeGroup = (RadioGroup) findViewById(R.id.company_type_rg);
		cityText = (TextView) findViewById(R.id.all_city_tv);
		cityArrow = (TextView) findViewById(R.id.all_city_right_arrow_tv);
		productLineArrow = (TextView) findViewById(R.id.product_line_right_arrow_tv);
		productLineText = (TextView) findViewById(R.id.product_line_tv);
		companyNameLayout = (LinearLayout) findViewById(R.id.company_name_ly);
		inputLayout = (LinearLayout) findViewById(R.id.input_layout);
		companyNameEdit = (EditText) findViewById(R.id.company_name_txt);
		phoneEdit = (EditText) findViewById(R.id.user_tel_txt);
		contactEdit = (EditText) findViewById(R.id.contact_txt);
		addressEdit = (EditText) findViewById(R.id.so_manual_company_address_et);
        addressArrow = (ImageView)findViewById(R.id.so_manual_company_address_arrow);
		cardImage1 = (ImageView) findViewById(R.id.so_manual_add_card1);
		cardImage2 = (ImageView) findViewById(R.id.so_manual_add_card2);
		submitButton = (Button) findViewById(R.id.submit_btn);
		// Selects the first entry by default. An empty list is treated like a missing one. The
		// chooser is enabled only when there is more than one option, and otherwise the arrow is
		// hidden.
		if (productLines != null && !productLines.isEmpty()) {
			selectedProductLine = productLines.get(0);
			productLineText.setText(selectedProductLine.getValue());
			if (productLines.size() > 1)
				productLineText.setOnClickListener(this);
			else
				productLineArrow.setVisibility(View.GONE);
		} else {
			productLineText.setText("");
		}
		if (cities != null && !cities.isEmpty()) {
			selectedCity = cities.get(0);
			cityText.setText(selectedCity.getValue());
			if (cities.size() > 1)
				cityText.setOnClickListener(this);
			else
				cityArrow.setVisibility(View.GONE);
		} else {
			cityText.setText("");
		}
	}

	private void bindListeners() {

		// The city and product line listeners are set in initViews, and only when there is more
		// than one option.
		submitButton.setOnClickListener(this);
		companyTypeGroup
				.setOnCheckedChangeListener(new InputTypeListener(this));
		addressArrow.setOnClickListener(this);
		cardImage1.setOnClickListener(this);
		cardImage2.setOnClickListener(this);
	}
	
	private void syncAddressToOpportunity(){
		String tempAddr = addressEdit.getText().toString();
		// Coordinates survive only when the text still equals the address stored in the bean, such
		// as the point set by the 4099 map result. Otherwise they are reset to -1 so stale
		// coordinates are not sent with an edited address.
		if(TextUtils.isEmpty(tempAddr)||!tempAddr.equals(opportunity
				.getAddr())){
				//地址为空或者地址已变更，清除坐标
				opportunity.setLatitude(-1);
				opportunity.setLongitude(-1);
				}
		opportunity.setAddr(tempAddr);
	}

	/**
	 * 隐藏公司名称部分
	 */
	final void hideCompanyName() {
		// Detaches the view from inputLayout. showCompanyName re-adds that same instance.
		inputLayout.removeView(companyNameLayout);
	}

	/**
	 * 显示公司类型输入布局框
	 */
	final void showCompanyName() {
		// Index 3 puts it back among inputLayout's children, and the layout transition set in
		// onCreate animates the change.
		inputLayout.addView(companyNameLayout, 3);
	}

	private boolean validateForm() {
		boolean isValid = true;
		// The company-name checks return at once. The later checks run as one else-if chain, so
		// only the first failing field shows a dialog.
		if (companyTypeGroup.getCheckedRadioButtonId() == R.id.company_rb) {

			if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {//利用TextUtils校验字符串是否为空
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
						.setTitle("温馨提示").setMessage("公司名称不能为空").show();
				return false;
			}if (companyNameEdit.getText().toString().contains(" ")) {
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
						.setTitle("温馨提示").setMessage("公司名称不能包含空格，请核对后输入!").show();
				return false;
			}
		
		}

		if (TextUtils.isEmpty(cityText.getText().toString())) {
			isValid = false;
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage("城市名称不能为空").show();
		} else if (TextUtils.isEmpty(productLineText.getText().toString())) {
			isValid = false;
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage("产品线名称不能为空").show();
		} else if (TextUtils.isEmpty(contactEdit.getText().toString())) {
			isValid = false;
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage("联系人不能为空").show();
		} else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			isValid = false;
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage("客户电话不能为空").show();
		} else {

			// While the number is masked, the full number in the bean is checked instead of the
			// "****" text.
			String phone = (fromNearby && !phoneEdit.isEnabled()) ? opportunity
					.getPhoneNo() : phoneEdit.getText().toString();
			if (!com.dortefen.crm.util.StringUtils.isPhoneNumber(phone)) {
				isValid = false;
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
						.setTitle("温馨提示")
						.setMessage("请输入正确的电话号码。例如：手机号、区号-座机").show();
			}
		}
		return isValid;
	}

	public void refreshCardImages() {

		// Decoding errors are only printed, so the images on screen stay as they were.
		try {
			// The second slot is shown only once the first has an image. An empty slot shows the
			// add placeholder.
			if (!TextUtils.isEmpty(opportunity.getCardPath0())) {
				Bitmap container1 = BitmapUtil.decodeSampledBitmap(opportunity.getCardPath0());
				cardImage1.setImageBitmap(container1);
				cardImage2.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(opportunity.getCardPath1())) {
					Bitmap container2 = BitmapUtil.decodeSampledBitmap(opportunity.getCardPath1());
					cardImage2.setImageBitmap(container2);
				} else {
					cardImage2
							.setImageResource(R.drawable.wuba_shuaidan_tianjia);
				}
			} else {
				cardImage2.setVisibility(View.GONE);
				cardImage1.setImageResource(R.drawable.wuba_shuaidan_tianjia);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交服务
	 */
	public void submitOpportunity() {
		String address = null;
		// The base URL and the path looked up in CrmApiRequests.endpointPaths both depend on
		// fromNearby.
		if (fromNearby) {
			address = "https://crm-backend.example/aroundOpp/"
					+ CrmApiRequests.endpointPaths.get("324");
		} else {
			address = "https://crm-backend.example/opportunity/"
					+ CrmApiRequests.endpointPaths.get("10");// 手工提交10
		}
		// Each attempt gets a new random UUID as its upload id.
		UploadRequest request = new UploadRequest(this, UUID.randomUUID()
				.toString(), address);
		uploadedCardNames.clear();
		String tmpCardPath = null;

		/** 增加提交的地址截距 */
		syncAddressToOpportunity();
		
		if (!TextUtils.isEmpty(opportunity.getCardPath0())) {
			// A compressed copy is uploaded under the field "ocps", but it is named after the
			// original file.
			tmpCardPath = BitmapUtil
					.compressImage(opportunity.getCardPath0());
			uploadedCardNames.add(tmpCardPath);
			request.addFileToUpload(tmpCardPath, "ocps",
					new File(opportunity.getCardPath0()).getName(),
					"application/octet-stream");
		}

		if (!TextUtils.isEmpty(opportunity.getCardPath1())) {
			tmpCardPath = BitmapUtil.compressImage(opportunity.getCardPath1());
			uploadedCardNames.add(tmpCardPath);
			request.addFileToUpload(tmpCardPath, "ocps",
					new File(opportunity.getCardPath1()).getName(),
					"application/octet-stream");
		}

		// Session values come from preferences and fall back to each setting's default.
		request.addParameter("ownerId", PrefStore
                .getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		request.addParameter("userName", PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		request.addParameter("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		request.addParameter("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),//bspId
						(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		// For a personal customer, the contact name is stored as the company name so customerName
		// is never left empty.
		if (companyTypeGroup.getCheckedRadioButtonId() == R.id.company_rb)//opportunity 商机
			opportunity.setCompanyName(StringUtils.normalize(companyNameEdit
					.getText().toString()));
		else {
		// 添加信息录入里的个人信息：将联系人设置给companyName 公司名严禁置为空
			opportunity.setCompanyName(StringUtils.normalize(contactEdit.getText().toString()));
		}

		request.addParameter("customerName", StringUtils.normalize(opportunity.getCompanyName()));
		request.addParameter("contactFullName", StringUtils.normalize(contactEdit.getText().toString()));

		request.addParameter(
				"telphone",
				StringUtils.normalize((fromNearby && !phoneEdit.isEnabled()) ? opportunity
						.getPhoneNo() : phoneEdit.getText().toString()));// 有可能电话号出于不显全状态，所以根据可编辑与否来确认值

		request.addParameter("customerType", StringUtils.normalize(customerType));
		request.addParameter("cityId", StringUtils.normalize(selectedCity.getKey()));
		request.addParameter("productLineId", StringUtils.normalize(selectedProductLine.getKey()));
		/***** 输入的地址及坐标 */
		request.addParameter("addr", StringUtils.normalize(addressEdit.getText().toString()));
		request.addParameter("inputTypeId", StringUtils.normalize(opportunity.getSource()));
		// These are -1 when no map point was chosen or the address was edited afterwards.
		request.addParameter("lat", StringUtils.normalize(opportunity.getLatitude()+""));
		request.addParameter("lon", StringUtils.normalize(opportunity.getLongitude()+""));
		try {
			UploadService.startUpload(request);
			// Any pending timeout is removed before a new one is posted, so only one is active. 30
			// * 1000 ms is 30 seconds.
			timeoutHandler.removeMessages(17);
			timeoutHandler.sendEmptyMessageDelayed(17, 30 * 1000);
		} catch (Exception e) {
			// Closes the loading dialog that onClick opened before calling this method.
			dismissLoadingDialog();
			Toast.makeText(this,
					"Malformed upload request. " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so each case below can assume data is present.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 16:
				selectedCity = (UserCity) data
						.getSerializableExtra("action_to_city_baseinfo");
				cityText.setText(selectedCity.getValue());
				break;
			case 17:
				selectedProductLine = (ProductLine) data
						.getSerializableExtra("action_to_product_line_baseinfo");
				productLineText.setText(selectedProductLine.getValue());
				break;
			// The picker returns a source and a target position. The position (4097 or 4098, set
			// in onClick) becomes the request code of the next launch, so the image lands in the
			// matching card slot.
			case 4096: {
				int from = data.getIntExtra("from", -1);
				int toPosition = data.getIntExtra("position", -1);
				// If either extra is missing, nothing is launched.
				if (from == -1 || toPosition == -1) {
				} else if (from == 0) {
					photoSource = from;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, toPosition);
				} else if (from == 1) {
					photoSource = from;
					photoPath = BitmapUtil.createImagePath();
					Uri uri = Uri.fromFile(new File(photoPath));
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					intent.putExtra("from", from);
					startActivityForResult(intent, toPosition);
				}
			}
				break;

			case 4097:
				if (photoSource == 0) {
					// Gallery result: the file path is resolved from the returned data, and any
					// error leaves the slot unchanged.
					Uri uri = data.getData();
					if (uri != null && !TextUtils.isEmpty(uri.toString())) {
						try {
							String path = BitmapUtil.getPathFromIntent(this,
									data);
							opportunity.setCardPath0(path);
							refreshCardImages();
						} catch (Exception e) {
						}
					}
				} else if (photoSource == 1) {
					// Camera result: only the photoPath chosen before capture is used, not the
					// returned data.
					if (!TextUtils.isEmpty(photoPath)) {
						opportunity.setCardPath0(photoPath);
						refreshCardImages();
					}
				}
				break;
			case 4098:
				if (photoSource == 0) {
					Uri uri = data.getData();
					if (uri != null && !TextUtils.isEmpty(uri.toString())) {
						try {
							String path = BitmapUtil.getPathFromIntent(this,
									data);
							opportunity.setCardPath1(path);
							refreshCardImages();
						} catch (Exception e) {
						}
					}
				} else if (photoSource == 1) {
					if (!TextUtils.isEmpty(photoPath)) {
						opportunity.setCardPath1(photoPath);
						refreshCardImages();
					}
				}
				break;

			case 4100: {
				ArrayList<String> paths = data
						.getStringArrayListExtra("paths");

				// The viewer returns the remaining paths, so both slots are cleared first. Only a
				// count of 1 or 2 fills them, and null, 0 or more than 2 leaves both empty.
				opportunity.setCardPath0(null);
				opportunity.setCardPath1(null);

				if (paths != null) {
					if (paths.size() == 1)
						opportunity.setCardPath0(paths.get(0));
					else if (paths.size() == 2) {
						opportunity.setCardPath0(paths.get(0));
						opportunity.setCardPath1(paths.get(1));
					}
				}

				refreshCardImages();
			}
				break;
			case 4099: {
				String point = data.getStringExtra("name");
				// The coordinates default to -1 when missing. The address text and the bean get
				// the same point name, so a later syncAddressToOpportunity keeps these
				// coordinates.
				float longitude = data.getFloatExtra("longitude", -1);
		        float latitude = data.getFloatExtra("latitude", -1);
		        //如果从地图选点跳回，需要把选点所得的经纬度和地址信息都封装到Bean中
		        opportunity.setLatitude(latitude);
		        opportunity.setLongitude(longitude);
				opportunity.setAddr(point);
				addressEdit.setText(point);

			}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			if (validateForm()) {
				// The dialog is not cancellable, and it stays up until a failure or the upload
				// outcome dismisses it.
				showLoadingDialog(R.string.submiting_message, false, null);
				submitOpportunity();
			}

			break;
		case R.id.all_city_tv: {/** 选择城市--- */
			Intent cityIntent = new Intent();
			//cities 是UserCity类型的集合：需要序列化
			cityIntent.putExtra("action_to_city_baseinfo",
					(Serializable) cities);
			cityIntent.setClass(this, CityListActivity.class);
			startActivityForResult(cityIntent, 16);
		}
			break;
		case R.id.product_line_tv: {/** 选择产品线 */
			Intent productLineIntent = new Intent();
			productLineIntent.putExtra(
					"action_to_product_line_baseinfo",
					(Serializable) productLines);
			productLineIntent
					.setClass(this, ProductLineActivity.class);
			startActivityForResult(productLineIntent, 17);

			// 显示底部单页面
			overridePendingTransition(R.anim.wuba_anim_bottom_show,
					R.anim.wuba_anim_bottom_hide);
		}
			break;
		case R.id.so_manual_company_address_arrow:/** 在地图上选择地址 */
			// 传值给地图的时候，开辟了4个Key：city，name，latitude ，longitude
			syncAddressToOpportunity();
			Intent mapIntent = new Intent();
			mapIntent.putExtra("city", opportunity.getCityName());
			mapIntent.putExtra("name", opportunity.getAddr());
			mapIntent.putExtra("latitude", opportunity.getLatitude());
			mapIntent.putExtra("longitude", opportunity.getLongitude());
			mapIntent.setClass(this, SoMapPoiListActivity.class);
			startActivityForResult(mapIntent, 4099);
			break;
		case R.id.so_manual_add_card1:/** 添加名片操作 ， 参考手动录入的添加名片操作 */
		    // An empty slot opens the source picker with target 4097. Otherwise the viewer opens
		    // with the existing paths and returns result 4100.
		    if (TextUtils.isEmpty(opportunity.getCardPath0())) {
				Intent intent = new Intent(this,
						SoPhotoFromSelectActivity.class);
				intent.putExtra("position",
		                4097);
		        startActivityForResult(intent, 4096);
		        overridePendingTransition(
		                R.anim.wuba_anim_bottom_show,
		                R.anim.wuba_anim_bottom_hide);
			} else {
				selectedCardPaths.clear();

				if (TextUtils.isEmpty(opportunity.getCardPath1())) {
					selectedCardPaths.add(opportunity.getCardPath0());
				} else {
					selectedCardPaths.add(opportunity.getCardPath0());
					selectedCardPaths.add(opportunity.getCardPath1());
				}
				Intent intent = new Intent(this, SoPhotoActivity.class);
				intent.putStringArrayListExtra("paths",
						selectedCardPaths);
				startActivityForResult(intent, 4100);
			}
			break;
		case R.id.so_manual_add_card2:{/** 添加名片操作 ， 参考手动录入的添加名片操作 */
		    if (TextUtils.isEmpty(opportunity.getCardPath1())) {
				Intent intent = new Intent(this,
						SoPhotoFromSelectActivity.class);
				intent.putExtra("position",
			                4098);
				
		        startActivityForResult(intent, 4096);
		        overridePendingTransition(
		                R.anim.wuba_anim_bottom_show,
		                R.anim.wuba_anim_bottom_hide);
			} else {
				selectedCardPaths.clear();

				// The second card is visible only when the first path is set, so both paths are
				// added here.
				selectedCardPaths.add(opportunity.getCardPath0());
				selectedCardPaths.add(opportunity.getCardPath1());

				Intent intent = new Intent(this, SoPhotoActivity.class);
				intent.putStringArrayListExtra("paths",
						selectedCardPaths);
				startActivityForResult(intent, 4100);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		setCRMContentView(R.layout.wuba_act_crm_input_opp);
		titleBar = getTitleBar();
		titleBar.setRightLayoutVisiable(false);
		titleBar.setTitleText(getResources().getString(R.string.opp_input));
		titleBar.setLeftBtnListener(new InputCloseListener(this));
		// Order matters: preferences must be loaded before initViews picks defaults, and the views
		// must exist before listeners are bound and the intent data is filled in.
		loadPreferences();// 加载信息
		initViews();
		bindListeners();
		loadIntentData(getIntent());// 加载意图数据
		// Animates inputLayout when the company-name layout is removed or re-added.
		layoutTransition = new LayoutTransition();
		layoutTransition.setAnimator(
				LayoutTransition.CHANGE_APPEARING,
				layoutTransition
						.getAnimator(LayoutTransition.CHANGE_APPEARING));
		layoutTransition.setAnimator(
				LayoutTransition.CHANGE_DISAPPEARING,
				layoutTransition
						.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
		inputLayout.setLayoutTransition(layoutTransition);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		// The error is passed to the inherited callback after the loading dialog closes.
		callback.handleError(error);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(uploadReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The filter only matches UploadService's broadcast action.
		IntentFilter filter = new IntentFilter();
		filter.addAction(UploadService.getActionBroadcast());
		uploadReceiver = new SubmitResultReceiver(this);
		registerReceiver(uploadReceiver, filter);
	}

}
