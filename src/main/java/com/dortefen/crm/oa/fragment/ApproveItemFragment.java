/*
 * Shows one approval work item inside ApproveDetailActivity and lets the user act on it. lazyLoad
 * reads the position, the list type and the item id from the arguments. It then takes the form
 * from the activity's static itemList cache, or fetches it with NetHelper.getApproveDetail and
 * caches it. fillData renders the form. Agree and reject open an opinion panel and store the
 * chosen decision as the confirm button's tag, which submit reads later. The add and replace
 * buttons pick a user through MXAPI, keep it in mSelectUser and ask for confirmation in a dialog.
 * Finished or vanished items are reported through mRemoveListener.
 */
package com.dortefen.crm.oa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.MXUser;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.UserCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.eventbus.event.OaItemStateChangeEvent;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.NetHelper;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.oa.DownloadListener;
import com.dortefen.crm.oa.RemoveListener;
import com.dortefen.crm.oa.activity.ApproveDetailActivity;
import com.dortefen.crm.oa.adapter.CurOpinionAdapter;
import com.dortefen.crm.oa.adapter.OpinionAdapter;
import com.dortefen.crm.oa.model.ApproveForm;
import com.dortefen.crm.oa.model.BriefItem;
import com.dortefen.crm.oa.model.Opinion;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.ChannelUtil;
import com.dortefen.crm.util.DeviceUtil;
import com.dortefen.crm.util.ListViewUtils;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.BriefInfoItemView;
import com.dortefen.crm.view.EditTextPreIme;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;
import com.dortefen.crm.view.ListInfoItemView;
import com.dortefen.crm.view.ListViewForScrollView;
import com.dortefen.crm.view.SoftInputHideListener;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for its own views, MXAPI chat callbacks, network failures of the approve,
 * attachment and delegate requests, soft-keyboard hiding and dialog buttons.
 */
public class ApproveItemFragment extends BaseFragment implements View.OnClickListener, MXApiCallback, ErrorListener, SoftInputHideListener, DialogButtonListener {

	/**
	 * Stored as the confirm button's tag by agree() or reject(); submit() compares against these
	 * to pick control value 1 or 0.
	 */
	private static final String TAG_AGREE = "agree";
	private static final String TAG_REFUSE = "refuse";

	/**
	 * Argument keys; CONTENT_KEY holds the work item id and APPROVE_POSITION the index into
	 * ApproveDetailActivity.itemList.
	 */
	public final static String CONTENT_KEY = "approve_form_id";
	public final static String APPROVE_POSITION = "approve_form_position";
	public final static String APPROVE_DETAIL = "approve_form_detail";
	/**
	 * Called when the item should leave the list: after a successful approve or replace, or when a
	 * detail request fails with business code "2" or "3". Only the two-argument constructor sets
	 * it.
	 */
	RemoveListener mRemoveListener;
	/**
	 * Receives the attachment URL and size; null-checked before use, since the no-arg constructor
	 * leaves it unset.
	 */
	DownloadListener mDownLoadListener;
	/**
	 * Opinion-entry panel; it and mBottomBar swap visibility between agree/reject and
	 * onSoftHidden, and getSoftState reads its visibility.
	 */
	RelativeLayout mAddPersonLayout;
	LinearLayout mBottomBar;
	ErrorMessageView errorView;
	/**
	 * Work item id from the arguments, reused by the error view's reload.
	 */
	String itemsId;
	/**
	 * Key into ApproveDetailActivity.itemList, and the position carried by OaItemStateChangeEvent.
	 */
	int mPosition;
	private View mFragmentView;

	private TextView mFileNameTxt;
	private TextView mFormNameTxt;
	private TextView mNameTxt;
	private ImageView mAvatorImg;
	private TextView mDepartmentTxt;
	private TextView mPhoneTxt;
	private Button mAgreeBtn;
	private Button mRejectBtn;
	ImageButton mAddIbtn;
	private Button mConfirmBtn;
	private EditTextPreIme mOpinionEdit;
	private LinearLayout mListContainer;
	private LinearLayout mBriefContainer;
	private ListViewForScrollView mOpinionLv;
	private TextView mListHeader;
	private LinearLayout mCurLayout;
	private ListView mCurListLv;
	ImageButton mReplaceIbtn;
	private ImageView mAttachImage;
	private LinearLayout mAttachLayout;
	private TextView mDetail;
	/**
	 * Outer bottom layout; hidden when mType is 1 and shown otherwise, in both onViewCreated and
	 * fillData.
	 */
	private View bottombar;

