/*
 * Shows one follow-up record (tag, subject, creator, time) as a list row and lets the user start a
 * chat with its creator. init inflates the row and keeps its text views, and fillData fills them
 * and makes the creator name clickable. Clicking it sends getParams to getUserNameByBspId.
 * GetUserNameByBspListener parses the returned user name and opens an MXAPI chat with this layout
 * as the callback. Request failures go to the hosting BaseActivity's error handler.
 */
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
import com.dortefen.crm.model.crm.FollowRecord;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.util.HashMap;

public class OppFollowUpLayout extends LinearLayout implements MXApiCallback,
		ErrorListener {
	Context mContext;

	TextView mTagNameTxt;
	TextView mThemeTxt;
	TextView mCreatorTxt;
	TextView mCreateTimeTxt;

	public OppFollowUpLayout(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public OppFollowUpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public OppFollowUpLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	/**
	 * Combines the stored owner id, user name and token, each with its preference default, with
	 * the creator's bspId. The target bspId is logged before returning.
	 */
	final HashMap<String, String> getParams(FollowRecord record) {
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
		AppLogger.logDebugTag("to_bspid", record.getCreatedByBspId());
		return params;
	}

	/**
	 * Full width and content height, the same row sizing used by the 2.5 follow-up layout.
	 */
	private void init() {
		LayoutParams desParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(desParams);
		// Inflated with no parent, so the item root's layout params are dropped, and addView
		// attaches it with default params.
		View desView = LayoutInflater.from(mContext).inflate(
				R.layout.wuba_item_crm_follow_record_list, null);
		mTagNameTxt = (TextView) desView
				.findViewById(R.id.follow_record_tag_txt);
		mThemeTxt = (TextView) desView.findViewById(R.id.follow_record_theme_txt);
		mCreatorTxt = (TextView) desView
				.findViewById(R.id.follow_record_creator_txt);
		mCreateTimeTxt = (TextView) desView
				.findViewById(R.id.follow_record_create_time_txt);
		addView(desView);

	}

	public void fillData(final FollowRecord record) {
		// Fields are written only when non-empty, so an empty value keeps whatever text the view
		// already showed.
		if (!TextUtils.isEmpty(record.getFollowTag())) {
			mTagNameTxt.setText(record.getFollowTag());
		}
		if (!TextUtils.isEmpty(record.getSubject())) {
			mThemeTxt.setText(record.getSubject());
		}
		if (!TextUtils.isEmpty(record.getCreatedByName())) {
			mCreatorTxt.setText(record.getCreatedByName());
			// The listener exists only when a creator name is shown, so a record without one has
			// no chat entry point.
			mCreatorTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 不能与自己聊天
					if (TextUtils.equals(record.getCreatedByBspId(), PrefStore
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
						// TextUtils.equals treats null safely, so a record with a null bspId
						// counts as another user and still sends the lookup with that null bspId.
						// Success goes to the static listener, and errors go to onErrorResponse.
						CrmApiRequests.getUserNameByBspId(getParams(record),
								new GetUserNameByBspListener(OppFollowUpLayout.this),
								OppFollowUpLayout.this);

					}

				}
			});
		}
		if (!TextUtils.isEmpty(record.getCreatedOn())) {
			mCreateTimeTxt.setText(record.getCreatedOn());

		}
	}

	/**
	 * Chat callbacks for success, failure and loading take no action.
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

	/**
	 * Requires mContext to be a BaseActivity, whose shared callback handles the error.
	 */
	@Override
	public void onErrorResponse(VolleyError arg0) {
		((BaseActivity) mContext).callback.handleError(arg0);

	}

	// 获取名字
	static class GetUserNameByBspListener implements ResponseListener<String> {
		final OppFollowUpLayout layout;

		GetUserNameByBspListener(OppFollowUpLayout layout) {
			this.layout = layout;
		}

		/**
		 * The static listener holds the layout explicitly and uses it for its Context and as the
		 * chat callback.
		 */
		@Override
		public void onResponse(String response) {
			// 解析获取userName
			String data = JSON.parseObject(response).getString("data");
			// data is read as text and then parsed again, which accepts either a nested object or
			// a JSON string.
			String userName = JSON.parseObject(data).getString("userName");
			// A chat opens only for a non-empty user name; otherwise nothing is shown.
			if (!TextUtils.isEmpty(userName)) {
				AppLogger
						.logDebugTag(
								"my_bspid",
								PrefStore
										.getPreferences()
										.getString(
												MisPrefSettings.BSP_ID.getId(),
												(String) MisPrefSettings.BSP_ID
														.getDefaultValue()));
				MXAPI.getInstance(layout.mContext).chat(
						new String[] { userName }, layout);
			}

		}

	}
}
