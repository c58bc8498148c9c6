/*
 * Records a follow-up tag and remark for one opportunity. Tapping the tag field shows a picker
 * filled from FollowTagDictionary with an enter animation, and confirming writes the resolved tag
 * text into the field. While the picker is open, the remark field cannot take focus. On submit,
 * the tag text is validated and mapped back to its code. It is then sent with stored login values,
 * the remark and the opportunity id through CrmApiRequests, and a loading dialog is shown.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.dictionary.FollowTagDictionary;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.view.DropDownListView;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.PickerView;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.HashMap;
import java.util.List;

public class OppFollowActivity extends BaseActivity implements View.OnClickListener,
		ErrorListener, DropDownListView.OnSelectingListener {
	private MisTitleBar titleBar;
	private EditText tagListView, remarkEdit;
	private Button submitButton;
	private PickerView picker;
	private List<String> tagList;
	/**
	 * Package-visible, so it can be written from outside this class; it may be null or not in the
	 * list, so confirmTagSelection resolves it against the current tags.
	 */
	String selectedTag;
	private Animation enterAnimation, exitAnimation;
	private RelativeLayout pickerLayout;
	/**
	 * Tag code derived from the field text, set by validateTagInput each time it passes.
	 */
	private String followTag;
	private BaseInfo baseInfo;

	/**
	 * Keeps tag only when it is non-empty and present in itemList; otherwise it takes the middle
	 * item at index size/2. So 5 items give index 2, 4 items give index 2, and 1 item gives index
	 * 0. An empty list makes get throw.
	 */
	private String resolveTagValue(List<String> itemList, String tag) {
		if (tag == null || tag.isEmpty() || !itemList.contains(tag)) {
			if (itemList.size() == 1) {
				return itemList.get(0);
			} else {
				return itemList.get(itemList.size() / 2);
			}
		}

		return tag;
	}

	private void initViews() {
		tagListView = (EditText) findViewById(R.id.tag_list_view);
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		tagListView.setOnClickListener(this);
		initPicker();
	}

	private void initPicker() {

		pickerLayout = (RelativeLayout) findViewById(R.id.follow_pickview_layout);
		picker = (PickerView) pickerLayout.findViewById(R.id.wuba_picker);
		enterAnimation = AnimationUtils.loadAnimation(this,
				R.anim.wuba_so_pick_enter);
		exitAnimation = AnimationUtils.loadAnimation(this,
				R.anim.wuba_so_pick_exit);
		pickerLayout.findViewById(R.id.wuba_picker_confirm_img)
				.setOnClickListener(this);
		pickerLayout.findViewById(R.id.wuba_picker_cancel_img)
				.setOnClickListener(this);
		pickerLayout.setVisibility(View.GONE);
		picker.setOnSelectListener(new FollowPickerListener(this));
	}

	/**
	 * Hides the picker first if it is already open, then reloads the tags each time. With no tags
	 * it returns false and the picker stays hidden; otherwise the list is shown and the remark
	 * field loses focusability.
	 */
	private boolean showTagPicker() {
		if (pickerLayout.getVisibility() == View.VISIBLE) {
			pickerLayout.startAnimation(exitAnimation);
			pickerLayout.setVisibility(View.GONE);
		}

		tagList = FollowTagDictionary.getContentList();

		if (tagList == null || tagList.size() == 0) {
			return false;
		} else {
			picker.setData(tagList);
			pickerLayout.setVisibility(View.VISIBLE);
			pickerLayout.startAnimation(enterAnimation);
			onSelecting();
		}
		return true;
	}

	private void confirmTagSelection() {
		selectedTag = resolveTagValue(tagList, selectedTag);
		tagListView.setText(selectedTag);
		pickerLayout.startAnimation(exitAnimation);
		pickerLayout.setVisibility(View.GONE);
	}

	/**
	 * Calls validateTagInput again, which refreshes followTag; when the field is empty the error
	 * is logged and an empty map is returned.
	 */
	private HashMap<String, String> buildFollowParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		if (validateTagInput()) {
			params.put(
					"ownerId",
					PrefStore
							.getPreferences()
							.getString(
									MisPrefSettings.CRM_OWNERID.getId(),
									(String) MisPrefSettings.CRM_OWNERID
											.getDefaultValue()));
			params.put(
					"userName",
					PrefStore
							.getPreferences()
							.getString(
									MisPrefSettings.USER_NAME.getId(),
									(String) MisPrefSettings.USER_NAME
											.getDefaultValue()));
			params.put(
					"token",
					PrefStore.getPreferences().getString(
							MisPrefSettings.TOKEN.getId(),
							(String) MisPrefSettings.TOKEN.getDefaultValue()));
			params.put("followTag", followTag);
			params.put("opportunityId", baseInfo.getOpportunityId());

			// The remark is not trimmed, so only an empty string is skipped.
			String remark = remarkEdit.getText().toString();
			if (!TextUtils.isEmpty(remark)) {
				params.put("followRemarks", remark);
			}

		} else {
			AppLogger.logErrorTag("OppFollowActivity", "mBaseInfo is null");
		}

		return params;
	}

	/**
	 * Any non-empty field text passes, and its code comes from FollowTagDictionary.fromValue; an
	 * empty field fails and shows a prompt dialog.
	 */
	private boolean validateTagInput() {
		boolean passValidation = true;
		String tagText = tagListView.getText().toString();

		if (!TextUtils.isEmpty(tagText)) {
			followTag = FollowTagDictionary.fromValue(tagText);
			AppLogger.logDebugTag("tagCode", followTag);
		} else {
			passValidation = false;
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示")
					.setMessage((CharSequence) "请选择标签").show();
		}
		return passValidation;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_list_view:
			showTagPicker();
			break;
		case R.id.wuba_picker_confirm_img:
			confirmTagSelection();
			onSelectFinish();
			break;
		case R.id.wuba_picker_cancel_img:
			pickerLayout.setVisibility(View.GONE);
			pickerLayout.startAnimation(exitAnimation);
			onSelectFinish();
			break;
		case R.id.submit_btn:
			// Validated here so that no loading dialog or request starts without a tag.
			if (!validateTagInput()) {
				break;
			}
			showLoadingDialog(R.string.submiting_message, false, null);
			CrmApiRequests.opportunityFollowUp(buildFollowParams(),
					new FollowResultListener2(this), this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		titleBar = getTitleBar();
		titleBar.setTitleText("跟进商机");
		titleBar.setLeftBtnListener(new FollowCloseListener(this));
		titleBar.setRightLayoutVisiable(false);
		setCRMContentView(R.layout.wuba_act_crm_follow_opp);
		initViews();
		Intent intent = getIntent();
		// Read after initViews, which does not touch baseInfo; it is first needed when the request
		// is built.
		baseInfo = (BaseInfo) intent
				.getSerializableExtra("action_to_follow_base_info");
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.handleError(error);
	}

	@Override
	public void onSelectFinish() {
		remarkEdit.setFocusable(true);
		remarkEdit.setFocusableInTouchMode(true);
	}

	@Override
	public void onSelecting() {
		remarkEdit.setFocusable(false);
		remarkEdit.setFocusableInTouchMode(false);
	}
}
