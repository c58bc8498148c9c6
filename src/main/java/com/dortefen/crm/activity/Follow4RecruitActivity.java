/*
 * Shows the recruitment follow-up stages as rows of an expandable list, with positions 1 to 4
 * holding the company, job, cooperation-intent and contract forms. onCreate reads the stage
 * reached so far from the intent, sizes the list so rows appear up to the next stage, and makes
 * that next row current. Tapping a row other than the next stage fetches that stage's last saved
 * details from the server once, and fillStage pours them into the row's form. Each stage has a
 * validator that toasts the first missing field and a builder that turns the form into a JSON list
 * of key/value pairs; every form lookup goes through the list's on-screen children.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.ExpandAdapter;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.ExpandableLayoutItem;
import com.dortefen.crm.view.ExpandableLayoutListView;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.PSSwitch;
import com.dortefen.crm.view.PlusOrSubView;
import com.dortefen.crm.view.timepicker.SlideDateTimeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own list tap handler and as the error listener for the stage-detail requests started
 * in loadStage.
 */
public class Follow4RecruitActivity extends BaseActivity implements AdapterView.OnItemClickListener, ErrorListener {

	/**
	 * List whose rows hold the stage forms; each form is reached through the child view tagged
	 * with the ExpandableLayoutItem class name.
	 */
	ExpandableLayoutListView expandListView;

	/**
	 * Customer details from the "baseinfo" extra; fillCompany shows its name and phone, and the
	 * adapter also receives it.
	 */
	private BaseInfo baseInfo;

	/**
	 * Set by fillStage once a stage's server data has been filled in; while a stage's flag is
	 * true, tapping its row only toggles it and sends no new request.
	 */
	private boolean companyLoaded = false;

	private boolean jobLoaded = false;

	private boolean intentLoaded = false;

	private boolean contractLoaded = false;

	/**
	 * Row that validateStage checks: starts at the row opened in onCreate and then follows the
	 * last tapped row.
	 */
	int currentPosition = 0;

	/**
	 * Raw string from the "json_kv" extra.
	 */
	String jsonKv;

	/**
	 * Stage reached so far, from the "follow_stage_id" extra, 0 when absent; the row at
	 * followStageId + 1 is the one being edited.
	 */
	int followStageId;

	/**
	 * Unchecked cast of the "80_kv_list" extra.
	 */
	List<FollowKV> kvList;

	private MisTitleBar titleBar;
	
	/**
	 * From the "opp_id" extra and sent with every stage-detail request.
	 */
	private String opportunityId;

	/**
	 * Date/time picker callback bound to this activity.
	 */
	SlideDateTimeListener timeListener = new Follow4RecruitDateListener(
			this);