	ApproveDetailActivity mActivity;
	/**
	 * Form that the action requests build their parameters from; assigned when a detail response
	 * parses to a non-null form.
	 */
	ApproveForm mForm;
	/**
	 * Form found in the activity cache by lazyLoad; onResume redraws from it.
	 */
	private ApproveForm item;

	private static final String TAG = "ApproveItemFragment";

	/**
	 * Keeps the listeners for item removal and attachment download.
	 */
	public ApproveItemFragment(RemoveListener removeListener, DownloadListener listener) {
		this.mRemoveListener = removeListener;
		this.mDownLoadListener = listener;
	}

	/**
	 * Leaves both listeners null.
	 */
	public ApproveItemFragment() {
	}

	/**
	 * Marks the confirm button as agree, swaps the bottom bar for the opinion panel and prefills
	 * the opinion. It moves the cursor to the end of the text, opens the keyboard and enables
	 * adding a signer.
	 */
	private void agree() {
		mConfirmBtn.setTag(TAG_AGREE);
		mBottomBar.setVisibility(View.INVISIBLE);
		mAddPersonLayout.setVisibility(View.VISIBLE);
		mOpinionEdit.requestFocus();
		mOpinionEdit.setText("同意。");
		// setSelection with the text length puts the cursor after the prefilled text, so typing
		// appends to it.
		mOpinionEdit.setSelection(mOpinionEdit.getText().toString().length());
		((ApproveDetailActivity) getActivity()).showSoftInput();
		mAddIbtn.setEnabled(true);
	}

	/**
	 * Opens an MXAPI chat with the handler login string of mForm; failures come back to onFail in
	 * this class.
	 */
	private void chat() {
		MXAPI.getInstance(mActivity).chat(new String[] { mForm.getOpUserLoginName() }, this);
	}

	private void dail() {
	}

