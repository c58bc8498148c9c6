package com.dortefen.crm.so;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.external.cardscan.CardScanHelper;
import com.dortefen.crm.external.sdk.VcfParser;
import com.dortefen.crm.external.vcf.VcfProperty;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.model.crm.ProductLine;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.upload.AbstractUploadServiceReceiver;
import com.dortefen.crm.so.upload.UploadRequest;
import com.dortefen.crm.so.upload.UploadService;
import com.dortefen.crm.so.view.SoStepPicker;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Passes an opportunity on in two steps: first the company, its city and product line (picked on
 * a wheel), then the contact, phone and a note; the right button fills the fields from a scanned
 * business card. The opportunity goes up like the manual form does.
 */
public class SoStepActivity extends BaseActivity {

	private static final int REQUEST_CARD_SCAN = 1;

	ViewPager viewPager;
	View pickerLayout;
	SoStepPicker picker;
	Animation pickerEnterAnim;
	Animation pickerExitAnim;
	List<String> cityNames = new ArrayList<String>();
	List<String> productNames = new ArrayList<String>();
	/** The wheel's highlighted text; applied to a field only by confirmPicker. */
	String presetValue = "";

	private List<UserCity> cities = new ArrayList<UserCity>();
	private List<ProductLine> productLines = new ArrayList<ProductLine>();
	private String cityId;
	private String plId;
	private String cardImagePath;

	private View cityLayout;
	private View productLayout;
	private EditText companyEdit;
	private TextView cityText;
	private TextView productText;
	private EditText contactEdit;
	private EditText phoneEdit;
	private EditText noteEdit;