	/**
	 * Builds the request for one stage: the opportunity, the stage id as a string, and the owner
	 * id, token and user name from preferences, each falling back to the default declared in
	 * MisPrefSettings.
	 */
	private HashMap<String, String> buildStageParams(int stageId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opportunityId", opportunityId);
		params.put("stageId", String.valueOf(stageId));
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put(
				"token",
				PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		return params;
	}

	/**
	 * Shows the loading dialog before requesting; a reply goes to Follow4RecruitRecordListener
	 * with this row and stage id, a failure to onErrorResponse, which closes the dialog.
	 */
	private void loadStage(int stageId, ExpandableLayoutItem item) {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getLastStageDetailByStageId(buildStageParams(stageId),
				new Follow4RecruitRecordListener(this, item, stageId), this);
	}

	/**
	 * Stage ids double as list positions, so stage 2 fills the form in row 2. The loaded flag is
	 * set before filling, and any id outside 1 to 4 is ignored.
	 */
	void fillStage(List<FollowKV> follows, int stageId) {
		switch (stageId) {
		// 公司
		case 1:
			companyLoaded = true;
			fillCompany(follows);
			break;
		// 职位
		case 2:
			jobLoaded = true;
			fillJob(follows);
			break;
		// 合作意向
		case 3:
			intentLoaded = true;
			fillIntent(follows);
			break;
		// 合同
		case 4:
			contractLoaded = true;
			fillContract(follows);
			break;
		default:
			break;
		}
	}

	/**
	 * True unless the row is the stage right after the reached one; with followStageId 2, position
	 * 3 gives false and positions 1 and 2 give true.
	 */
	private boolean isStageNotNext(int position, int followStageId) {
		return position != followStageId + 1;
	}

	// 初始化标题栏
	private void initTitleBar() {
		// The right text button saves through Follow4RecruitSubmitListener; the left button goes
		// through Follow4RecruitBackListener.
		titleBar = getTitleBar();
		titleBar.setRightTxtBtnVisiable(true);
		titleBar.setRightBtnTxt("保存");
		titleBar.setTitleText("完成度");
		titleBar.setLeftBtnListener(new Follow4RecruitBackListener(this));
		titleBar.setRightTxtBtnListener(new Follow4RecruitSubmitListener(this));
	}

	/**
	 * Reads row 1's two switches into entries valued "1" when on and "0" when off.
	 */
	final String buildCompanyJson() {
		List<FollowKV> companyKvList = new ArrayList<FollowKV>();
		// getChildAt counts only attached children, so the adapter position is shifted by the
		// first visible position: with row 1 first on screen, position 1 is child 0.
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						1
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		PSSwitch companyBtn = (PSSwitch) item.findViewById(R.id.company_switch_btn);
		PSSwitch phoneBtn = (PSSwitch) item.findViewById(R.id.phone_switch_btn);
		FollowKV keyValue = new FollowKV();
		keyValue.setKey("公司名称");
		keyValue.setValue(companyBtn.getStatus() ? "1" : "0");
		FollowKV keyValue2 = new FollowKV();
		keyValue2.setKey("电话号码");
		keyValue2.setValue(phoneBtn.getStatus() ? "1" : "0");

		companyKvList.add(keyValue);
		companyKvList.add(keyValue2);

		// fastjson serializes the list in insertion order, so the company entry always comes
		// before the phone entry.
		return JSON.toJSONString(companyKvList);
	}

	/**
	 * Reads row 2 as job, city and count, in that order; text is trimmed and the count becomes a
	 * decimal string, 3 giving "3".
	 */
	final String buildJobJson() {
		List<FollowKV> jobKvList = new ArrayList<FollowKV>();
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						2
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		EditText jobText = (EditText) item.findViewById(R.id.job_txt);
		TextView cityText = (TextView) item.findViewById(R.id.city_txt);
		PlusOrSubView countView = (PlusOrSubView) item.findViewById(R.id.sub_plus_view);
		FollowKV jobFollow = new FollowKV();
		jobFollow.setKey("招聘职位");
		jobFollow.setValue(jobText.getText().toString().trim());
		jobKvList.add(jobFollow);

		FollowKV cityFollow = new FollowKV();
		cityFollow.setKey("招聘城市");
		cityFollow.setValue(cityText.getText().toString().trim());
		jobKvList.add(cityFollow);

		FollowKV countFollow = new FollowKV();
		countFollow.setKey("招聘人数");
		countFollow.setValue(countView.getCount() + "");
		jobKvList.add(countFollow);

		return JSON.toJSONString(jobKvList);
	}

	/**
	 * Reads row 3 as the intent switch ("1" or "0"), then the trimmed version, amount and planned
	 * closing time.
	 */
	final String buildIntentJson() {
		List<FollowKV> intentKvList = new ArrayList<FollowKV>();

		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						3
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		PSSwitch intentBtn = (PSSwitch) item.findViewById(R.id.intent_switch_btn);
		EditText versionEdit = (EditText) item.findViewById(R.id.version_edit);
		EditText moneyEdit = (EditText) item.findViewById(R.id.money_edit);
		TextView timeEdit = (TextView) item.findViewById(R.id.time_edit);

		FollowKV intentFollow = new FollowKV();
		intentFollow.setKey("有合作意向");
		intentFollow.setValue(intentBtn.getStatus() ? "1" : "0");
		intentKvList.add(intentFollow);

		FollowKV versionFollow = new FollowKV();
		versionFollow.setKey("合作版本");
		versionFollow.setValue(versionEdit.getText().toString().trim());
		intentKvList.add(versionFollow);

		FollowKV moneyFollow = new FollowKV();
		moneyFollow.setKey("预计金额");
		moneyFollow.setValue(moneyEdit.getText().toString().trim());
		intentKvList.add(moneyFollow);

		FollowKV timeFollow = new FollowKV();
		timeFollow.setKey("预计成单时间");
		timeFollow.setValue(timeEdit.getText().toString().trim());
		intentKvList.add(timeFollow);
		return JSON.toJSONString(intentKvList);
	}

	/**
	 * Reads row 4 as the contract switch ("1" or "0") and the trimmed planned payment date.
	 */
	final String buildContractJson() {
		List<FollowKV> contractKvList = new ArrayList<FollowKV>();
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						4
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		PSSwitch contractBtn = (PSSwitch) item.findViewById(R.id.contract_btn);
		TextView timeText = (TextView) item.findViewById(R.id.time_txt);

		FollowKV contractFollow = new FollowKV();
		contractFollow.setKey("合同已发出");
		contractFollow.setValue(contractBtn.getStatus() ? "1" : "0");
		contractKvList.add(contractFollow);

		FollowKV timeFollow = new FollowKV();
		timeFollow.setKey("预计回款日期");
		timeFollow.setValue(timeText.getText().toString().trim());
		contractKvList.add(timeFollow);

		return JSON.toJSONString(contractKvList);
	}

	// 合作意向校验
	private boolean validateIntent() {
		// Looks up row 3, so the row must be on screen when this runs.
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						3
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		EditText versionEdit = (EditText) item.findViewById(R.id.version_edit);
		EditText moneyEdit = (EditText) item.findViewById(R.id.money_edit);
		TextView timeEdit = (TextView) item.findViewById(R.id.time_edit);
		PSSwitch intentBtn = (PSSwitch) item.findViewById(R.id.intent_switch_btn);
		// Checks run in a fixed order and stop at the first failure, so only one hint is toasted
		// even when several fields are missing.
		boolean isPass = true;
		String hint = null;
		// The intent switch must be on; an off switch fails before any text field is checked.
		if (!intentBtn.getStatus()) {
			hint = "有合作意向未选择";
			isPass = false;
		} else if (TextUtils.isEmpty(versionEdit.getText().toString().trim())) {
			hint = "合作版本未填写";
			isPass = false;
		} else if (TextUtils.isEmpty(moneyEdit.getText().toString().trim())) {
			hint = "预计金额未填写";
			isPass = false;
		} else if (TextUtils.isEmpty(timeEdit.getText().toString().trim())) {
			hint = "预计成单时间未选择";
			isPass = false;
		}
		if (!isPass)
			AppUtil.showToast(getApplicationContext(), hint, false);
		return isPass;
	}

	// 公司校验
	private boolean validateCompany() {
		// Both switches in row 1 must be on, the company switch checked first.
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						1
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		PSSwitch companyBtn = (PSSwitch) item.findViewById(R.id.company_switch_btn);
		PSSwitch phoneBtn = (PSSwitch) item.findViewById(R.id.phone_switch_btn);
		boolean isPass = true;
		String hint = null;
		if (!companyBtn.getStatus()) {
			hint = "公司名称正确未选择";
			isPass = false;
		} else if (!phoneBtn.getStatus()) {
			hint = "电话号码正确未选择";
			isPass = false;
		}
		if (!isPass)
			AppUtil.showToast(getApplicationContext(), hint, false);
		return isPass;
	}

	// 职位校验
	private boolean validateJob() {
		// Checks run job, count, city, not the order the builder writes them.
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						2
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		EditText jobText = (EditText) item.findViewById(R.id.job_txt);
		TextView cityText = (TextView) item.findViewById(R.id.city_txt);
		PlusOrSubView countView = (PlusOrSubView) item.findViewById(R.id.sub_plus_view);
		boolean isPass = true;
		String hint = null;
		if (TextUtils.isEmpty(jobText.getText().toString().trim())) {
			hint = "招聘职位未填写";
			isPass = false;
		} else if (countView.getCount() == 0) {
			hint = "招聘人数未填写";
			isPass = false;
		} else if (TextUtils.isEmpty(cityText.getText().toString().trim())) {
			hint = "招聘城市未填写";
			isPass = false;
		}
		if (!isPass)
			AppUtil.showToast(getApplicationContext(), hint, false);
		return isPass;
	}

	// 合同校验
	private boolean validateContract() {
		// The contract switch must be on before the payment date is checked.
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						4
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		TextView timeText = (TextView) item.findViewById(R.id.time_txt);
		PSSwitch contractBtn = (PSSwitch) item.findViewById(R.id.contract_btn);
		boolean isPass = true;
		String hint = null;
		if (!contractBtn.getStatus()) {
			hint = "合同已发出未选择";
			isPass = false;
		} else if (TextUtils.isEmpty(timeText.getText().toString().trim())) {
			hint = "预计回款日期未选择";
			isPass = false;
		}
		if (!isPass)
			AppUtil.showToast(getApplicationContext(), hint, false);
		return isPass;
	}

	/**
	 * Name and phone come from baseInfo and are left as they are when empty there.
	 */
	public void fillCompany(List<FollowKV> kvFollow) {
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						1
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		PSSwitch companyBtn = (PSSwitch) item.findViewById(R.id.company_switch_btn);
		PSSwitch phoneBtn = (PSSwitch) item.findViewById(R.id.phone_switch_btn);
		TextView companyTxt = (TextView) item.findViewById(R.id.company_name_txt);
		TextView phoneTxt = (TextView) item.findViewById(R.id.phone_txt);

		if (!TextUtils.isEmpty(baseInfo.getCustomerName())) {
			companyTxt.setText(baseInfo.getCustomerName());
		}

		if (!TextUtils.isEmpty(baseInfo.getTelephone())) {
			phoneTxt.setText(baseInfo.getTelephone());
		}

		// Keys match by substring, and each matching entry sets its switch: value "1" turns it on
		// and any other value, including empty, turns it off. A later duplicate key overrides an
		// earlier one, and a switch with no matching key keeps its state.
		for (FollowKV followKv : kvFollow) {
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("公司名称")) {
				if (!TextUtils.isEmpty(followKv.getValue())
						&& followKv.getValue().equals("1")) {
					companyBtn.setStatus(true);
				} else {
					companyBtn.setStatus(false);
				}
			}

			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("电话号码")) {
				if (!TextUtils.isEmpty(followKv.getValue())
						&& followKv.getValue().equals("1")) {
					phoneBtn.setStatus(true);
				} else {
					phoneBtn.setStatus(false);
				}
			}
		}
	}

	/**
	 * Positions 1 to 4 go to their stage's validator; any other position, such as 0, passes
	 * without checks.
	 */
	protected boolean validateStage() {
		boolean isPass = true;
		if (currentPosition == 3) {
			isPass = validateIntent();
		} else if (currentPosition == 2) {
			isPass = validateJob();
		} else if (currentPosition == 4) {
			isPass = validateContract();
		} else if (currentPosition == 1) {
			isPass = validateCompany();
		}
		return isPass;
	}

	/**
	 * Non-empty values overwrite the fields; empty values leave whatever the form already shows.
	 */
	public void fillJob(List<FollowKV> kvFollow) {
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						2
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		EditText jobText = (EditText) item.findViewById(R.id.job_txt);
		TextView cityText = (TextView) item.findViewById(R.id.city_txt);
		PlusOrSubView countView = (PlusOrSubView) item
				.findViewById(R.id.sub_plus_view);

		for (FollowKV followKv : kvFollow) {
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("招聘职位")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				jobText.setText(followKv.getValue());
			}

			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("招聘城市")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				cityText.setText(followKv.getValue());
			}

			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("招聘人数")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				// The count value must be a plain integer string for Integer.parseInt, such as
				// "5".
				countView.setCount(Integer.parseInt(followKv.getValue()));
			}
		}
	}

	/**
	 * Local names differ from the widgets they bind to: jobText is the version field, cityText the
	 * amount and countView the closing time.
	 */
	public void fillIntent(List<FollowKV> kvFollow) {
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						3
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		EditText jobText = (EditText) item.findViewById(R.id.version_edit);
		EditText cityText = (EditText) item.findViewById(R.id.money_edit);
		TextView countView = (TextView) item.findViewById(R.id.time_edit);
		PSSwitch intentBtn = (PSSwitch) item.findViewById(R.id.intent_switch_btn);

		for (FollowKV followKv : kvFollow) {
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("合作版本")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				jobText.setText(followKv.getValue());
			}

			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("预计金额")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				cityText.setText(followKv.getValue());
			}

			// "预计成单" matches the "预计成单时间" key written by buildIntentJson.
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("预计成单")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				countView.setText(followKv.getValue());
			}

			// The "有合作意向" key written by buildIntentJson contains "合作意向", so it drives the switch:
			// "1" turns it on and anything else turns it off.
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("合作意向")) {
				if (!TextUtils.isEmpty(followKv.getValue())
						&& followKv.getValue().equals("1")) {
					intentBtn.setStatus(true);
				} else {
					intentBtn.setStatus(false);
				}
			}
		}
	}

	/**
	 * The switch follows "合同已发出" the same way as in fillCompany; the date is set only from a
	 * non-empty value.
	 */
	public void fillContract(List<FollowKV> kvFollow) {
		ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
				.getChildAt(
						4
								- expandListView.getFirstVisiblePosition())
				.findViewWithTag(ExpandableLayoutItem.class.getName());

		PSSwitch contractBtn = (PSSwitch) item.findViewById(R.id.contract_btn);
		TextView timeText = (TextView) item.findViewById(R.id.time_txt);

		for (FollowKV followKv : kvFollow) {
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("合同已发出")) {
				if (!TextUtils.isEmpty(followKv.getValue())
						&& followKv.getValue().equals("1")) {
					contractBtn.setStatus(true);
				} else {
					contractBtn.setStatus(false);
				}
			}

			// "回款日期" matches the "预计回款日期" key written by buildContractJson.
			if (!TextUtils.isEmpty(followKv.getKey())
					&& followKv.getKey().contains("回款日期")
					&& !TextUtils.isEmpty(followKv.getValue())) {
				timeText.setText(followKv.getValue());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 88 returns a city for row 2; any result other than RESULT_OK leaves the field
		// untouched.
		if (requestCode == 88) {
			if (resultCode == RESULT_OK) {
				ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
						.getChildAt(
								2
										- expandListView
												.getFirstVisiblePosition())
						.findViewWithTag(ExpandableLayoutItem.class.getName());

				TextView cityText = (TextView) item.findViewById(R.id.city_txt);
				// The extra must hold a UserCity; its value becomes the city text.
				UserCity cityEntity = (UserCity) data
						.getSerializableExtra("action_to_city_baseinfo");
				cityText.setText(cityEntity.getValue());
			}
		} else if (requestCode == 99) {
			// Request 99 returns the planned closing time for row 3 as the "plan_time" string.
			if (resultCode == RESULT_OK) {
				ExpandableLayoutItem item = (ExpandableLayoutItem) expandListView
						.getChildAt(
								3
										- expandListView
												.getFirstVisiblePosition())
						.findViewWithTag(ExpandableLayoutItem.class.getName());
				TextView timeEdit = (TextView) item.findViewById(R.id.time_edit);
				timeEdit.setText(data.getStringExtra("plan_time"));
			}
		}
	}

	/**
	 * Loads the screen, reads the extras and shows the list sized to the reached stage.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_crm_follow_recruit_layout);
		initTitleBar();
		expandListView = (ExpandableLayoutListView) findViewById(R.id.expand_list_lv);
		Intent intent = getIntent();
		int openedPosition;
		int length;
		followStageId = intent.getIntExtra("follow_stage_id", 0);
		baseInfo = (BaseInfo) intent.getSerializableExtra("baseinfo");
		jsonKv = intent.getStringExtra("json_kv");

		// The next stage is followStageId + 1 and the list shows rows up to it: stage 1 opens row
		// 2 with 3 rows. Stage 4 has no later row, so row 4 stays current with all 5 rows.
		if (followStageId == 4) {
			openedPosition = 4;
			length = 5;
		} else {
			openedPosition = followStageId + 1;
			length = followStageId + 2;
		}

		// validateStage starts on the opened row until the user taps another.
		currentPosition = openedPosition;
		kvList = (List<FollowKV>) intent.getSerializableExtra("80_kv_list");
		opportunityId = intent.getStringExtra("opp_id");

		// 设置适配器
		ExpandAdapter adapter = new ExpandAdapter(this, length,
				new Follow4RecruitDatePickerListener(this),
				baseInfo);
		// After the adapter is set, Follow4RecruitInitRunnable is posted to run 100 ms later on
		// this thread's looper.
		expandListView.setAdapter(adapter);

		(new Handler()).postDelayed(new Follow4RecruitInitRunnable(this), 100);

		expandListView.setOnItemClickListener(this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Hands the error to the inherited callback, then closes the dialog opened by loadStage.
		callback.handleError(error);
		dismissLoadingDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Updated before anything else, so validateStage targets the tapped row even when that row
		// only toggles.
		currentPosition = position;
		final ExpandableLayoutItem item = (ExpandableLayoutItem) view
				.findViewWithTag(ExpandableLayoutItem.class.getName());
		switch (position) {
		case 1:
			// Fetches only when the row is not the stage being edited, has not been filled yet and
			// is closed; any other case just toggles it open or shut.
			if (isStageNotNext(position, followStageId) && !companyLoaded
					&& !item.isOpened()) {
				loadStage(position, item);
			} else {
				if (item.isOpened()) {
					item.hide();
				} else {
					item.show();
				}
			}
			break;
		case 2:
			if (isStageNotNext(position, followStageId) && !jobLoaded
					&& !item.isOpened()) {
				loadStage(position, item);
			} else {
				if (item.isOpened()) {
					item.hide();
				} else {
					item.show();
				}
			}
			break;
		case 3:
			if (isStageNotNext(position, followStageId) && !intentLoaded
					&& !item.isOpened()) {
				loadStage(position, item);
			} else {
				if (item.isOpened()) {
					item.hide();
				} else {
					item.show();
				}
			}
			break;
		// Row 4 is never fetched and only toggles.
		case 4:
			if (item.isOpened()) {
				item.hide();
			} else {
				item.show();
			}
			break;
		// Position 0 and other positions take no action.
		default:
			break;
		}
	}
}