	/**
	 * Renders a form into the views and closes the activity's loading dialog. The same dialog is
	 * closed in the catch block, so an exception anywhere still dismisses it. The method is called
	 * after a network load, from the cache and again from onResume, so every container is cleared
	 * before it is rebuilt.
	 */
	final void fillData(ApproveForm form) {

		try {
			if (!TextUtils.isEmpty(form.getFileName())) {
				mAttachLayout.setVisibility(View.VISIBLE);
				mAttachImage.setVisibility(View.VISIBLE);
				mFileNameTxt.setText(form.getFileName());
			} else {
				mAttachLayout.setVisibility(View.GONE);
			}
			mDetail.setVisibility(View.VISIBLE);

			mBottomBar.setVisibility(View.VISIBLE);
			mBriefContainer.setVisibility(View.VISIBLE);
			mCurLayout.setVisibility(View.VISIBLE);
			// mType 1 is the sent list; only other lists get the bottom action layout.
			if (mType == 1) {// 已发送
				bottombar.setVisibility(View.GONE);
			} else {// 待审批
				bottombar.setVisibility(View.VISIBLE);
			}
			if (mType == 1) {
				mCurLayout.setVisibility(View.VISIBLE);
			} else {
				mCurLayout.setVisibility(View.GONE);
				// Only the exact value "open" shows the replace button; an empty value or any
				// other value hides it.
				if (!TextUtils.isEmpty(form.getReplaceDelegate()) && form.getReplaceDelegate().equals("open")) {
					mReplaceIbtn.setVisibility(View.VISIBLE);
				} else {
					mReplaceIbtn.setVisibility(View.GONE);
				}
				// Adding a signer follows the same rule, with insertDelegate deciding whether the
				// button is enabled.
				if (!TextUtils.isEmpty(form.getInsertDelegate()) && form.getInsertDelegate().equals("open")) {
					mAddIbtn.setEnabled(true);
				} else {
					mAddIbtn.setEnabled(false);
				}
			}
			if (!TextUtils.isEmpty(form.getCreateLoginName())) {
				// The avatar URL is the configured host string followed by "photos/" and the
				// creator's login name; for login "abc" that is host + "photos/abc".
				ImageLoader.getInstance().displayImage(getResources().getString(R.string.client_conf_http_host) + "photos/" + form.getCreateLoginName(), mAvatorImg,
						MisApplication.getInstance().getDisplayImageOptions());
			}

			if (!TextUtils.isEmpty(form.getCreateUserName())) {
				mNameTxt.setText(form.getCreateUserName());
			}

			if (!TextUtils.isEmpty(form.getCreateDeptName())) {
				mDepartmentTxt.setText(form.getCreateDeptName());
			}

			if (!TextUtils.isEmpty(form.getCreatePhoneNumber())) {
				mPhoneTxt.setText(form.getCreatePhoneNumber());
			}

			if (!TextUtils.isEmpty(form.getName())) {
				mFormNameTxt.setText(form.getName());
			}
			// The three handler fields are split on the same separator, so index i of each array
			// describes the same handler. The name and department arrays stay null when their
			// field is empty, and the adapter gets them as null.
			if (!TextUtils.isEmpty(form.getOpUserLoginName())) {
				// several current handlers are joined by this separator
				String[] ops = form.getOpUserLoginName().split("\u03be");
				String[] userNames = null;
				if (!TextUtils.isEmpty(form.getOpUserName())) {
					userNames = form.getOpUserName().split("\u03be");
				}
				String[] oplist = null;
				if (!TextUtils.isEmpty(form.getOpDeptName())) {
					oplist = form.getOpDeptName().split("\u03be");
				}
				// Each split array goes to the adapter together with the arrival date.
				CurOpinionAdapter adapter = new CurOpinionAdapter(mActivity, userNames, ops, oplist, form.getArriveDate());
				mCurListLv.setAdapter(adapter);
				ListViewUtils.updateHeight(mCurListLv);
			}
			// Overrides the earlier mCurLayout settings: the current-handler list shows only for
			// workflow state 1 in the sent list.
			if (form.getWorkFlowState() == 1 && mType == 1) {
				mCurLayout.setVisibility(View.VISIBLE);
			} else {
				mCurLayout.setVisibility(View.GONE);
			}
			// Cleared first so that redrawing from onResume does not add the rows twice.
			mListContainer.removeAllViews();

			List<BriefItem> items = form.getListInfo();
			if (items != null && items.size() > 0) {
				mListContainer.setVisibility(View.VISIBLE);
				for (BriefItem item : items) {
					// A key containing "--" becomes a divider line instead of a data row; list
					// rows show only the value.
					if (!TextUtils.isEmpty(item.getKey()) && item.getKey().contains("--")) {
						View resview = LayoutInflater.from(mActivity).inflate(R.layout.wuba_view_oa_brief_line, null);
						mListContainer.addView(resview);
					} else {
						ListInfoItemView view = new ListInfoItemView(mActivity);
						if (!TextUtils.isEmpty(item.getValue())) {
							view.setValueText(item.getValue());
						}
						mListContainer.addView(view);
					}
				}
			} else {
				mListContainer.setVisibility(View.GONE);
			}
			mBriefContainer.removeAllViews();
			mBriefContainer.removeAllViewsInLayout();
			List<BriefItem> briefInfoJson = form.getBriefInfo();
			// An empty or null list hides the container. The VISIBLE state for a non-empty list
			// was already set near the top of the method.
			if (briefInfoJson != null && briefInfoJson.size() != 0) {
				for (BriefItem item : briefInfoJson) {
					if (!TextUtils.isEmpty(item.getKey()) && item.getKey().contains("--")) {
						View resview = LayoutInflater.from(mActivity).inflate(R.layout.wuba_view_oa_brief_line, null);
						mBriefContainer.addView(resview);
					} else {
						// Brief rows show the key followed by " :" and then the value; each part
						// is set only when it is non-empty.
						BriefInfoItemView view = new BriefInfoItemView(mActivity);
						if (!TextUtils.isEmpty(item.getKey())) {
							view.setKeyText(item.getKey() + " :");
						}
						if (!TextUtils.isEmpty(item.getValue())) {
							view.setValueText(item.getValue());
						}
						mBriefContainer.addView(view);
					}
				}
			} else {
				mBriefContainer.setVisibility(View.GONE);
			}
			mBriefContainer.invalidate();

			List<Opinion> approvejson = form.getApprovejson();
			// Any non-null list, even an empty one, shows the opinion header and adapter.
			if (approvejson != null) {
				mListHeader.setVisibility(View.VISIBLE);
				OpinionAdapter adapter = new OpinionAdapter(mActivity, approvejson);
				mOpinionLv.setAdapter(adapter);
			} else {
				mListHeader.setVisibility(View.GONE);
			}
			mActivity.dismissLoadingDialog();

		} catch (Exception e) {
			e.printStackTrace();
			mActivity.dismissLoadingDialog();
		}
	}

