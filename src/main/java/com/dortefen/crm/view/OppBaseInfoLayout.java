/*
 * Shows one opportunity's base record as a stacked card. `init` inflates the layout once and wires
 * long-press copying and tap handlers. `fillData` then copies each non-empty `BaseInfo` field into
 * its `TextView` and keeps the record for later clicks. Taps on the company name, the phone and
 * the two edit buttons go through the single `onClick` to listeners the host registers, so those
 * setters and `fillData` must run before the user can tap. The edit flag from `setEditDataEnable`
 * is read only inside `fillData`, where it decides the phone's call icon and the edit buttons'
 * visibility, so it must be set before `fillData`.
 */
package com.dortefen.crm.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.PhoneControlActivity;
import com.dortefen.crm.listener.AddUserListener;
import com.dortefen.crm.listener.EditComNameListener;
import com.dortefen.crm.listener.EditTelListener;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.util.AppUtil;

public class OppBaseInfoLayout extends LinearLayout implements OnClickListener {

	private ImageButton mEditTelIbtn;// 编辑电话
	private ImageButton mEditCompNameIbtn; // 编辑公司名称
	Context mContext;
	TextView mOppTiltleTxt, mCompanyNameTxt, mCompanyTelTxt, mCityTxt,
			mProdoctLineTxt, mStorageTypeTxt, mDonePercentTxt, mBaseIdTxt,
			mBindNameTxt, mOppStateTxt, mBusinessTxt, mTagTxt;
	LinearLayout mTagLayout;
	/**
	 * Defaults to true and is read only by `fillData`, so a change shows up only when `fillData`
	 * runs again.
	 */
	private boolean mEditDataEnable = true; // 标识公司名称和电话是否允许修改，true
											// 可以被修改

