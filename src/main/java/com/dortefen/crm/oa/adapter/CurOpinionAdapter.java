/*
 * Shows who handles each step of an approval flow, one row per login name, with the person's name,
 * department, avatar and a date shared by all rows. getView ties each row's avatar, name and two
 * buttons to MXAPI calls keyed by that row's login name. The avatar and the name open the person's
 * profile, and the chat button starts a chat that reports failures to this adapter. The other
 * button fetches the person's record through DialUserCallback, which opens the phone dialer with
 * their mobile number.
 */
package com.dortefen.crm.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.MXUser;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.UserCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.oa.activity.ApproveDetailActivity;
import com.dortefen.crm.util.AppUtil;

import java.util.List;

/**
 * 流程详情，各节点的处理人
 */
public class CurOpinionAdapter extends BaseAdapter implements MXApiCallback{

    /**
     * Package-visible so the static DialUserCallback can reach it through its adapter field; that
     * callback casts it to ApproveDetailActivity, so it must be one when that button is used.
     */
    Context                        mContext;
    /**
     * The three arrays are parallel: row i reads element i of each, and getCount takes the row
     * count from this one, so mUserNameArr and mDeptArr must be at least as long.
     */
    String[]                       mLoginNameArr;
    private String[]               mUserNameArr;
    private String[]               mDeptArr;
    /**
     * One date string, written to every row.
     */
    private String                 mDate;

    public CurOpinionAdapter(Context context, String[] namesArr,
        String[] loginNamesArr, String[] mDeptArr, String date) {
        mContext = context;
        mUserNameArr = namesArr;
        mLoginNameArr = loginNamesArr;
        this.mDeptArr = mDeptArr;
        mDate = date;
    }

    @Override
    public int getCount() {
        return mLoginNameArr.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        // New rows inflate the layout and cache their child views in a ViewHolder tag, while
        // recycled rows reuse the tag. Every image and listener below is therefore set again for
        // each position.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.wuba_item_oa_cur_opinion, null);
            vh.mCurNameTxt = (TextView)
                view.findViewById(R.id.cur_name_txt);
            vh.mAvatarImg = (ImageView)
                view.findViewById(R.id.cur_avator_img);
            vh.mCurDeptTxt = (TextView)
                view.findViewById(R.id.cur_org_position_txt);
            vh.mCeilIbtn = (ImageButton)
                view.findViewById(R.id.ceil_ibtn);
            vh.mMsgIbtn = (ImageButton)
                view.findViewById(R.id.chat_ibtn);
            vh.mDateTxt = (TextView)
                view.findViewById(R.id.cur_date_source_txt);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        if (!TextUtils.isEmpty(mUserNameArr[position])) {
            vh.mCurNameTxt.setText(mUserNameArr[position]);
        }
        // Listeners are bound only when a login name exists; otherwise the avatar and click
        // handlers are cleared.
        if (!TextUtils.isEmpty(mLoginNameArr[position])) {
            // The avatar URL is the host string resource, then "photos/", then the login name;
            // login name abc gives the host followed by photos/abc.
            String url = mContext.getResources().getString(R.string.client_conf_http_host)
                + "photos/" + mLoginNameArr[position];
            ImageLoader.getInstance().displayImage(url, vh.mAvatarImg,
                MisApplication.getInstance().getDisplayImageOptions());
            
          //详情
            vh.mAvatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "event_58mis_oa_user_detail");
                    // Opens the MXAPI profile page for this row's login name, after logging the
                    // same analytics event used by the name click.
                    MXAPI.getInstance(mContext).viewPersonInfo(mLoginNameArr[position]);
                }
            });
            
            //详情
            vh.mCurNameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "event_58mis_oa_user_detail");
                    MXAPI.getInstance(mContext).viewPersonInfo(mLoginNameArr[position]);
                }
            });

            //聊天
            vh.mMsgIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this adapter as the MXApiCallback, so a failed chat reaches onFail
                    // below and shows the error's message as a toast.
                    MXAPI.getInstance(mContext).chat(
                        new String[] { mLoginNameArr[position] }, CurOpinionAdapter.this);
                }
            });

            //电话
            vh.mCeilIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the person's record; DialUserCallback dials the mobile number once
                    // the record arrives.
                    MXAPI.getInstance(mContext).personInfo(mLoginNameArr[position],
                        new DialUserCallback(CurOpinionAdapter.this));
                }
            });
        } else {
            // A null URL replaces any avatar a recycled row still shows from an earlier position.
            ImageLoader.getInstance().displayImage(null, vh.mAvatarImg,
                MisApplication.getInstance().getDisplayImageOptions());
            // Clearing all four listeners stops a recycled row from acting on another row's login
            // name.
            vh.mAvatarImg.setOnClickListener(null);
            vh.mCurNameTxt.setOnClickListener(null);
            vh.mMsgIbtn.setOnClickListener(null);
            vh.mCeilIbtn.setOnClickListener(null);
        }
        vh.mCurDeptTxt.setText(mDeptArr[position]);
        vh.mDateTxt.setText(mDate);
        return view;
    }

    @Override public void onSuccess() {
    }

    @Override public void onFail(MXError error) {
        // Chat failures from MXAPI end here as a short toast with the error's message.
        AppUtil.showToast(mContext, error.getMessage(), false);
    }

    @Override public void onLoading() {
    }

    static class ViewHolder {
        ImageView mAvatarImg;
        ImageButton mMsgIbtn;
        ImageButton mCeilIbtn;
        TextView mDateTxt;
        TextView mCurNameTxt;
        TextView mCurDeptTxt;
    }

    /**
     * Receives the reply to the personInfo request. onFail and both onResult forms dismiss the
     * loading dialog of the hosting ApproveDetailActivity, while onSuccess and onLoading do
     * nothing.
     */
    static class DialUserCallback implements UserCallback {

        private final CurOpinionAdapter adapter;

        DialUserCallback(CurOpinionAdapter adapter) {
            this.adapter = adapter;
        }

        @Override public void onSuccess() {

        }

        @Override public void onFail(MXError error) {
            ((ApproveDetailActivity) adapter.mContext).dismissLoadingDialog();
            AppUtil.showToast(adapter.mContext, "获取联系人信息失败", false);
        }

        @Override public void onLoading() {

        }

        @Override public void onResult(MXUser result) {
            ((ApproveDetailActivity) adapter.mContext).dismissLoadingDialog();
            if (result != null) {
                // A null record opens nothing. Otherwise ACTION_DIAL opens the dialer with "tel:"
                // plus the mobile number, so the user still confirms the call.
                Uri telUri = Uri.parse("tel:" + result.getMobile());
                Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                adapter.mContext.startActivity(intent);
            }
        }

        /**
         * The list form only closes the dialog; nothing is dialed.
         */
        @Override public void onResult(List<MXUser> result) {
            ((ApproveDetailActivity) adapter.mContext).dismissLoadingDialog();
        }
    }
}