	/**
	 * Builds the download-file request. ckey is StringUtils.hash of bspId, file URL, file name and
	 * flow path concatenated in that order, so changing any value or the order changes the hash.
	 */
	private HashMap<String, String> getAttachParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		// bspId, userName and token come from the shared preferences, falling back to each
		// setting's default value.
		String bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue());
		params.put("bspId", bspId);
		params.put("type", "downLoadFile");
		params.put("fileUrl", mForm.getFileUrl());
		params.put("fileName", mForm.getFileName());
		params.put("flowPath", mForm.getFlowPath());
		params.put("ckey", StringUtils.hash(bspId + mForm.getFileUrl() + mForm.getFileName() + mForm.getFlowPath()));

		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		return params;
	}

	/**
	 * Builds the approve request, where control 1 means agree and 0 means refuse, as called from
	 * submit. The trimmed opinion is sent and also hashed into ckey, concatenated as bspId +
	 * itemID + control + opinion + formId.
	 */
	private HashMap<String, String> getControlParams(int control) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "approve");
		String bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue());
		params.put("bspId", bspId);
		params.put("formPOId", mForm.getFormId() + "");
		params.put("workItemId", mForm.getItemID());
		params.put("shenpi", String.valueOf(control));
		params.put("p_remrk", mOpinionEdit.getText().toString().trim());
		params.put("p_leaderduty", "");
		params.put("from", DeviceUtil.getDeviceBrand(mActivity, ChannelUtil.getManufacturer()));

		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("ckey", StringUtils.hash(bspId + mForm.getItemID() + String.valueOf(control) + mOpinionEdit.getText().toString().trim()
				+ mForm.getFormId()));
		return params;
	}

	/**
	 * Builds the add-signer request for the picked login name. Here ckey concatenates itemID +
	 * bspId + jobId + formId, an order different from the approve request.
	 */
	private HashMap<String, String> getInsertParams(String jobId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("signPerson", jobId);
		String bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue());
		params.put("bspId", bspId);
		params.put("formPOId", mForm.getFormId() + "");
		params.put("workItemId", mForm.getItemID());
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("from", DeviceUtil.getDeviceBrand(mActivity, ChannelUtil.getManufacturer()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("ckey", StringUtils.hash(mForm.getItemID() + bspId + jobId + mForm.getFormId()));
		return params;
	}

	/**
	 * Builds the detail request; viewType is "handler" when mType is 0 and "send" for any other
	 * value. No ckey is sent.
	 */
	final HashMap<String, String> getParams(String itemId) {
		HashMap<String, String> params = new HashMap<String, String>();
		String bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue());
		params.put("bspId", bspId);
		params.put("type", "view");
		params.put("workItemId", itemId);
		if (mType == 0) {
			params.put("viewType", "handler"); // 待办
		} else {
			params.put("viewType", "send");// 已发送
		}
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));

		return params;
	}

	/**
	 * Same parameters and ckey order as getInsertParams; only the NetHelper call that receives
	 * them differs.
	 */
	private HashMap<String, String> getReplaceParams(String jobId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("signPerson", jobId);
		String bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue());
		params.put("bspId", bspId);
		params.put("formPOId", mForm.getFormId() + "");
		params.put("workItemId", mForm.getItemID());
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("from", DeviceUtil.getDeviceBrand(mActivity, ChannelUtil.getManufacturer()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("ckey", StringUtils.hash(mForm.getItemID() + bspId + jobId + mForm.getFormId()));
		return params;
	}

	/**
	 * Attaches this fragment to the buttons and the soft-input hide event, and gives the error
	 * view a reload that repeats the detail request.
	 */
	private void initListener() {
		mRejectBtn.setOnClickListener(this);
		mAgreeBtn.setOnClickListener(this);
		mAddIbtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		mOpinionEdit.setOnSoftInputOnHideListener(this);
		mReplaceIbtn.setOnClickListener(this);
		mAttachImage.setOnClickListener(this);
		errorView.setReloadListener(new onReloadListener() {

			@Override
			public void onReload() {
				// Same request and handling as the network branch of lazyLoad, using the stored
				// itemsId.
				NetHelper.getApproveDetail(getParams(itemsId), new ResponseListener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							AppLogger.logErrorTag("response", response);
							JSONObject js = JSON.parseObject(response);
							// The form is parsed from the "data" field of the response; a null
							// result leaves the screen unchanged.
							ApproveForm detail = JSON.parseObject(js.getString("data"), ApproveForm.class);
							if (detail != null) {
								mForm = detail;
								// Caching by position lets a later lazyLoad for this position skip
								// the network.
								ApproveDetailActivity.itemList.put(mPosition, detail);
								fillData(detail);
							}
						} catch (Exception e) {
							// A parse failure is reported to the activity callback as a ParseError
							// after the loading dialog is closed.
							e.printStackTrace();
							((ApproveDetailActivity) getActivity()).dismissLoadingDialog();
							((ApproveDetailActivity) getActivity()).callback.onError(new ParseError());
						}
						// Runs after both success and parse failure, so the error layout is hidden
						// either way.
						errorView.hideErrorLayout();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						mActivity.dismissLoadingDialog();
						mActivity.callback.onError(e);
						// A business error carries a JSON message; res_code "2" or "3" removes the
						// item. Other codes neither remove it nor show the reload layout, while
						// non-business errors show it.
						if (e instanceof BusinessError) {
							JSONObject jb = JSON.parseObject(e.getMessage());
							String code = jb.getString("res_code");
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("2") || code.equals("3")) {
									mRemoveListener.removed();
								}
							}
						} else {
							errorView.showReloadLayout();
						}
					}
				});

			}
		});

	}

	/**
	 * Mirrors agree() with the refuse tag. It disables adding a signer and uses GONE instead of
	 * INVISIBLE for the bottom bar.
	 */
	private void reject() {
		mConfirmBtn.setTag(TAG_REFUSE);
		mBottomBar.setVisibility(View.GONE);
		mAddPersonLayout.setVisibility(View.VISIBLE);
		mOpinionEdit.requestFocus();
		mOpinionEdit.setText("拒绝。");
		mOpinionEdit.setSelection(mOpinionEdit.getText().toString().length());
		((ApproveDetailActivity) getActivity()).showSoftInput();
		mAddIbtn.setEnabled(false);
	}

	/**
	 * Does nothing when no tag is set. An empty trimmed opinion only shows a prompt. On success it
	 * closes the dialog, shows a toast and removes the item; failures reach onErrorResponse of
	 * this class.
	 */
	private void submit() {
		String tag = (String) mConfirmBtn.getTag();
		if (tag != null && tag.equals(TAG_AGREE)) {
			// agree
			if (!TextUtils.isEmpty(mOpinionEdit.getText().toString().trim())) {// 同意
				mActivity.showLoadingDialog(R.string.being_approval, false, null);
				NetHelper.approve(getControlParams(1), new ResponseListener<String>() {

					@Override
					public void onResponse(String response) {
						mActivity.dismissLoadingDialog();
						AppUtil.showToast(mActivity, "审批成功", false);
						mRemoveListener.removed();
					}
				}, this);

			} else {
				AppUtil.showToast(mActivity, "请输入审批意见", false);
			}
		} else if (tag != null && tag.equals(TAG_REFUSE)) {
			// refuse
			if (!TextUtils.isEmpty(mOpinionEdit.getText().toString().trim())) {// 拒绝
				mActivity.showLoadingDialog(R.string.being_approval, false, null);
				NetHelper.approve(getControlParams(0), new ResponseListener<String>() {

					@Override
					public void onResponse(String response) {
						mActivity.dismissLoadingDialog();
						AppUtil.showToast(mActivity, "审批成功", false);

						mRemoveListener.removed();
					}
				}, this);

			} else {
				AppUtil.showToast(mActivity, "请输入审批意见", false);
			}
		}
	}

	/**
	 * Returns false while the opinion panel is visible and true otherwise.
	 */
	public boolean getSoftState() {
		if (mAddPersonLayout.getVisibility() == View.VISIBLE) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Set in onCreateView; lazyLoad returns early until it is true.
	 */
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	/**
	 * List type from the "approval_item_type" argument; 1 is the sent list and 0 the pending list.
	 */
	private int mType;

	/**
	 * Runs only when the view is prepared, isVisible from BaseFragment is true and mHasLoadedOnce
	 * is false. With an empty item id it reads the arguments and stops.
	 */
	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		mActivity = (ApproveDetailActivity) getActivity();
		mPosition = getArguments().getInt(APPROVE_POSITION);
		mType = getArguments().getInt("approval_item_type");
		itemsId = getArguments().getString(ApproveItemFragment.CONTENT_KEY);
		if (!TextUtils.isEmpty(itemsId)) {
			// A cached form for this position is drawn directly without a request.
			item = ApproveDetailActivity.itemList.get(mPosition);
			if (item != null) {
				fillData(item);
			} else {
				// The loading layout stays up until the response handlers hide it or swap it for
				// the reload layout.
				errorView.showLodingLayout();
				NetHelper.getApproveDetail(getParams(itemsId), new ResponseListener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							AppLogger.logErrorTag("response", response);
							JSONObject js = JSON.parseObject(response);
							ApproveForm detail = JSON.parseObject(js.getString("data"), ApproveForm.class);
							if (detail != null) {
								mForm = detail;
								ApproveDetailActivity.itemList.put(mPosition, detail);
								fillData(detail);
							}
						} catch (Exception e) {
							e.printStackTrace();
							((ApproveDetailActivity) getActivity()).dismissLoadingDialog();
							((ApproveDetailActivity) getActivity()).callback.onError(new ParseError());
						}
						errorView.hideErrorLayout();
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mActivity.dismissLoadingDialog();
						mActivity.callback.onError(error);
						if (error instanceof BusinessError) {
							JSONObject jb = JSON.parseObject(error.getMessage());
							String code = jb.getString("res_code");
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("2") || code.equals("3")) {
									mRemoveListener.removed();
								}
							}
						} else {
							errorView.showReloadLayout();
						}
					}
				});

			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Routes clicks by view id; ids without a case fall to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reject_btn: {
			reject();
			break;
		}
		case R.id.confirm_btn: {
			submit();
			break;
		}
		case R.id.loading_cancel: {
			mActivity.dismissLoadingDialog();
			break;
		}
		case R.id.agree_btn: {
			agree();
			break;
		}
		case R.id.add_ibtn: {
			// Opens the MXAPI user picker; a non-null pick is stored in mSelectUser and confirmed
			// through a dialog. Its positive button leads to onPositiveButtonClicked, which sends
			// the request for mSelectUser.
			MXAPI.getInstance(mActivity).selectUser(mActivity, "加签人员", false, true, new UserCallback() {

				@Override
				public void onResult(MXUser user) {
					if (user != null) {
						mSelectUser = user;
						SimpleDialogFragment
								.createBuilder(mActivity, getFragmentManager())
								.setTitle("温馨提示")
								.setMessage("是否要加签 " + user.getName() + "?")
								.setRequestCode(0)
								.setPositiveButtonText("确定")
								.setNegativeButtonText("取消")
								.setCancelable(false)
								.setTargetFragment(ApproveItemFragment.this, INSERT_DELEGATE)
								.setCancelableOnTouchOutside(true)
								.show();
					}

				}

				@Override
				public void onLoading() {

				}

				@Override
				public void onFail(MXError error) {

				}

				@Override
				public void onSuccess() {

				}

				@Override
				public void onResult(List<MXUser> users) {

				}
			});
			break;
		}
		case R.id.replace_ibtn: {
			// Same flow as adding a signer, with the replace request code. showAllowingStateLoss
			// lets the dialog commit even after the fragment state is saved.
			MXAPI.getInstance(mActivity).selectUser(mActivity, "转签人员", false, true, new UserCallback() {

				@Override
				public void onResult(MXUser user) {
					if (user != null) {
						mSelectUser = user;
						SimpleDialogFragment
								.createBuilder(mActivity, getFragmentManager())
								.setTitle("温馨提示")
								.setMessage("是否要转签 " + user.getName() + "?")
								.setRequestCode(0)
								.setPositiveButtonText("确定")
								.setNegativeButtonText("取消")
								.setCancelable(false)
								.setTargetFragment(ApproveItemFragment.this, REPLACE_DELEGATE)
								.setCancelableOnTouchOutside(true)
								.showAllowingStateLoss();
					}

				}

				@Override
				public void onLoading() {

				}

				@Override
				public void onFail(MXError error) {

				}

				@Override
				public void onSuccess() {

				}

				@Override
				public void onResult(List<MXUser> users) {

				}
			});
			break;
		}
		case R.id.avator_img: {
			MobclickAgent.onEvent(mActivity, "event_58mis_oa_user_detail");
			MXAPI.getInstance(mActivity).viewPersonInfo(mForm.getCreateLoginName());
			break;
		}
		case R.id.attach_img: {
			mActivity.showLoadingDialog(R.string.loading_message, false, null);
			// The response's data.dlurl and data.dlsize go to the download listener; a parse
			// failure only closes the dialog. Network failures reach onErrorResponse.
			NetHelper.dlAccessory(getAttachParams(), new ResponseListener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						mActivity.dismissLoadingDialog();
						JSONObject js = JSON.parseObject(response);
						JSONObject body = JSON.parseObject(js.getString("data"));
						String dlurl = body.getString("dlurl");
						Long dlsize = body.getLong("dlsize");
						if (mDownLoadListener != null) {
							mDownLoadListener.download(dlurl, dlsize);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mActivity.dismissLoadingDialog();
					}

				}
			}, this);

			break;
		}
		case R.id.cur_avator_img: {
			MobclickAgent.onEvent(mActivity, "event_58mis_oa_user_detail");
			MXAPI.getInstance(mActivity).viewPersonInfo(mForm.getOpUserLoginName());
			break;
		}
		case R.id.chat_ibtn: {
			chat();
			break;
		}
		case R.id.ceil_ibtn: {
			mActivity.showLoadingDialog(R.string.loading_message, false, null);
			dail();
			break;
		}
		case R.id.cur_name_txt: {
			MobclickAgent.onEvent(mActivity, "event_58mis_oa_user_detail");
			MXAPI.getInstance(mActivity).viewPersonInfo(mForm.getOpUserLoginName());
		}
		default:
			break;
		}

	}
	/**
	 * Last user picked by the add or replace picker; read when the dialog is confirmed.
	 */
	MXUser mSelectUser;

	/**
	 * Request codes told apart in onPositiveButtonClicked.
	 */
	private static final int INSERT_DELEGATE = 0;
	private static final int REPLACE_DELEGATE = 1;

	/**
	 * Inflates the layout only once and reuses it on later calls. errorView is bound here because
	 * lazyLoad, called just after, uses it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.wuba_item_oa_approve_detail, container, false);
			errorView = (ErrorMessageView) mFragmentView.findViewById(R.id.wuba_oa_detail_error_layout);
		}
		isPrepared = true;
		lazyLoad();
		// A view can have only one parent, so the reused view is detached from its old parent
		// before being returned.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
			parent.removeAllViews();
			parent.removeAllViewsInLayout();
		}
		return mFragmentView;
	}

	/**
	 * Shared failure handler for the approve, attachment and delegate requests: it closes the
	 * loading dialog and forwards the error to the activity callback.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		mActivity.dismissLoadingDialog();
		mActivity.callback.onError(error);
	}

	/**
	 * MXAPI failures, such as from chat, are shown as a toast with the error message.
	 */
	@Override
	public void onFail(MXError error) {
		AppUtil.showToast(mActivity, error.getMessage(), false);
	}

	@Override
	public void onLoading() {

	}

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
	 * For an insert, the response's insertDelegate and replaceDelegate flags update the two
	 * buttons, with "open" enabling or showing them. The flags are then posted as an
	 * OaItemStateChangeEvent for this position. A successful replace removes the item instead.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case INSERT_DELEGATE: {
			mActivity.showLoadingDialog(R.string.being_plus_sign, false, null);
			NetHelper.insertDelegate(getInsertParams(mSelectUser.getLoginName()), new ResponseListener<String>() {

				@Override
				public void onResponse(String response) {
					mActivity.dismissLoadingDialog();
					AppUtil.showToast(mActivity, "加签成功", false);
					JSONObject js = JSON.parseObject(response);
					String insertDelegate = js.getString("insertDelegate");
					String replaceDelegate = js.getString("replaceDelegate");
					if (!TextUtils.isEmpty(insertDelegate) && insertDelegate.equals("open")) {
						mAddIbtn.setEnabled(true);
					} else {
						mAddIbtn.setEnabled(false);
					}
					if (!TextUtils.isEmpty(replaceDelegate) && replaceDelegate.equals("open")) {
						mReplaceIbtn.setVisibility(View.VISIBLE);
					} else {
						mReplaceIbtn.setVisibility(View.INVISIBLE);
					}
					EventBus.getDefault().post(new OaItemStateChangeEvent(mPosition, insertDelegate, replaceDelegate));
				}
			}, this);
			break;

		}
		case REPLACE_DELEGATE: {
			mActivity.showLoadingDialog(R.string.being_turn_sign, false, null);
			NetHelper.replaceDelegate(getReplaceParams(mSelectUser.getLoginName()), new ResponseListener<String>() {

				@Override
				public void onResponse(String response) {
					mActivity.dismissLoadingDialog();
					AppUtil.showToast(mActivity, "转签成功", false);
					mRemoveListener.removed();
				}
			}, this);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Serializable data) {

	}

	/**
	 * Redraws only when lazyLoad found the form in the cache.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (item != null) {
			AppLogger.logErrorTag("onResume", "onResume");
			fillData(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * After 300 ms, posted on a Handler bound to the calling thread's Looper, it restores the
	 * agree/reject bar and hides the opinion panel.
	 */
	@Override
	public void onSoftHidden() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mBottomBar.setVisibility(View.VISIBLE);
				mAddPersonLayout.setVisibility(View.GONE);
			}
		}, 300);

	}

	@Override
	public void onSuccess() {

	}

	/**
	 * Binds the views and hides the data sections until fillData shows them, then attaches
	 * listeners.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mFileNameTxt = (TextView) view.findViewById(R.id.file_name_txt);
		mAttachLayout = (LinearLayout) view.findViewById(R.id.attach_layout);
		mListContainer = (LinearLayout) view.findViewById(R.id.listinfo_container);
		mListContainer.setVisibility(View.GONE);
		mBriefContainer = (LinearLayout) view.findViewById(R.id.brief_container);
		mBriefContainer.setVisibility(View.GONE);
		mDetail = (TextView) view.findViewById(R.id.detail_hint);
		mDetail.setVisibility(View.GONE);
		mAttachImage = (ImageView) view.findViewById(R.id.attach_img);
		mAttachImage.setVisibility(View.GONE);
		mRejectBtn = (Button) view.findViewById(R.id.reject_btn);
		mAgreeBtn = (Button) view.findViewById(R.id.agree_btn);
		mFormNameTxt = (TextView) view.findViewById(R.id.form_name_txt);
		mNameTxt = (TextView) view.findViewById(R.id.name_txt);
		mDepartmentTxt = (TextView) view.findViewById(R.id.detpart_txt);
		mPhoneTxt = (TextView) view.findViewById(R.id.phone_txt);
		mAvatorImg = (ImageView) view.findViewById(R.id.avator_img);
		mAddIbtn = (ImageButton) view.findViewById(R.id.add_ibtn);
		mOpinionEdit = (EditTextPreIme) view.findViewById(R.id.opinion_edit);
		mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
		mBottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
		mAddPersonLayout = (RelativeLayout) view.findViewById(R.id.add_person_layout);
		bottombar = view.findViewById(R.id.bottom_bar_layout);
		bottombar.setVisibility(View.GONE);
		mAddPersonLayout.setVisibility(View.GONE);

		mOpinionLv = (ListViewForScrollView) view.findViewById(R.id.approval_oppinion_lv);
		mListHeader = (TextView) view.findViewById(R.id.list_header);
		mListHeader.setVisibility(View.GONE);
		mReplaceIbtn = (ImageButton) view.findViewById(R.id.replace_ibtn);
		// The replace button starts INVISIBLE and fillData decides it from the form's
		// replaceDelegate flag.
		mReplaceIbtn.setVisibility(View.INVISIBLE);
		mCurLayout = (LinearLayout) view.findViewById(R.id.cur_layout);
		mCurLayout.setVisibility(View.GONE);
		mCurListLv = (ListView) view.findViewById(R.id.cur_op_list);
		initListener();
		if (mType == 1) {// 已发送
			bottombar.setVisibility(View.GONE);
		} else {// 待审批
			bottombar.setVisibility(View.VISIBLE);
		}


	}
}