	public OppBaseInfoLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public OppBaseInfoLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		init();
	}

	public OppBaseInfoLayout(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		mContext = context;
		init();
	}

	// 商机基本信息
	private void init() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Inflated without a parent, so the root element's layout attributes in the XML are not
		// applied, and `addView` below gives it this `LinearLayout`'s default params.
		View base = LayoutInflater.from(mContext).inflate(
				R.layout.wuba_item_crm_baseinfo, null);
		mOppTiltleTxt = (TextView) base
				.findViewById(R.id.baseinfo_opp_title_txt);
		mCompanyNameTxt = (TextView) base
				.findViewById(R.id.baseinfo_company_name_txt);
		mCompanyTelTxt = (TextView) base
				.findViewById(R.id.baseinfo_company_tel_txt);
		mCityTxt = (TextView) base.findViewById(R.id.baseinfo_city_txt);
		mProdoctLineTxt = (TextView) base
				.findViewById(R.id.baseinfo_product_line_txt);
		mStorageTypeTxt = (TextView) base
				.findViewById(R.id.baseinfo_storage_type_txt);
		mDonePercentTxt = (TextView) base
				.findViewById(R.id.baseinfo_done_percent_txt);
		mBaseIdTxt = (TextView) base.findViewById(R.id.baseinfo_base_id_txt);
		mBindNameTxt = (TextView) base.findViewById(R.id.baseinfo_bind_name_txt);
		mOppStateTxt = (TextView) base.findViewById(R.id.baseinfo_opp_state_txt);
		mBusinessTxt = (TextView) base.findViewById(R.id.business_txt);
		mTagTxt = (TextView) base.findViewById(R.id.tag_txt);
		mTagLayout = (LinearLayout) base.findViewById(R.id.tag_layout);

		mEditCompNameIbtn = (ImageButton) base
				.findViewById(R.id.edit_company_name_ibtn);
		mEditTelIbtn = (ImageButton) base.findViewById(R.id.edit_tel_ibtn);

		// Each copyable field gets its own listener instance; the industry and tag texts get none,
		// so a long press does not copy them.
		mOppTiltleTxt.setOnLongClickListener(new LongClickListener());
		mCompanyNameTxt.setOnLongClickListener(new LongClickListener());
		mCompanyTelTxt.setOnLongClickListener(new LongClickListener());
		mCityTxt.setOnLongClickListener(new LongClickListener());
		mProdoctLineTxt.setOnLongClickListener(new LongClickListener());
		mStorageTypeTxt.setOnLongClickListener(new LongClickListener());
		mDonePercentTxt.setOnLongClickListener(new LongClickListener());
		mBaseIdTxt.setOnLongClickListener(new LongClickListener());
		mBindNameTxt.setOnLongClickListener(new LongClickListener());
		mOppStateTxt.setOnLongClickListener(new LongClickListener());

		mEditCompNameIbtn.setOnClickListener(this);
		mEditTelIbtn.setOnClickListener(this);
		// The name text shares `onClick` with its edit button and acts the same when tapped, while
		// a tap on the phone text starts a call instead of an edit.
		mCompanyNameTxt.setOnClickListener(this);
		mCompanyTelTxt.setOnClickListener(this);

		addView(base);
	}

	/**
	 * Copies the long-pressed text, trimmed, to the clipboard and toasts which field was copied;
	 * it casts the view to `TextView`, so it must only be attached to `TextView`s.
	 */
	public class LongClickListener implements OnLongClickListener {
		public LongClickListener() {
		}

		@Override
		public boolean onLongClick(View v) {
			ClipboardManager cmb = (ClipboardManager) (mContext
					.getSystemService(Context.CLIPBOARD_SERVICE));
			TextView clickText = (TextView) v;
			cmb.setText(clickText.getText().toString().trim());
			String title = getTitle(v.getId());
			AppUtil.showToast(mContext, "已将 " + title + " 复制到剪切板", false);
			// Returning true consumes the long press, so on the name and phone views the tap's
			// onClick does not also fire after the copy.
			return true;
		}

		/**
		 * Maps a view id to the label shown in the toast; any id outside the ten listed falls to
		 * `default` and yields an empty label.
		 */
		public String getTitle(int resId) {
			String title = "";
			switch (resId) {
			case R.id.baseinfo_opp_title_txt:
				title = "商机主题";
				break;
			case R.id.baseinfo_company_name_txt:
				title = "公司名称";
				break;
			case R.id.baseinfo_company_tel_txt:
				title = "公司电话";
				break;
			case R.id.baseinfo_city_txt:
				title = "城市";
				break;
			case R.id.baseinfo_product_line_txt:
				title = "产品线";
				break;
			case R.id.baseinfo_storage_type_txt:
				title = "库类型";
				break;
			case R.id.baseinfo_opp_state_txt:
				title = "商机状态";
				break;
			case R.id.baseinfo_bind_name_txt:
				title = "绑定人";
				break;
			case R.id.baseinfo_done_percent_txt:
				title = "完成度";
				break;
			case R.id.baseinfo_base_id_txt:
				title = "基准线索ID";
				break;
			default:
				break;
			}
			return title;
		}

	}

	/**
	 * Last record passed to `fillData`; `onClick` reads its telephone when the phone text is
	 * tapped.
	 */
	private BaseInfo mInfo;

	/**
	 * Each text is set only when its value is non-empty, so on a repeated call an empty value
	 * leaves the previous text in place; colors and the hidden tag row are likewise only ever set
	 * here, never restored.
	 */
	public void fillData(BaseInfo info) {
		mInfo = info;

		if (!TextUtils.isEmpty(info.getBasicLeadId())) {
			mBaseIdTxt.setText(info.getBasicLeadId());
		}

		if (!TextUtils.isEmpty(info.getCityName())) {
			mCityTxt.setText(info.getCityName());
		}
		if (!TextUtils.isEmpty(info.getCustomerName())) {
			mCompanyNameTxt.setText(info.getCustomerName());
		}
		if (!TextUtils.isEmpty(info.getTelephone())) {
			mCompanyTelTxt.setText(info.getTelephone());

			// For library type ids 5 and 6 with editing enabled, the number gets a call icon:
			// telephone 5551234 becomes "[call] 5551234", with characters 0 to 5 drawn as the
			// image.
			if (info.getLibraryTypeId() == 6 || info.getLibraryTypeId() == 5) {
				if (mEditDataEnable) { // 可云呼
					Drawable drawable = getResources().getDrawable(
							R.drawable.wuba_shuaidan_mianfei);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					ImageSpan imgSpan = new ImageSpan(drawable,
							ImageSpan.ALIGN_BASELINE);
					SpannableString sb = new SpannableString("[call] "
							+ info.getTelephone());
					sb.setSpan(imgSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					mCompanyTelTxt.setText(sb);
				} else {
					mCompanyTelTxt.setText(info.getTelephone());
				}
			} else {
				mCompanyTelTxt.setText(info.getTelephone());
			}
			mCompanyTelTxt.setOnClickListener(this);
		}
		if (!TextUtils.isEmpty(info.getIndustryName())) {
			mBusinessTxt.setText(info.getIndustryName());
		}

		// The tag row shows only when `getCrm25` returns 1; otherwise it is hidden, and nothing in
		// this class makes it visible again.
		if (info.getCrm25() == 1) {
			if (!TextUtils.isEmpty(info.getLevelName())) {
				mTagTxt.setText(info.getLevelName());
			}
		} else {
			mTagLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(info.getOpportunityStage())) {
			mDonePercentTxt.setText(info.getOpportunityStage());
			// A stage text containing "100%" is drawn in the orange color; any other stage keeps
			// the default color.
			if (info.getOpportunityStage().contains("100%")) {
				mDonePercentTxt.setTextColor(mContext.getResources().getColor(
						R.color.color_fc8529));
			}
		}
		if (!TextUtils.isEmpty(info.getStatusName())) {
			// Status id 1 with `isLocked` 1 gets the locked suffix and, by the checks below, the
			// orange color. Status id 1 when unlocked keeps the plain name and default color. Any
			// other status id is orange but has no suffix.
			if (info.getStatusId() == 1 && info.getIsLocked() == 1) {
				mOppStateTxt.setText(info.getStatusName() + "(已锁定)");
			} else {
				mOppStateTxt.setText(info.getStatusName());
			}
		}
		if (info.getIsLocked() == 1) {
			mOppStateTxt.setTextColor(mContext.getResources().getColor(
					R.color.color_fc8529));
		}
		if (info.getStatusId() != 1) {
			mOppStateTxt.setTextColor(mContext.getResources().getColor(
					R.color.color_fc8529));
		}
		if (!TextUtils.isEmpty(info.getOpportunityName())) {
			mOppTiltleTxt.setText(info.getOpportunityName());
		}
		if (!TextUtils.isEmpty(info.getProductTypeName())) {
			mProdoctLineTxt.setText(info.getProductTypeName());
		}
		if (!TextUtils.isEmpty(info.getLibraryType())) {
			mStorageTypeTxt.setText(info.getLibraryType());
		}
		// Library type ids 1, 3, 7 and 8 get the orange color; every other id keeps the layout's
		// default.
		switch (info.getLibraryTypeId()) {
		case 1:
		case 3:
		case 7:
		case 8:
			mStorageTypeTxt.setTextColor(mContext.getResources().getColor(
					R.color.color_fc8529));
			break;
		}
		if (!TextUtils.isEmpty(info.getOwnerName())) {
			mBindNameTxt.setText(info.getOwnerName());
		}

		// The edit buttons appear only for library type ids 5 and 6 while editing is enabled, the
		// same cases in which the phone gets its call icon.
		if (mEditDataEnable) { // 可用
			if (info.getLibraryTypeId() == 6 || info.getLibraryTypeId() == 5) {
				mEditTelIbtn.setVisibility(View.VISIBLE);
				mEditCompNameIbtn.setVisibility(View.VISIBLE);
			} else {
				mEditTelIbtn.setVisibility(View.GONE);
				mEditCompNameIbtn.setVisibility(View.GONE);
			}
		} else {
			mEditTelIbtn.setVisibility(View.GONE);
			mEditCompNameIbtn.setVisibility(View.GONE);
		}
	}

	private EditComNameListener mEditComNameListener;

	public void setOnEditComNameListener(EditComNameListener editListener) {
		this.mEditComNameListener = editListener;
	}

	private EditTelListener mEditTelListener;

	public void setOnEditTelListener(EditTelListener editListener) {
		this.mEditTelListener = editListener;
	}

	private AddUserListener mCloudCallListener;

	public void setOnCloudCallListener(AddUserListener callListener) {
		this.mCloudCallListener = callListener;
	}

	/**
	 * The company name text and its edit button both call the name listener, which must already be
	 * registered. A tap on the phone text needs `fillData` to have run, because it reads the
	 * stored record.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_company_name_ibtn:
			mEditComNameListener.onEditCompanyName();
			break;
		case R.id.baseinfo_company_name_txt:
			mEditComNameListener.onEditCompanyName();
			break;
		case R.id.edit_tel_ibtn:
			mEditTelListener.onEditTel();
			break;
		case R.id.baseinfo_company_tel_txt:
			// The record's single number fills both the mobile and the telephone of a new
			// `Contact`, and the call type is passed as null, whereas `OppContactsLayout` passes a
			// type string.
			Contact mContact = new Contact();
			mContact.setMobilePhone(mInfo.getTelephone());
			mContact.setTelephone(mInfo.getTelephone());
			mCloudCallListener.onCallContact(mContact, null);
		default:
			break;
		}
	}

	private void cloudCall(BaseInfo info) {
		Intent intent = new Intent(mContext, PhoneControlActivity.class);
		intent.putExtra("action_phone_name",
				info.getCustomerName());
		intent.putExtra("action_phone_type", "");
		intent.putExtra("action_phone_num",
				info.getTelephone());
		intent.putExtra("baseinfo", info);

		intent.putExtra("c_name", info.getCustomerName());

		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(
				R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}

	private void dial(BaseInfo info) {
		Intent intent = new Intent(mContext, PhoneControlActivity.class);
		intent.putExtra("action_phone_name",
				info.getCustomerName());
		intent.putExtra("action_phone_type",
				"phone_type_tel");
		intent.putExtra("action_phone_num",
				info.getTelephone());

		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(
				R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}

	/**
	 * 标识公司名称和电话是否允许修改
	 * 
	 * @param ret
	 *            true 可以被修改
	 */
	public void setEditDataEnable(boolean ret) {
		// Takes effect only on the next `fillData` call.
		mEditDataEnable = ret;
	}
}