	private final AbstractUploadServiceReceiver submitReceiver = new AbstractUploadServiceReceiver() {
		@Override
		public void onUploadResult(String uploadId, int serverResponseCode, String serverResponseMessage) {
			dismissLoadingDialog();
			try {
				JSONObject json = JSON.parseObject(serverResponseMessage);
				if (serverResponseCode >= 200 && serverResponseCode <= 299 && "0".equals(json.getString("res_code"))) {
					Toast.makeText(SoStepActivity.this, "恭喜你，商机录入成功！", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				Toast.makeText(SoStepActivity.this, "录入失败！" + json.getString("res_message"), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(SoStepActivity.this, "录入失败！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onUploadError(String uploadId, Exception exception) {
			dismissLoadingDialog();
			Toast.makeText(SoStepActivity.this, "录入失败！", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setVisibility(View.GONE);
		setCRMContentView(R.layout.so_step);
		loadChoices();

		StepClickListener clickListener = new StepClickListener(this, this);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View page1 = inflater.inflate(R.layout.so_step_page1, null);
		final View page2 = inflater.inflate(R.layout.so_step_page2, null);
		companyEdit = (EditText) page1.findViewById(R.id.so_step1_company_et);
		cityLayout = page1.findViewById(R.id.so_step1_city_layout);
		productLayout = page1.findViewById(R.id.so_step1_product_layout);
		cityText = (TextView) page1.findViewById(R.id.so_step1_city_tv);
		productText = (TextView) page1.findViewById(R.id.so_step1_product_tv);
		contactEdit = (EditText) page2.findViewById(R.id.so_step2_contact_et);
		phoneEdit = (EditText) page2.findViewById(R.id.so_step2_phone_et);
		noteEdit = (EditText) page2.findViewById(R.id.so_step2_note_et);
		int[] page1Ids = { R.id.so_step1_city_layout, R.id.so_step1_city_img, R.id.so_step1_product_layout,
				R.id.so_step1_product_img, R.id.next_step_layout };
		for (int id : page1Ids) {
			page1.findViewById(id).setOnClickListener(clickListener);
		}
		int[] page2Ids = { R.id.submit_layout, R.id.so_myreject_img, R.id.so_myreject_txt_img };
		for (int id : page2Ids) {
			page2.findViewById(id).setOnClickListener(clickListener);
		}
		int[] ids = { R.id.so_left_but, R.id.so_right_but, R.id.so_picker_cancel_img, R.id.so_picker_confirm_img,
				R.id.so_main_picker };
		for (int id : ids) {
			findViewById(id).setOnClickListener(clickListener);
		}
		((TextView) findViewById(R.id.so_center_txt)).setText("甩单");

		viewPager = (ViewPager) findViewById(R.id.so_step_pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = position == 0 ? page1 : page2;
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		pickerLayout = findViewById(R.id.so_picker_layout);
		picker = (SoStepPicker) findViewById(R.id.so_main_picker);
		picker.setOnSelectListener(new StepPickerListener(this));
		pickerEnterAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_anim_bottom_show);
		pickerExitAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_anim_bottom_hide);
	}

	/** The cities and product lines of the login; the first of each is preset. */
	private void loadChoices() {
		String cityJson = PrefStore.getPreferences().getString(MisPrefSettings.USER_CITIES.getId(),
				(String) MisPrefSettings.USER_CITIES.getDefaultValue());
		String lineJson = PrefStore.getPreferences().getString(MisPrefSettings.PRODUCT_LINES.getId(),
				(String) MisPrefSettings.PRODUCT_LINES.getDefaultValue());
		if (!TextUtils.isEmpty(cityJson)) {
			cities = JSON.parseArray(cityJson, UserCity.class);
		}
		if (!TextUtils.isEmpty(lineJson)) {
			productLines = JSON.parseArray(lineJson, ProductLine.class);
		}
		for (UserCity city : cities) {
			cityNames.add(city.getValue());
		}
		for (ProductLine line : productLines) {
			productNames.add(line.getValue());
		}
	}

	void highlightCityTab() {
		resetTabBackgrounds();
		cityLayout.setSelected(true);
	}

	void highlightProductTab() {
		resetTabBackgrounds();
		productLayout.setSelected(true);
	}

	void resetTabBackgrounds() {
		cityLayout.setSelected(false);
		productLayout.setSelected(false);
	}

	/** Puts the wheel's value into the field named by the wheel's tag, then closes the wheel. */
	void confirmPicker() {
		String value = TextUtils.isEmpty(presetValue) ? picker.getDefaultSelect() : presetValue;
		if (value != null) {
			if ("city".equals(picker.getTag())) {
				for (UserCity city : cities) {
					if (value.equals(city.getValue())) {
						cityId = city.getKey();
						cityText.setText(value);
					}
				}
			} else {
				for (ProductLine line : productLines) {
					if (value.equals(line.getValue())) {
						plId = line.getKey();
						productText.setText(value);
					}
				}
			}
		}
		pickerLayout.setVisibility(View.GONE);
		pickerLayout.startAnimation(pickerExitAnim);
		resetTabBackgrounds();
	}

	/** A business card fills the company, contact and phone. */
	void scanCard() {
		if (CardScanHelper.checkPermission(this) && CardScanHelper.isAuthorized(this)) {
			CardScanHelper.verify(this, REQUEST_CARD_SCAN);
		} else {
			AppUtil.showToast(this, "使用名片扫描需要安装名片全能王", false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CARD_SCAN || resultCode != RESULT_OK || data == null) {
			return;
		}
		cardImagePath = data.getStringExtra("result_trimed_image");
		String vcf = data.getStringExtra("result_vcf");
		if (TextUtils.isEmpty(vcf)) {
			return;
		}
		for (VcfProperty property : VcfParser.parseVcf(vcf)) {
			String key = property.key.toUpperCase();
			if (key.startsWith("ORG") && companyEdit.length() == 0) {
				companyEdit.setText(property.value);
			} else if ((key.equals("FN") || key.startsWith("FN;")) && contactEdit.length() == 0) {
				contactEdit.setText(property.value);
			} else if (key.startsWith("TEL") && phoneEdit.length() == 0) {
				phoneEdit.setText(property.value);
			}
		}
	}

	boolean validateStep1() {
		if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
			AppUtil.showToast(this, "公司名称不能为空", false);
			return false;
		}
		if (TextUtils.isEmpty(cityId)) {
			AppUtil.showToast(this, "请选择城市", false);
			return false;
		}
		if (TextUtils.isEmpty(plId)) {
			AppUtil.showToast(this, "请选择产品线", false);
			return false;
		}
		return true;
	}

	boolean validateStep2() {
		if (TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
			AppUtil.showToast(this, "联系人不能为空", false);
			return false;
		}
		if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
			AppUtil.showToast(this, "请输入正确的电话号码。例如：手机号、区号-座机", false);
			return false;
		}
		return true;
	}

	void submitOpportunity() {
		showLoadingDialog("录入数据中....");
		String url = "https://mis.example/overallopp/" + CrmApiRequests.endpointPaths.get("152");
		UploadRequest request = new UploadRequest(this, UUID.randomUUID().toString(), url);
		if (!TextUtils.isEmpty(cardImagePath) && new File(cardImagePath).exists()) {
			request.addFileToUpload(cardImagePath, "ocps", new File(cardImagePath).getName(),
					"application/octet-stream");
		}
		request.addParameter("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		request.addParameter("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		request.addParameter("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		request.addParameter("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		request.addParameter("realName", PrefStore.getPreferences().getString(MisPrefSettings.REAL_NAME.getId(),
				(String) MisPrefSettings.REAL_NAME.getDefaultValue()));
		request.addParameter("companyName", companyEdit.getText().toString().trim());
		request.addParameter("contactName", contactEdit.getText().toString().trim());
		request.addParameter("phoneNo", phoneEdit.getText().toString().trim());
		request.addParameter("cityId", cityId);
		request.addParameter("plId", plId);
		request.addParameter("note", noteEdit.getText().toString().trim());
		try {
			UploadService.startUpload(request);
		} catch (Exception e) {
			dismissLoadingDialog();
			Toast.makeText(this, "录入失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		submitReceiver.register(this);
	}

	@Override
	protected void onPause() {
		submitReceiver.unregister(this);
		super.onPause();
	}
}
