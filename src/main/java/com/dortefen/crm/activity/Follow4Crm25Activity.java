/*
 * Collects a follow-up on an opportunity: tag, subject, completion stage and detail. Each is
 * chosen in a separate screen started for result and written back into this screen's views and
 * fields. onCreate sets up the title bar, then readIntent loads the opportunity BaseInfo and
 * optional KV list, then bindViews fills and wires the rows. validateInput and buildParams read
 * those views and fields to form request parameters; onErrorResponse closes the loading dialog and
 * forwards the error.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.FollowKV;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.view.MisTitleBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 跟进商机
 * 
 */
public class Follow4Crm25Activity extends BaseActivity implements View.OnClickListener, com.dortefen.crm.http.volley.ErrorListener {

	private MisTitleBar titleBar;
	private TextView tagView;
	private TextView themeView;
	private TextView stageView;
	private TextView detailView;
	/**
	 * Starts as the opportunity's current stage and is replaced by the stage picked in request 33;
	 * buildParams sends it as stageId, next to baseInfo's stage as previousStageId.
	 */
	private int stageId;
	/**
	 * Tag level from the opportunity, passed to the tag picker as the preselected id; a tag picked
	 * in request 11 is stored on baseInfo, which is what buildParams sends.
	 */
	private int levelId = 0;
	private BaseInfo baseInfo;
	private List<FollowKV> kvList;
	/**
	 * Set from request 33's "json_kv" result and sent as "kv" only when non-empty.
	 */
	private String kvJson;

	private void readIntent() {
		Intent intent = getIntent();
		// Must run before bindViews and buildParams, which both read baseInfo.
		baseInfo = (BaseInfo) intent.getSerializableExtra("opp_baseinfo");
		stageId = baseInfo.getStageId();
		levelId = baseInfo.getLevelId();
		// Optional; forwarded to the stage picker only when present.
		kvList = (List<FollowKV>) intent.getSerializableExtra("80_kv_list");
	}

	private void bindViews() {
		RelativeLayout tagRl = (RelativeLayout) findViewById(R.id.tag_layout);
		tagView = (TextView) findViewById(R.id.tag_txt);
		tagRl.setOnClickListener(this);
		if(!TextUtils.isEmpty(baseInfo.getLevelName()))
			tagView.setText(baseInfo.getLevelName());
		tagView.setText(baseInfo.getLevelName());
		RelativeLayout themeRl = (RelativeLayout) findViewById(R.id.theme_layout);
		themeView = (TextView) findViewById(R.id.theme_txt);
		themeRl.setOnClickListener(this);
		RelativeLayout stageRl = (RelativeLayout) findViewById(R.id.stage_layout);
		stageView = (TextView) findViewById(R.id.stage_txt);
		stageRl.setOnClickListener(this);
		RelativeLayout detailRl = (RelativeLayout) findViewById(R.id.detail_layout);
		detailView = (TextView) findViewById(R.id.detail_txt);
		detailRl.setOnClickListener(this);
	}

	private void setupTitleBar() {
		titleBar = getTitleBar();
		titleBar.setRightTxtBtnVisiable(true);
		titleBar.setRightBtnTxt("保存");
		titleBar.setTitleText("跟进商机");
		titleBar.setRightTxtBtnListener(new Follow4Crm25SubmitListener(this));
		titleBar.setLeftBtnListener(new Follow4Crm25BackListener(this));
	}

