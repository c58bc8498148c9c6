/*
 * Binds a list of approval opinions to list rows, each showing an avatar, name, opinion text,
 * organization and position, and date and source. getView reuses rows through a ViewHolder kept in
 * the view tag, then fills each field from the Opinion at that position. The opinion text is
 * picked by the opinion's flag, and flags 4 and 5 make the signer's name a tappable link through
 * PersonClickSpan. Taps on the name, the avatar or a signer link all log the same analytics event
 * and open a profile by login name through MXAPI.
 */
package com.dortefen.crm.oa.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.api.MXAPI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.oa.model.Opinion;
import com.dortefen.crm.view.JustifyTextView;

import java.util.List;

public class OpinionAdapter extends BaseAdapter {

	/**
	 * The constructor stores the caller's list reference, so getCount and getView read its current
	 * contents whenever the list is redrawn.
	 */
	private List<Opinion> mList;

	Context mContext;

	public OpinionAdapter(Context mContext, List<Opinion> list) {
		super();
		this.mContext = mContext;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null, so callers must read rows from the list they passed in, not
		// through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated without a parent, and its child views are found once and cached in
		// the tag; a recycled row reads them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wuba_item_oa_opinion, null);
			holder.mAvatorImg = (ImageView) convertView.findViewById(R.id.avator_img);
			holder.mDateSourceTxt = (TextView) convertView.findViewById(R.id.date_source_txt);
			holder.mNameTxt = (TextView) convertView.findViewById(R.id.name_txt);
			holder.mOpinionTxt = (JustifyTextView) convertView.findViewById(R.id.opinion_txt);
			holder.mOrgPositionTxt = (TextView) convertView.findViewById(R.id.org_position_txt);
			convertView.setTag(holder);
		}else{
			holder = (OpinionAdapter.ViewHolder) convertView.getTag();
		}
		final Opinion opinion = mList.get(position);
		if (!TextUtils.isEmpty(opinion.getUser_name())) {
			holder.mNameTxt.setText(opinion.getUser_name());
		}
		// The listener is rebound on every bind so that it captures this position's opinion rather
		// than one from a recycled row.
		holder.mNameTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext,"event_58mis_oa_user_detail");
				MXAPI.getInstance(mContext).viewPersonInfo(opinion.getUser_login_name());
			}
		});
		// The text is cleared first so a recycled row does not keep a previous item's opinion when
		// the flag has no matching case.
		holder.mOpinionTxt.setText("");
		if(opinion.getFormjson()!=null){
			SpannableString spannablestring = null;
			// Flags outside 1 to 7, and flags 4 and 5 with an empty signer name, leave the opinion
			// text empty.
			switch (opinion.getFlag()) {
			case 1:
				holder.mOpinionTxt.setText(": 同意。");
				break;
			case 2:
				holder.mOpinionTxt.setText(": 拒绝。");
				break;
			case 3:
				holder.mOpinionTxt.setText(": 办结。");
				break;
			case 4:
				if(!TextUtils.isEmpty(opinion.getFormjson().getSign_userName())){
					holder.mOpinionTxt.setDrawType(7);
					spannablestring = new SpannableString("加签 "+opinion.getFormjson().getSign_userName());
					// The prefix plus its trailing space is 3 characters, so the link and color
					// spans run from index 3 to the end and cover only the signer's name.
					spannablestring.setSpan(new PersonClickSpan(opinion.getFormjson().getSign_userLoginName()), 3,spannablestring.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannablestring.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_687699)), 3,spannablestring.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.mOpinionTxt.setText("");
					holder.mOpinionTxt.append(spannablestring);
				}
				break;
			case 5:
				holder.mOpinionTxt.setDrawType(8);
				if(!TextUtils.isEmpty(opinion.getFormjson().getSign_userName())){
					spannablestring = new SpannableString("转签给 "+opinion.getFormjson().getSign_userName());
					// Here the prefix plus space is 4 characters, so both spans start at index 4
					// and again cover just the name.
					spannablestring.setSpan(new PersonClickSpan(opinion.getFormjson().getSign_userLoginName()), 4,spannablestring.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannablestring.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_687699)), 4,spannablestring.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.mOpinionTxt.setText("");
					holder.mOpinionTxt.append(spannablestring);
				}
				break;
			case 6:
				// The remark, when present, is appended straight after the fixed text with no
				// separator.
				StringBuilder isrebuilder = new StringBuilder();
				isrebuilder.append("跳过，电话确认。");
				if(!TextUtils.isEmpty(opinion.getFormjson().getP_remrk())){
					isrebuilder.append(opinion.getFormjson().getP_remrk());
				}
				holder.mOpinionTxt.setText(isrebuilder.toString());
				break;
			case 7:
				StringBuilder notrebuilder = new StringBuilder();
				notrebuilder.append("跳过，联系不上，找其他接口人确认。");
				if(!TextUtils.isEmpty(opinion.getFormjson().getP_remrk())){
					notrebuilder.append(opinion.getFormjson().getP_remrk());
				}
				holder.mOpinionTxt.setText(notrebuilder.toString());
				break;

			default:
				break;
			}
		}
		// A LinkMovementMethod is needed for the TextView to pass taps to the ClickableSpan set
		// for flags 4 and 5.
		holder.mOpinionTxt.setMovementMethod(LinkMovementMethod.getInstance());
		StringBuilder orgbuilder = new StringBuilder();
		if(!TextUtils.isEmpty(opinion.getOrgName())){
			orgbuilder.append(opinion.getOrgName()+"  ");
		}
		// Flags 4 and 5 never show the leader duty, and it is also skipped when the opinion has no
		// form data.
		if(opinion.getFlag()!=4&&opinion.getFlag()!=5&&opinion.getFormjson()!=null&&opinion.getFormjson().getP_leaderduty()!=null&&!TextUtils.isEmpty(opinion.getFormjson().getP_leaderduty())){
			orgbuilder.append(opinion.getFormjson().getP_leaderduty());
		}
		holder.mOrgPositionTxt.setText(orgbuilder.toString());
		StringBuilder datasourcebuilder = new StringBuilder();
		// For example, a date "D" and a source "S" give "D  来自S", and with no date the text starts
		// with the two spaces.
		if(!TextUtils.isEmpty(opinion.getCreateDateStr())){
			datasourcebuilder.append(opinion.getCreateDateStr());
		}
		if(opinion.getFormjson()!=null&&!TextUtils.isEmpty(opinion.getFormjson().getP_from())){
			datasourcebuilder.append("  来自"+opinion.getFormjson().getP_from());
		}
		holder.mDateSourceTxt.setText(datasourcebuilder.toString());
		// The avatar is loaded for this item's login name on every bind, so a recycled row shows
		// this item's photo.
		if(!TextUtils.isEmpty(opinion.getUser_login_name())){
			// The avatar URL is the configured host string, then "photos/", then the login name.
			String url = mContext.getResources().getString(R.string.client_conf_http_host) +"photos/"+ opinion.getUser_login_name();
			ImageLoader.getInstance().displayImage(url, holder.mAvatorImg, MisApplication.getInstance().getDisplayImageOptions());
		}
		holder.mAvatorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext,"event_58mis_oa_user_detail");
				MXAPI.getInstance(mContext).viewPersonInfo(opinion.getUser_login_name());
			}
		});
		return convertView;
	}

	static class ViewHolder{
		ImageView mAvatorImg;
		TextView mDateSourceTxt;
		TextView mNameTxt;
		JustifyTextView mOpinionTxt;
		TextView mOrgPositionTxt;
	}
	/**
	 * The span keeps the login name passed at construction and, on a tap, logs the same event and
	 * opens the same profile view as the row's name and avatar listeners.
	 */
	class PersonClickSpan extends ClickableSpan{
		
		private String id;

		public PersonClickSpan(String id) {
			this.id=id;
		}

		@Override
		public void onClick(View widget) {
			MobclickAgent.onEvent(mContext,"event_58mis_oa_user_detail");
			MXAPI.getInstance(mContext).viewPersonInfo(id);
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				// The underline that ClickableSpan draws by default is turned off, so the link is
				// marked only by the color span applied with it.
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				
			}
	}
}
