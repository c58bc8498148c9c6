/*
 * Shows one contact's name, landline, mobile and email, and makes each non-empty number or address
 * tappable. `fillData` fills the texts and attaches click handlers that capture the given
 * `Contact`. A phone tap goes to the registered call listener if there is one; otherwise it opens
 * `PhoneControlActivity` directly. The cloud-call flag is read only while `fillData` runs, so it
 * must be set first, whereas the listener is read on each tap.
 */
package com.dortefen.crm.view;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.PhoneControlActivity;
import com.dortefen.crm.listener.AddUserListener;
import com.dortefen.crm.model.crm.Contact;

public class OppContactsLayout extends LinearLayout {

	Context mContext;
	TextView mNameTxt, mTelTxt, mMobileTxt, mEmailTxt;
	/**
	 * Defaults to false, so numbers show without the call icon unless `setCloudCall(true)`
	 * precedes `fillData`.
	 */
	private boolean isCloudCall;
	public OppContactsLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public OppContactsLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		init();
	}

	public OppContactsLayout(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.wuba_item_crm_contact, null);
		mNameTxt = (TextView) view.findViewById(R.id.contact_name_txt);
		mTelTxt = (TextView) view.findViewById(R.id.contact_tel_txt);
		mMobileTxt = (TextView) view.findViewById(R.id.contact_mobile_txt);
		mEmailTxt = (TextView) view.findViewById(R.id.contact_email_txt);
		addView(view);
	}

	/**
	 * Fires an `ACTION_SEND` intent with the address as its only recipient, leaving the system to
	 * resolve which app handles it.
	 */
	final void sendMail(String mailAddress) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { mailAddress });
		mContext.startActivity(intent);
	}

	/**
	 * Only non-empty values are written and given click handlers, so an empty field keeps the
	 * layout's default text and does nothing when tapped.
	 */
	public void fillData(final Contact contact) {

		if (!TextUtils.isEmpty(contact.getContactFullName())) {
			mNameTxt.setText(contact.getContactFullName());
		}
		if (!TextUtils.isEmpty(contact.getTelephone())) {
			if(isCloudCall) {
				Drawable drawable= getResources().getDrawable(R.drawable.wuba_shuaidan_mianfei);  
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
				ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);  
				// The span covers the six characters of "[call]" (indices 0–5), so the icon
				// replaces the placeholder, and the number stays after the space.
				SpannableString sb = new SpannableString("[call] "+contact.getTelephone());  
				sb.setSpan(imgSpan,0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
				mTelTxt.setText(sb);  
			}else{
				mTelTxt.setText(contact.getTelephone());
			}
			mTelTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no listener, the call screen is started here with a bottom slide
					// animation; the cast requires `mContext` to be an `Activity`.
					if(mCloudCallListener==null){
						Intent intent = new Intent(mContext,
								PhoneControlActivity.class);
						intent.putExtra(
								"action_phone_name",
								contact.getContactFullName());
						intent.putExtra("action_phone_type",
								"phone_type_tel");
						intent.putExtra(
								"action_phone_num",
								contact.getTelephone());
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.wuba_anim_bottom_show,
								R.anim.wuba_anim_bottom_hide);
					}else{
						// The listener receives the whole contact plus a type string telling which
						// of its numbers was tapped.
						mCloudCallListener.onCallContact(contact, "phone_type_tel");
					}
				}
			});
		}
		if (!TextUtils.isEmpty(contact.getMobilePhone())) {
			if(isCloudCall) {
				Drawable drawable= getResources().getDrawable(R.drawable.wuba_shuaidan_mianfei);  
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
				ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);  
				SpannableString sb = new SpannableString("[call] "+contact.getMobilePhone());  
				sb.setSpan(imgSpan,0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
				mMobileTxt.setText(sb);  
			}else{
				mMobileTxt.setText(contact.getMobilePhone());
			}
			mMobileTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mCloudCallListener==null){
						Intent intent = new Intent(mContext,
								PhoneControlActivity.class);
						intent.putExtra(
								"action_phone_name",
								contact.getContactFullName());
						intent.putExtra("action_phone_type",
								"phone_type_mobile");
						intent.putExtra(
								"action_phone_num",
								contact.getMobilePhone());
						// Only the mobile path forwards the email, and only when the address is
						// non-blank after trimming.
						if (contact.getEmailAddress() != null && !contact.getEmailAddress().trim().equalsIgnoreCase("")) {
							intent.putExtra("email", contact.getEmailAddress());
						}
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.wuba_anim_bottom_show,
								R.anim.wuba_anim_bottom_hide);
					}else{
						mCloudCallListener.onCallContact(contact, "phone_type_mobile");
					}
				}
			});
		}
		if (!TextUtils.isEmpty(contact.getEmailAddress())) {
			mEmailTxt.setText(contact.getEmailAddress());
			mEmailTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sendMail(contact.getEmailAddress());
				}
			});
		}

	}
	public void setCloudCall(boolean ret){
		isCloudCall = ret;
	}
	/**
	 * Read on each tap rather than in `fillData`, so it may be set before or after filling.
	 */
	AddUserListener mCloudCallListener;
	public void setOnCloudCallListener(AddUserListener callListener) {
		this.mCloudCallListener = callListener;
	}
}