	/**
	 * Checks tag, subject and stage in that order and shows a toast only for the first empty one;
	 * detail is optional.
	 */
	final boolean validateInput() {
		if (TextUtils.isEmpty(tagView.getText().toString().trim())) {
			AppUtil.showToast(getApplicationContext(), "请选择标签", false);
			return false;
		} else if (TextUtils.isEmpty(themeView.getText().toString().trim())) {
			AppUtil.showToast(getApplicationContext(), "请输入跟进主题", false);
			return false;
		} else if (TextUtils.isEmpty(stageView.getText().toString().trim())) {
			AppUtil.showToast(getApplicationContext(), "请选择跟进完成度", false);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Session values come from preferences and opportunity values from baseInfo. Name, customer,
	 * kv and subject are left out when empty, while owner name and telephone fall back to an empty
	 * string. stageId differs from previousStageId only after a stage pick.
	 */
	final HashMap<String, String> buildParams() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		paramsMap.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		paramsMap.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		paramsMap.put(
				"createdByName",
				TextUtils.isEmpty(baseInfo.getOwnerName()) ? ""
						: baseInfo.getOwnerName());
		paramsMap.put("opportunityId", baseInfo.getOpportunityId());
		if (!TextUtils.isEmpty(baseInfo.getOpportunityName()))
			paramsMap.put("opportunityName", baseInfo.getOpportunityName());
		
		paramsMap.put("previousStageId", baseInfo.getStageId()+"");
		paramsMap.put("levelId", baseInfo.getLevelId()+"");
		if (!TextUtils.isEmpty(baseInfo.getCustomerName()))
			paramsMap.put("customerName", baseInfo.getCustomerName());
		if (!TextUtils.isEmpty(kvJson))
			paramsMap.put("kv", kvJson);
		paramsMap.put("stageId", stageId + "");
		paramsMap.put("title", themeView.getText().toString().trim());
		paramsMap.put("telephone",
				TextUtils.isEmpty(baseInfo.getTelephone()) ? "" : baseInfo
						.getTelephone());
		if (!TextUtils.isEmpty(detailView.getText().toString().trim()))
			paramsMap.put("subject", detailView.getText().toString().trim());
		return paramsMap;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match those in onClick: 11 tag, 22 subject, 33 stage, 44 detail; a
		// cancelled result leaves the views unchanged.
		if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				String strTag = data.getStringExtra("tag_select");
				int levelId = data.getIntExtra("tag_select_id", 0);
				tagView.setText(strTag);
				baseInfo.setLevelId(levelId);
			}
		} else if (requestCode == 22) {
			if (resultCode == RESULT_OK) {
				String strTheme = data.getStringExtra("subject");
				// The chosen subject is prefixed with today's short date from DateUtil.
				themeView.setText(DateUtil.getTodayShortDate() + strTheme);
			}
		} else if (requestCode == 33) {
			if (resultCode == RESULT_OK) {
				stageId = data.getIntExtra("follow_stage_id", 0);
				kvJson = data.getStringExtra("json_kv");
				// Stages 0-4 map to fixed captions; any other id keeps the previous caption even
				// though stageId changes.
				switch (stageId) {
				case 0:
					stageView.setText("0%未处理");
					break;
				case 1:
					stageView.setText("20%有效资料可联系到负责人");
					break;
				case 2:
					stageView.setText("40%客户有需求正在选择平台");
					break;
				case 3:
					stageView.setText("60%讨论方案并报价");
					break;
				case 4:
					stageView.setText("80%已确认合作7天内签单");
					break;
				}
			}
		} else if (requestCode == 44) {
			if (resultCode == RESULT_OK) {
				String strDetail = data.getStringExtra("detail");
				detailView.setText(strDetail);
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tag_layout:
			intent.setClass(this, FollowTagActivity.class);
			intent.putExtra("tag_select_id", levelId);
			startActivityForResult(intent, 11);
			break;

		case R.id.theme_layout:
			intent.setClass(this, FollowSubjectActivity.class);
			startActivityForResult(intent, 22);
			break;

		case R.id.stage_layout:
			// The stage picker gets the opportunity's original stage from baseInfo, not a stage
			// picked earlier here.
			intent.setClass(this, Follow4RecruitActivity.class);
			intent.putExtra("opp_id", baseInfo.getOpportunityId());
			intent.putExtra("follow_stage_id", baseInfo.getStageId());
			intent.putExtra("baseinfo", baseInfo);
			if (kvList != null) {
				intent.putExtra("80_kv_list", (Serializable) kvList);
			}
			startActivityForResult(intent, 33);
			break;

		case R.id.detail_layout:
			intent.setClass(this, FollowDetailActivity.class);
			startActivityForResult(intent, 44);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_crm_follow_up_4_crm_25);
		setupTitleBar();

		readIntent();
		bindViews();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Closes the loading dialog before handing the error to the inherited callback.
		dismissLoadingDialog();
		callback.onError(error);
	}

}
