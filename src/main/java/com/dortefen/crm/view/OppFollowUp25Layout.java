package com.dortefen.crm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.FollowRecord25;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.HashMap;

/**
 * 跟进记录
 * 
 */
public class OppFollowUp25Layout extends LinearLayout implements MXApiCallback,
		ErrorListener {

	Context mContext;
	TextView mSubjectTxt;
	TextView mStageTxt;
	TextView mDetailTxt;
	TextView mNameTxt;
	TextView mTimeTxt;

	public OppFollowUp25Layout(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public OppFollowUp25Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public OppFollowUp25Layout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	/**
	 * Request parameters for looking up a user name: the current owner, user name and token from
	 * preferences, plus the bspId of the record's creator.
	 */
	final HashMap<String, String> getParams(FollowRecord25 record) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", record.getCreatedByBspId());
		return params;
	}

	private void init() {
		LayoutParams desParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(desParams);
		// Inflated without a root, so the item root's own layout_ attributes are dropped and
		// addView gives it full-width parameters.
		View desView = LayoutInflater.from(mContext).inflate(
				R.layout.wuba_25_follw_up_page_item, null);
		mSubjectTxt = (TextView) desView.findViewById(R.id.subject_txt);
		mStageTxt = (TextView) desView.findViewById(R.id.stage_txt);
		mDetailTxt = (TextView) desView.findViewById(R.id.detail_txt);
		mNameTxt = (TextView) desView.findViewById(R.id.follow_name_txt);
		mTimeTxt = (TextView) desView.findViewById(R.id.follow_time_txt);
		addView(desView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Empty fields leave the earlier text in place, so a reused view keeps the previous record's
	 * values for those fields.
	 */
	public void fillData(final FollowRecord25 record) {
		if (!TextUtils.isEmpty(record.getCreatedByName())) {
			mNameTxt.setText(record.getCreatedByName());
		}
		if (!TextUtils.isEmpty(record.getTitle())) {
			mSubjectTxt.setText(record.getTitle());
		}
		if (!TextUtils.isEmpty(record.getStageDirectionString())) {
			mStageTxt.setText(record.getStageDirectionString());
		}
		if (!TextUtils.isEmpty(record.getSubject())) {
			mDetailTxt.setText(record.getSubject());
		}
		// The click listener is attached only when a creator name exists. An empty name leaves any
		// listener set by an earlier record.
		if (!TextUtils.isEmpty(record.getCreatedByName())) {
			mNameTxt.setText(record.getCreatedByName());
			mNameTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty creator bspId shows a "no data" toast instead of starting a chat.
					if (!TextUtils.isEmpty(record.getCreatedByBspId())) {
						// 不能与自己聊天
						if (record
								.getCreatedByBspId()
								.equals(PrefStore
										.getPreferences()
										.getString(
												MisPrefSettings.BSP_ID.getId(),
												(String) MisPrefSettings.BSP_ID
														.getDefaultValue()))) {
							// mContext is the opportunity or the nearby detail screen; the same cast
							// is made in onErrorResponse.
							SimpleDialogFragment
									.createBuilder(mContext,
											((BaseActivity) mContext)
													.getSupportFragmentManager())
									.setTitle("温馨提示").setMessage((CharSequence) "不能与自己聊天").show();
						} else {// 跳转至聊天
							// The reply goes to GetUserNameByBspListener; request errors come back
							// to this layout's onErrorResponse.
							CrmApiRequests.getUserNameByBspId(
									getParams(record), new GetUserNameByBspListener(OppFollowUp25Layout.this), OppFollowUp25Layout.this);
						}
					} else {
						AppUtil.showToast(mContext, "没有数据", false);
					}

				}
			});
		}
		if (!TextUtils.isEmpty(record.getCreatedOn())) {
			mTimeTxt.setText(record.getCreatedOn());
		}
	}

	/**
	 * Chat callbacks from MXAPI are received here but take no action.
	 */
	@Override
	public void onSuccess() {

	}

	@Override
	public void onFail(MXError arg0) {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		((BaseActivity) mContext).callback
				.handleError(error);

	}
	
	/**
	 * A static class holding an explicit reference to the layout, which it uses for the Context
	 * and as the chat callback.
	 */
	static class GetUserNameByBspListener implements ResponseListener<String>{

		final OppFollowUp25Layout layout;
		
		GetUserNameByBspListener(OppFollowUp25Layout layout){
			this.layout = layout;
		}
		@Override
		public void onResponse(String response) {
			// 解析获取userName
			String data = JSON.parseObject(response).getString(
					"data");
			String userName = JSON
					.parseObject(data).getString(
							"userName");
			if (!TextUtils.isEmpty(userName)) {
				AppLogger.logDebugTag(
						"my_bspid",
						PrefStore
								.getPreferences()
								.getString(
										MisPrefSettings.BSP_ID
												.getId(),
										(String) MisPrefSettings.BSP_ID
												.getDefaultValue()));
				// Opens a chat with the one resolved user; nothing happens when userName is empty.
				MXAPI.getInstance(layout.mContext).chat(
						new String[] { userName }, layout);
			}
			
		}
		
	}
}
