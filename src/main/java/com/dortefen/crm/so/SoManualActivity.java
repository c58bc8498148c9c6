/*
 * Drives a hand-entry form for a sales opportunity, either a new one or an update of a saved one,
 * and sends it as a multipart upload. onCreate and onNewIntent each run initViews, loadPreferences
 * and loadOpportunity in that order, because each step uses views or defaults prepared by the one
 * before. The shared OpportunityBean is filled from the launching intent and changed by child
 * activities, whose results return to onActivityResult by request code. collectFormData then
 * copies the form into it, and submit sends it. Pressing back may offer to save the bean as a
 * draft through a dialog whose buttons call back into the DialogButtonListener methods. The upload
 * broadcast receiver is registered only between onResume and onPause.
 */
package com.dortefen.crm.so;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.CityListActivity;
import com.dortefen.crm.activity.ProductLineActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.map.SoMapPoiListActivity;
import com.dortefen.crm.so.upload.UploadRequest;
import com.dortefen.crm.so.upload.UploadService;
import com.dortefen.crm.so.util.BitmapUtil;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form screen that is also the click listener for its own views and the listener for the draft
 * dialog's buttons.
 */
public class SoManualActivity extends BaseActivity implements
		android.view.View.OnClickListener, DialogButtonListener {

	/**
	 * Only the draft dialog opened by confirmSaveDraft uses request code cancel_order_btn.
	 * Declining throws the edits away but still opens pendingIntent, if set, before closing.
	 */
	@Override
	public void onNegativeButtonClicked(int buttonId) {
		switch (buttonId) {
		case R.id.cancel_order_btn:
			if (pendingIntent != null) {
				try {
					startActivity(pendingIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			finish();
			break;
		}

	}

	/**
	 * Accepting the draft dialog stores the bean before closing. An edited record is updated by
	 * its id, which loadOpportunity copied from the intent. A new record is saved as a new draft.
	 */
	@Override
	public void onPositiveButtonClicked(int buttonId) {
		switch (buttonId) {
		case R.id.cancel_order_btn:
			if (isUpdate) {
				Log.e("bbbb", "id:" + opportunity.getId());
				Log.e("bbbb", "updateResult:"
						+ opportunity.update(new int[] { opportunity.getId() }));
			} else {
				// 保存草稿
				opportunity.save();
			}

			if (pendingIntent != null) {
				try {
					startActivity(pendingIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			finish();
			break;
		}

	}

	@Override
	public void onNeutralButtonClicked(int buttonId) {}

	/**
	 * submit uses this handler to post message 17 after a delay.
	 */
	final Handler handler = new ManualHandler(this);

	String customerType = "1";

	private Button submitBtn;
	private EditText merchantNameEt;
	private EditText industryEt;
	private TextView industryArrowTv;
	private EditText cityEt;
	private TextView cityArrowTv;
	private EditText contactNameEt;
	private EditText contactPhoneEt;
	private EditText companyAddressEt;
	private ImageView companyAddressArrow;
	private EditText remarksEt;
	private ImageView addCard1;
	private ImageView addCard2;
	private RadioGroup companyTypeGroup;

	/**
	 * Working copy edited by the form. originalOpportunity is the clone taken in loadOpportunity
	 * before any of that method's changes, and hasChanged compares against it.
	 */
	OpportunityBean opportunity;
	private OpportunityBean originalOpportunity;

	boolean isUpdate = false;
	boolean isFromCrm = false;
	/**
	 * Set only from the SALESMAN preference. When true, the pair of defaultCity and
	 * defaultProductLine is refused by isRestrictedCity and isRestrictedPair.
	 */
	boolean restricted = false; // 是否是受限账户
	private List<ProductLine> productLines = null;
	private List<UserCity> cities = null;

	/**
	 * First entries of the USER_CITIES and PRODUCT_LINES preference lists. They stay null when the
	 * preference is empty and become "" when its list is empty.
	 */
	private String defaultCity;
	private String defaultProductLine;

	LinearLayout merchantLayout;

	ManualSubmitReceiver submitReceiver;

	/**
	 * -1 until the source chooser returns. It is then 0 for the gallery or 1 for the camera, and
	 * that value decides how results 4097 and 4098 are read.
	 */
	private int photoSource = -1;
	/**
	 * File the camera is told to write into. It is read back when the camera result arrives.
	 */
	private String tempPhotoPath;

	/**
	 * Reused buffer of card paths handed to SoPhotoActivity. It is cleared before each use.
	 */
	ArrayList<String> selectedCardPaths = new ArrayList<String>();

	/**
	 * Compressed copies of the card images from the latest submit. The list is cleared and rebuilt
	 * on each call.
	 */
	ArrayList<String> uploadedCardPaths = new ArrayList<String>();
	/**
	 * If set, it is started just before finishing after the draft dialog. loadPreferences resets
	 * it to null.
	 */
	Intent pendingIntent;

	/**
	 * Binds the title bar, the views and the click listeners. customerType is reset to "1" and the
	 * merchant layout is shown, so the form always starts in company mode before loadOpportunity
	 * picks the radio button.
	 */
	private void initViews() {
		this.mTitleBar.setLeftBtnListener(new ManualCloseClickListener(this));
		this.mTitleBar.setRightBtnListener(new ManualSubmitClickListener(this));
		this.mTitleBar
				.setRightBtnImageResource(R.drawable.wuba_shuaidan_bun_tal);
		this.mTitleBar.setRightLayoutVisiable(false);
		this.mTitleBar.setTitleText(this.getResources().getString(
				R.string.so_main_manual));
		setCRMContentView(R.layout.wuba_act_so_munual);
		companyTypeGroup = (RadioGroup) this
				.findViewById(R.id.so_manual_company_type_rg);
		merchantNameEt = (EditText) this
				.findViewById(R.id.so_manual_merchant_name_et);
		industryEt = (EditText) this.findViewById(R.id.so_manual_industry_et);
		industryArrowTv = (TextView) this
				.findViewById(R.id.so_manual_industry_right_arrow_tv);
		cityEt = (EditText) this.findViewById(R.id.so_manual_city_et);
		cityArrowTv = (TextView) this
				.findViewById(R.id.so_manual_city_right_arrow_tv);
		contactNameEt = (EditText) this
				.findViewById(R.id.so_manual_contact_name_et);
		contactPhoneEt = (EditText) this
				.findViewById(R.id.so_manual_contact_phone_et);
		companyAddressEt = (EditText) this
				.findViewById(R.id.so_manual_company_address_et);
		companyAddressArrow = (ImageView) this
				.findViewById(R.id.so_manual_company_address_arrow);
		remarksEt = (EditText) this.findViewById(R.id.so_manual_remarks_et);
		addCard1 = (ImageView) this.findViewById(R.id.so_manual_add_card1);
		addCard2 = (ImageView) this.findViewById(R.id.so_manual_add_card2);
		submitBtn = (Button) this.findViewById(R.id.so_manual_submit_btn);

		merchantLayout = (LinearLayout) this
				.findViewById(R.id.so_manual_merchant_layout);
		customerType = "1";
		merchantLayout.setVisibility(View.VISIBLE);

		industryEt.setOnClickListener(this);
		industryArrowTv.setOnClickListener(this);
		cityEt.setOnClickListener(this);
		cityArrowTv.setOnClickListener(this);
		companyAddressArrow.setOnClickListener(this);
		addCard1.setOnClickListener(this);
		addCard2.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		companyTypeGroup
				.setOnCheckedChangeListener(new ManualCustomerTypeListener(this));

	}

	/**
	 * Reads four JSON preferences. It takes the first user city and first product line as defaults
	 * and fills the lists the pickers show. It must run after initViews, because it changes the
	 * clickability of the picker views.
	 */
	private void loadPreferences() {

		String isSalePerson = PrefStore.getPreferences().getString(
				MisPrefSettings.SALESMAN.getId(),
				(String) MisPrefSettings.SALESMAN.getDefaultValue());
		String followCities = PrefStore.getPreferences().getString(
				MisPrefSettings.USER_CITIES.getId(),
				(String) MisPrefSettings.USER_CITIES.getDefaultValue());
		String productLine = PrefStore.getPreferences().getString(
				MisPrefSettings.PRODUCT_LINES.getId(),
				(String) MisPrefSettings.PRODUCT_LINES.getDefaultValue());
		String cityList = PrefStore.getPreferences().getString(
				MisPrefSettings.FOLLOW_UP_CITY_LIST.getId(),
				(String) MisPrefSettings.FOLLOW_UP_CITY_LIST.getDefaultValue());

		if ("1".equals(isSalePerson)) {
			restricted = true;
		} else {
			restricted = false;
		}

		if (!TextUtils.isEmpty(followCities)) {
			List<UserCity> userCities = JSON.parseArray(followCities,
					UserCity.class);
			if (userCities != null && userCities.size() >= 1) {
				defaultCity = userCities.get(0).getValue();
			} else {
				defaultCity = "";
			}
		}

		if (!TextUtils.isEmpty(productLine)) {
			List<ProductLine> lines = JSON.parseArray(productLine,
					ProductLine.class);
			if (lines != null && lines.size() >= 1 && lines.get(0) != null) {
				defaultProductLine = lines.get(0).getValue();
			} else {
				defaultProductLine = "";
			}
		}
		// The product-line picker gets these two fixed entries. The PRODUCT_LINES preference only
		// supplies defaultProductLine. Because two entries are always added, the industry picker
		// check below always enables the picker.
		ProductLine line1 = new ProductLine();
		ProductLine line2 = new ProductLine();
		line1.setValue("黄页");
		line1.setKey("55");
		line2.setValue("招聘");
		line2.setKey("56");
		if (productLines == null) {
			productLines = new ArrayList<ProductLine>(2);
		}
		productLines.add(line1);
		productLines.add(line2);

		if (!TextUtils.isEmpty(cityList)) {
			cities = JSON.parseArray(cityList, UserCity.class);
		}

		if (productLines != null && productLines.size() >= 1) {
			this.industryEt.setClickable(true);
			this.industryArrowTv.setVisibility(View.VISIBLE);
		} else {
			this.industryEt.setClickable(false);
			this.industryArrowTv.setVisibility(View.GONE);
		}
		// The city picker stays enabled only if FOLLOW_UP_CITY_LIST parsed to a non-empty list.
		if (cities != null && cities.size() >= 1) {
			this.cityEt.setClickable(true);
			this.cityArrowTv.setVisibility(View.VISIBLE);
		} else {
			this.cityEt.setClickable(false);
			this.cityArrowTv.setVisibility(View.GONE);
		}

		this.pendingIntent = null;
	}

	/**
	 * Resolves the bean's product-line name to its id by matching against productLines, and
	 * returns true on a match. For CRM launches it first forces the default name and locks the
	 * picker. Example: "招聘" matches and sets id "56". An empty or unknown name falls back to "黄页"
	 * and "55" and returns false.
	 */
	private boolean applyProductLine() {
		if (isFromCrm) {
			opportunity.setPlName(defaultProductLine);
			this.industryEt.setClickable(false);
			this.industryArrowTv.setClickable(false);
		}
		if (productLines != null && opportunity != null
				&& !TextUtils.isEmpty(opportunity.getPlName())) {
			for (ProductLine productLine : productLines) {
				if (opportunity.getPlName().equals(productLine.getValue())) {
					opportunity.setPlId(productLine.getKey());
					return true;
				}
			}
		}

		if (opportunity != null) {
			opportunity.setPlName("黄页");
			opportunity.setPlId("55");
		}
		return false;
	}

	/**
	 * Keeps the stored coordinates only while the typed address equals the one they belong to.
	 * Example: the bean holds "A" with a map position and the user types "B", so latitude and
	 * longitude become -1. That is the same value used when the map result gives no coordinates.
	 */
	private void syncAddress() {
		String addr = companyAddressEt.getText().toString();
		if (TextUtils.isEmpty(addr) || !addr.equals(opportunity.getAddr())) {
			opportunity.setLatitude(-1.0f);
			opportunity.setLongitude(-1.0f);
		}
		opportunity.setAddr(addr);
	}

	/**
	 * Checks the fields in screen order and stops at the first failure, which shows its own dialog
	 * and returns false. The company name is required only when the company radio button is
	 * checked, and it may not contain spaces.
	 */
	private boolean validateInput() {

		boolean result = false;
		// Judge if a company type was selected
		if (companyTypeGroup.getCheckedRadioButtonId() == R.id.so_manual_company_rb) {
			// validate company name

			if (TextUtils.isEmpty(merchantNameEt.getText().toString())) {
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
						.setTitle("温馨提示").setMessage((CharSequence) "请输入公司名称!").show();
				return result;
			} else if (merchantNameEt.getText().toString().contains(" ")) {
				// 商家名中不能包含空格
				SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
						.setTitle("温馨提示").setMessage((CharSequence) "公司名称不能包含空格，请核对后输入!")
						.show();
				return result;
			}
		}

		// validate city name
		if (TextUtils.isEmpty(cityEt.getText().toString())) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage((CharSequence) "请输入城市名称!").show();
			return result;
			// industry name
		} else if (TextUtils.isEmpty(industryEt.getText().toString())) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage((CharSequence) "请输入产品线名称!").show();
			return result;
		}

		// This compares the bean's stored city and product-line names, not the text fields. A
		// toast is shown on refusal instead of a dialog.
		if (isRestrictedCity()) {
			return false;
		}
		// Validate contact name
		if (TextUtils.isEmpty(contactNameEt.getText().toString())) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage((CharSequence) "请输入联系人!").show();
			return result;
		}
		String phoneNo = contactPhoneEt.getText().toString();
		if (TextUtils.isEmpty(phoneNo)) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage((CharSequence) "请输入客户电话!").show();
			return result;
		}
		// Spaces are removed before the format check, because collectFormData also sends the
		// number with spaces removed.
		if (!StringUtils.isPhoneNumber(
				phoneNo.replace(" ", ""))) {
			SimpleDialogFragment
					.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示")
					.setMessage((CharSequence) "请输入正确的电话号码。例如：手机号、区号-座机")
					.show();
			return result;
		}
		result = true;
		return result;
	}

	/**
	 * Returns true only when it opened the save-draft dialog. The back handler then leaves closing
	 * to the dialog buttons. A form whose company, contact and phone fields are all empty returns
	 * false without touching the bean. Otherwise the form is copied into the bean first, so the
	 * change check sees the current input.
	 */
	final boolean confirmSaveDraft() {
		String companyName = merchantNameEt.getText().toString();
		String contactName = contactNameEt.getText().toString();
		String contactPhone = contactPhoneEt.getText().toString();
		if (TextUtils.isEmpty(companyName) && TextUtils.isEmpty(contactName)
				&& TextUtils.isEmpty(contactPhone)) {
			return false;
		}
		collectFormData();
		if (opportunity != null && hasChanged()) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("温馨提示").setMessage((CharSequence) "需要保存为草稿么？")
					.setPositiveButtonText("确定").setNegativeButtonText("取消")
					.setRequestCode(R.id.cancel_order_btn).show();
			return true;
		}
		return false;
	}

	/**
	 * Depends on how OpportunityBean.equals compares the working bean with the snapshot. A missing
	 * bean always counts as changed.
	 */
	private boolean hasChanged() {
		boolean result = false;
		if (opportunity == null || !opportunity.equals(originalOpportunity)) {
			return true;
		}
		return result;
	}

	/**
	 * True only for a restricted account whose default city and product line are both non-empty
	 * and both equal the bean's current values. In that case it also shows the toast.
	 */
	private boolean isRestrictedCity() {
		boolean result = false;
		if (restricted && opportunity != null && !TextUtils.isEmpty(defaultCity)
				&& !TextUtils.isEmpty(defaultProductLine)) {
			if (defaultCity.equals(opportunity.getCityName())
					&& defaultProductLine.equals(opportunity.getPlName())) {
				showRestrictedToast();
				return true;
			}
		}
		return result;
	}

	private void showRestrictedToast() {
		Toast.makeText(this,
				this.getResources().getString(R.string.so_manual_not_just),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * The second card slot is shown only once the first holds an image. An empty slot shows the
	 * add placeholder. Decoding errors are printed and leave the views as they were.
	 */
	public void showCardImages() {
		try {
			if (!TextUtils.isEmpty(opportunity.getCardPath0())) {
				Bitmap bitmap1 = BitmapUtil.decodeSampledBitmap(opportunity
						.getCardPath0());
				this.addCard1.setImageBitmap(bitmap1);
				this.addCard2.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(opportunity.getCardPath1())) {
					Bitmap bitmap2 = BitmapUtil.decodeSampledBitmap(opportunity
							.getCardPath1());
					this.addCard2.setImageBitmap(bitmap2);
				} else {
					this.addCard2.setImageResource(R.drawable.wuba_shuaidan_tianjia);
				}
			} else {
				this.addCard2.setVisibility(View.GONE);
				this.addCard1.setImageResource(R.drawable.wuba_shuaidan_tianjia);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only for CRM launches. It forces defaultCity and locks the city picker, then looks up
	 * the id in cities, returning true on a match. Failing that, it uses the first listed city, or
	 * a fixed name and id when no list was loaded. Because loadOpportunity clears the city name
	 * first, other launches start with no city, and validateInput then requires one.
	 */
	protected boolean applyCity() {
		boolean result = false;
		if (!isFromCrm) {
			return result;
		}
		opportunity.setCityName(defaultCity);
		this.cityEt.setClickable(false);
		this.cityArrowTv.setClickable(false);
		if (cities != null && opportunity != null
				&& !TextUtils.isEmpty(opportunity.getCityName())) {
			for (UserCity 城市 : cities) {
				if (opportunity.getCityName().equals(城市.getValue())) {
					opportunity.setCityId(城市.getKey());
					result = true;
					return result;
				}
			}
		}

		if (cities != null && cities.size() > 0) {
			opportunity.setCityName(cities.get(0).getValue());
			opportunity.setCityId(cities.get(0).getKey());
		} else {
			if (opportunity != null) {
				opportunity.setCityName("北京");
				opportunity.setCityId("bb9104b3-6de7-e211-8134-00155d607701");
			}
		}
		return result;
	}

	/**
	 * Copies the form into the bean and stamps the entry time, for example "2000-01-31 14:05:09".
	 * Personal customers ("0") have the contact name stored as their company name. Spaces are
	 * stripped from the phone number, and bspId comes from preferences.
	 */
	public void collectFormData() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentDate = format.format(new Date());
		opportunity.setInputOn(currentDate);
		if ("0".equals(opportunity.getCustomerType())) {
			opportunity.setCompanyName(contactNameEt.getText().toString());
		} else {
			opportunity.setCompanyName(merchantNameEt.getText().toString());
		}
		opportunity.setContactName(contactNameEt.getText().toString());
		String phoneNo = contactPhoneEt.getText().toString();
		if (!TextUtils.isEmpty(phoneNo)) {
			phoneNo = phoneNo.replaceAll(" ", "");
		}

		opportunity.setPhoneNo(phoneNo);
		syncAddress();
		opportunity.setNote(remarksEt.getText().toString());
		opportunity.setBspId(PrefStore.getPreferences().getString(
				MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
	}

	/**
	 * Builds the multipart upload after a fresh collectFormData and shows a loading dialog. A
	 * random UUID serves as the boundary. Each card image is compressed and sent under the same
	 * field "ocps", named after the original file. Most text values pass through
	 * StringUtils.normalize, and coordinates go as text, such as "-1.0" when none were picked.
	 */
	public void submit() {
		collectFormData();

		showLoadingDialog("录入数据中....");

		// The path suffix is the entry registered under key "152" in CrmApiRequests.endpointPaths.
		final String url = "https://mis.example/overallopp/"
				+ CrmApiRequests.endpointPaths.get("152");

		String boundary = UUID.randomUUID().toString();
		UploadRequest request = new UploadRequest(this, boundary, url);
		uploadedCardPaths.clear();
		if (!TextUtils.isEmpty(opportunity.getCardPath0())) {
			String newPath1 = BitmapUtil.compressImage(opportunity
					.getCardPath0());
			uploadedCardPaths.add(newPath1);
			request.addFileToUpload(newPath1, "ocps", new File(opportunity.getCardPath0())
					.getName(), "application/octet-stream");
		}

		if (!TextUtils.isEmpty(opportunity.getCardPath1())) {
			// 整理名片
			String newPath2 = BitmapUtil.compressImage(opportunity
					.getCardPath1());
			uploadedCardPaths.add(newPath2);
			request.addFileToUpload(newPath2, "ocps", new File(opportunity.getCardPath1())
					.getName(), "application/octet-stream");
		}
		request.addParameter("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		request.addParameter("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		request.addParameter("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		request.addParameter("companyName",
				StringUtils.normalize(opportunity.getCompanyName()));
		request.addParameter("contactName",
				StringUtils.normalize(opportunity.getContactName()));
		request.addParameter("phoneNo", StringUtils.normalize(opportunity.getPhoneNo()));
		request.addParameter("customerType",
				StringUtils.normalize(opportunity.getCustomerType()));
		request.addParameter("cityId", StringUtils.normalize(opportunity.getCityId()));
		request.addParameter("plId", StringUtils.normalize(opportunity.getPlId()));
		request.addParameter("addr", StringUtils.normalize(opportunity.getAddr()));
		request.addParameter("lat",
				StringUtils.normalize(String.valueOf(opportunity.getLatitude())));
		request.addParameter("lon",
				StringUtils.normalize(String.valueOf(opportunity.getLongitude())));
		request.addParameter("bspId", PrefStore.getPreferences().getString(
				MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		request.addParameter("realName", PrefStore.getPreferences().getString(
				MisPrefSettings.REAL_NAME.getId(),
				(String) MisPrefSettings.REAL_NAME.getDefaultValue()));
		request.addParameter("note", opportunity.getNote());
		request.addParameter("inputTypeId",
				StringUtils.normalize(opportunity.getSource()));
		try {
			UploadService.startUpload(request);
			// Removing first keeps only one pending message 17, even when submit is tapped again.
			handler.removeMessages(17);
			handler.sendEmptyMessageDelayed(17, 8000);
		} catch (Exception exc) {
			Toast.makeText(this,
					"Malformed upload request. " + exc.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Every close, including those from the dialog and back key, uses the custom exit animation.
	 */
	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(R.anim.wuba_enter_trans_anim,
				R.anim.wuba_exit_trans_anim);
	}

	/**
	 * Results other than RESULT_OK are ignored. Request codes: 16 is the city picker, 17 the
	 * product-line picker, 4096 the photo-source chooser, 4097 and 4098 the two card slots, 4099
	 * the map, and 4100 the card viewer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 16:

				UserCity city = (UserCity) data
						.getSerializableExtra("action_to_city_baseinfo");
				// A restricted account cannot choose its default city while the default product
				// line is selected. isRestrictedPair shows the toast and the old city stays.
				if (!isRestrictedPair(city.getValue(), opportunity.getPlName())) {
					opportunity.setCityId(city.getKey());
					opportunity.setCityName(city.getValue());
					this.cityEt.setText(city.getValue());
				}

				break;
			case 17:
				ProductLine productLine = (ProductLine) data
						.getSerializableExtra("action_to_product_line_baseinfo");
				// The same rule as for the city, checked against the newly chosen product line and
				// the current city.
				if (!isRestrictedPair(opportunity.getCityName(), productLine.getValue())) {
					opportunity.setPlId(productLine.getKey());
					opportunity.setPlName(productLine.getValue());
					this.industryEt.setText(productLine.getValue());
				}

				break;

			// The chooser returns the source and the slot code that onClick passed as "position".
			// That slot code becomes the request code of the gallery or camera call, so the image
			// comes back as result 4097 or 4098.
			case 4096:
				int from = data.getIntExtra("from", -1);
				int index = data.getIntExtra("position", -1);
				if (from != -1 && index != -1) {
					if (from == 0) {
						this.photoSource = from;
						Intent photoPickerIntent = new Intent(
								Intent.ACTION_GET_CONTENT, null);
						photoPickerIntent.setType("image/*");
						this.startActivityForResult(photoPickerIntent, index);
					} else if (from == 1) {
						this.photoSource = from;
						// The camera writes to this new path through EXTRA_OUTPUT, so the result
						// is read from tempPhotoPath rather than from the returned intent.
						tempPhotoPath = BitmapUtil.createImagePath();
						Uri output = Uri.fromFile(new File(tempPhotoPath));
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								output);
						openCameraIntent.putExtra("from", from);
						this.startActivityForResult(openCameraIntent, index);
					}
				}

				break;
			case 4097:
			case 4098:
				// For the gallery, the path comes from the returned intent. Any exception while
				// resolving it leaves the slot unchanged.
				if (photoSource == 0) {
					Uri uri = data.getData();
					if (uri != null && !TextUtils.isEmpty(uri.toString())) {

						String selectedImagePath;
						try {
							selectedImagePath = BitmapUtil.getPathFromIntent(
									this, data);
							if (requestCode == 4097) {
								opportunity.setCardPath0(selectedImagePath);
							} else {
								opportunity.setCardPath1(selectedImagePath);
							}
							showCardImages();
						} catch (Exception e) {

						}

					}
				} else if (photoSource == 1) {
					if (requestCode == 4097) {
						if (!TextUtils.isEmpty(tempPhotoPath)) {
							opportunity.setCardPath0(new String(tempPhotoPath));
							showCardImages();
						}
					} else {
						if (!TextUtils.isEmpty(tempPhotoPath)) {
							opportunity.setCardPath1(new String(tempPhotoPath));
							showCardImages();
						}
					}
				}
				break;

			// A missing latitude or longitude extra becomes -1, the same "no position" value used
			// by syncAddress.
			case 4099:
				String addr = data.getStringExtra("name");
				float latitude = data.getFloatExtra("latitude", -1.0f);
				float longitude = data.getFloatExtra("longitude", -1.0f);

				opportunity.setLatitude(latitude);
				opportunity.setLongitude(longitude);
				opportunity.setAddr(addr);
				companyAddressEt.setText(addr);
				break;

			// The viewer returns the paths that remain. Both slots are cleared first, so a list of
			// zero or more than two paths leaves no cards. Example: deleting the first of [a, b]
			// returns [b], which moves b into slot 0.
			case 4100:
				ArrayList<String> images = data
						.getStringArrayListExtra("paths");
				opportunity.setCardPath0(null);
				opportunity.setCardPath1(null);
				if (images != null) {
					if (images.size() == 1) {

						opportunity.setCardPath0(images.get(0));
					} else if (images.size() == 2) {
						opportunity.setCardPath0(images.get(0));
						opportunity.setCardPath1(images.get(1));
					}
				}
				showCardImages();

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads "data", "isUpdate", "isFromCrm" and "id" from the intent, and creates an empty bean
	 * when none is given. It then fills the form. It needs companyTypeGroup and the defaults, so
	 * it must follow initViews and loadPreferences.
	 */
	public void loadOpportunity(Intent intent) {
		opportunity = (OpportunityBean) intent
				.getSerializableExtra("data");
		this.isUpdate = intent.getBooleanExtra("isUpdate", false);
		this.isFromCrm = intent.getBooleanExtra("isFromCrm",
				false);
		int id = intent.getIntExtra("id", 0);
		if (opportunity == null) {
			opportunity = new OpportunityBean();
		}
		try {
			// The snapshot is taken before the changes below. A failed clone is only printed and
			// leaves originalOpportunity as it was.
			originalOpportunity = opportunity.clone();
		} catch (CloneNotSupportedException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared so that only applyCity, which acts for CRM launches, can fill the city.
		opportunity.setCityName("");
		if (isUpdate) {
			opportunity.setId(id);

		}
		// Any customer type other than "0", null included, is stored as "1" (company).
		if ("0".equals(opportunity.getCustomerType())) {
			companyTypeGroup.check(R.id.so_manual_personal_rb);
		} else {
			opportunity.setCustomerType("1");
			companyTypeGroup.check(R.id.so_manual_company_rb);
		}

		merchantNameEt
				.setText(TextUtils.isEmpty(opportunity.getCompanyName()) ? ""
						: opportunity.getCompanyName());
		// Places the cursor after the loaded name.
		if (!TextUtils.isEmpty(opportunity.getCompanyName())) {
			merchantNameEt.setSelection(opportunity.getCompanyName().length());
		}
		// Runs before the text is set, because applyProductLine may replace the name. The same
		// holds for applyCity below.
		applyProductLine();
		industryEt.setText(opportunity.getPlName());
		applyCity();
		cityEt.setText(opportunity.getCityName());
		String name = "";
		if (!TextUtils.isEmpty(opportunity.getContactName())) {
			name = opportunity.getContactName().replaceAll(" ", "").trim();
			opportunity.setContactName(name);
		}
		contactNameEt.setText(name);
		String phone = "";
		if (!TextUtils.isEmpty(opportunity.getPhoneNo())) {
			// Example: "+86 (010)1234 5678" loses its spaces, then "(" is removed and ")" becomes
			// "-", giving "+86010-12345678". Stripping "+86" gives "010-12345678". The regex then
			// drops any character left that is neither a digit nor "-". The field shows the text
			// before the regex step, and the bean gets the text after it.
			phone = opportunity.getPhoneNo()
					.replaceAll(" ", "").trim();// 首先去除所有空格
			if (phone.contains("(")) {
				phone = phone.replace("(", "");
			}
			if (phone.contains(")")) {
				phone = phone.replace(")", "-");
			}
			if (phone.startsWith("+86")) {
				phone = phone.substring(3);
			}

			if (phone.contains("\n")) {// 2次去除换行符
				phone = phone.replace("\n", "");
			}

			if (phone.contains("\r")) {// 3次去除续航符
				phone = phone.replace("\r", "");
			}
			Pattern p = Pattern.compile("[^0-9-]");// 4最后去除除了数字和-以外的其他字符
			Matcher m = p.matcher(phone);
			opportunity.setPhoneNo(m.replaceAll(""));
		}
		contactPhoneEt.setText(phone);
		companyAddressEt
				.setText(TextUtils.isEmpty(opportunity.getAddr()) ? ""
						: opportunity.getAddr());
		remarksEt.setText(TextUtils.isEmpty(opportunity.getNote()) ? ""
				: opportunity.getNote());
		this.showCardImages();
	}

	/**
	 * Each picker is opened with its own request code, and its answer returns through
	 * onActivityResult.
	 */
	@Override
	public void onClick(android.view.View clickedView) {

		switch (clickedView.getId()) {
		case R.id.so_manual_city_et:
		case R.id.so_manual_city_right_arrow_tv:
			// Go to city select Activity
			Intent cityIntent = new Intent();
			cityIntent.putExtra("action_to_city_baseinfo",
					(Serializable) cities);
			cityIntent.setClass(this, CityListActivity.class);
			startActivityForResult(cityIntent, 16);

			break;
		case R.id.so_manual_industry_et:
		case R.id.so_manual_industry_right_arrow_tv:

			// Go to industry list
			Intent plineIntent = new Intent();
			plineIntent.putExtra("action_to_product_line_baseinfo",
					(Serializable) productLines);
			plineIntent.setClass(this, ProductLineActivity.class);
			startActivityForResult(plineIntent, 17);
			overridePendingTransition(R.anim.wuba_anim_bottom_show,
					R.anim.wuba_anim_bottom_hide);

			break;
		case R.id.so_manual_company_address_arrow:

			// The typed address is synced first, so a changed address reaches the map with
			// coordinates -1 and not stale ones.
			syncAddress();
			Intent mapIntent = new Intent();
			mapIntent.putExtra("city",
					opportunity.getCityName());
			mapIntent.putExtra("name",
					opportunity.getAddr());
			mapIntent.putExtra("latitude",
					opportunity.getLatitude());
			mapIntent.putExtra("longitude",
					opportunity.getLongitude());
			mapIntent.setClass(this, SoMapPoiListActivity.class);
			startActivityForResult(mapIntent, 4099);

			break;
		case R.id.so_manual_submit_btn:
			if (validateInput()) {
				submitAfterValidation();
			}

			break;
		// An empty slot opens the source chooser for slot 4097. A filled slot opens the viewer
		// with one or both stored paths.
		case R.id.so_manual_add_card1:
			if (TextUtils.isEmpty(opportunity.getCardPath0())) {
				Intent addCardIntent = new Intent(this,
						SoPhotoFromSelectActivity.class);
				addCardIntent.putExtra("position", 4097);
				startActivityForResult(addCardIntent, 4096);
				overridePendingTransition(R.anim.wuba_anim_bottom_show,
						R.anim.wuba_anim_bottom_hide);

			} else {
				this.selectedCardPaths.clear();
				if (TextUtils.isEmpty(opportunity.getCardPath1())) {
					this.selectedCardPaths.add(opportunity.getCardPath0());
				} else {
					this.selectedCardPaths.add(opportunity.getCardPath0());
					this.selectedCardPaths.add(opportunity.getCardPath1());
				}
				Intent addCardIntent = new Intent(this, SoPhotoActivity.class);
				addCardIntent.putStringArrayListExtra("paths",
						this.selectedCardPaths);
				startActivityForResult(addCardIntent, 4100);

			}
			break;
		// This view is visible only once slot 0 is filled (see showCardImages), so when slot 1 is
		// also filled both paths are passed.
		case R.id.so_manual_add_card2:
			if (TextUtils.isEmpty(opportunity.getCardPath1())) {
				Intent addCardIntent = new Intent(this,
						SoPhotoFromSelectActivity.class);
				addCardIntent.putExtra("position", 4098);
				startActivityForResult(addCardIntent, 4096);
				overridePendingTransition(R.anim.wuba_anim_bottom_show,
						R.anim.wuba_anim_bottom_hide);
			} else {

				this.selectedCardPaths.clear();
				this.selectedCardPaths.add(opportunity.getCardPath0());
				this.selectedCardPaths.add(opportunity.getCardPath1());
				Intent addCardIntent = new Intent(this, SoPhotoActivity.class);
				addCardIntent.putStringArrayListExtra("paths",
						this.selectedCardPaths);
				startActivityForResult(addCardIntent, 4100);

			}
			break;
		}
	}

	/**
	 * The order matters: views first, then preference defaults that toggle those views, then the
	 * bean that relies on both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadPreferences();
		loadOpportunity(this.getIntent());
	}

	/**
	 * Back is always consumed. The screen closes here only when no draft dialog was shown;
	 * otherwise the dialog buttons close it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!confirmSaveDraft()) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that getIntent below returns the new intent.
		setIntent(intent);
		initViews();
		loadPreferences();
		loadOpportunity(this.getIntent());

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters the receiver created in the matching onResume.
		this.unregisterReceiver(submitReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UploadService.getActionBroadcast());
		submitReceiver = new ManualSubmitReceiver(this);
		// A new receiver is built on each resume to listen for the upload service's broadcast.
		this.registerReceiver(submitReceiver, filter);
	}

	public void submitAfterValidation() {
		submit();
	}

	/**
	 * Applies the same rule as isRestrictedCity to candidate values before they are stored.
	 * Example: with defaults "X" and "Y", choosing city "X" while the product line is "Y" shows
	 * the toast and returns true.
	 */
	private boolean isRestrictedPair(String city, String productLine) {
		boolean actual = false;
		if (this.restricted
				&& !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(productLine)
				&& (city.equals(this.defaultCity) && productLine
						.equals(this.defaultProductLine))) {
			actual = true;

			showRestrictedToast();
			return true;
		}
		return actual;

	}

	/**
	 * @return false if the json data contains "res_code" with a value other
	 *         than "0", true otherwise.
	 */
	private boolean isResponseOk(String respData) {
		// The JSON is parsed only when the text contains "res_code", so text without that key
		// counts as OK. Example: {"res_code":"0"} gives true, while {"res_code":1} reads as "1"
		// and gives false.
		boolean result = true;
		if (respData.contains("res_code")) {
			JSONObject jObject = JSON.parseObject(respData);

			String responseStatus = jObject
					.getString("res_code");

			if (responseStatus == null
					|| !responseStatus
							.equals("0")) {
				result = false;
			}
		}
		return result;
	}

}
