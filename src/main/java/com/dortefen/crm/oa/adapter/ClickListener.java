/*
 * Handles clicks on one list row's avatars, names, signee text and contact icons;
 * SendThingsAdapter.getView builds one instance per bind, tied to that row's ApproveForm. It
 * switches on the clicked view's id. Profile views log an analytics event and open
 * MXAPI.viewPersonInfo. The message and call icons pass the adapter as callback, so the adapter's
 * onResult is what dials a number.
 */
package com.dortefen.crm.oa.adapter;

import android.text.TextUtils;
import android.view.View;

import com.welbefen.kit.api.MXAPI;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.oa.model.ApproveForm;

//头像、名字、批注人、呈转人的点击，以及发消息和打电话
class ClickListener implements View.OnClickListener {

    /**
     * The row's form, which supplies the creator, the current handler or the first opinion for
     * each lookup.
     */
    private ApproveForm item;
    final SendThingsAdapter adapter;

    public ClickListener(SendThingsAdapter adapter, ApproveForm item) {

        this.adapter = adapter;

        this.item = item;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.oa_list_avtor_Img:
            case R.id.oa_list_name_Txt:
                MobclickAgent.onEvent(adapter.mContext, "event_58mis_oa_user_detail");
                MXAPI.getInstance(adapter.mContext).viewPersonInfo(item.getCreateLoginName());

                break;


            case R.id.oa_samll_avtor:
            case R.id.oa_opinion_leader_name:
                MobclickAgent.onEvent(adapter.mContext, "event_58mis_oa_user_detail");
                // getView tags these views with the current handler's login name only while the
                // form is in progress, and with an empty string otherwise. TextUtils.isDigitsOnly
                // returns true for an empty string, so those rows open the first opinion's author.
                String nameTag = (String) v.getTag();
                if (TextUtils.isDigitsOnly(nameTag)) {
                    MXAPI.getInstance(adapter.mContext).viewPersonInfo(item.getApprovejson().get(0).getUser_login_name());
                } else {
                    MXAPI.getInstance(adapter.mContext).viewPersonInfo(nameTag);
                }
                break;


            case R.id.oa_to_someone_Txt:
                //转签给，填写的人
                MobclickAgent.onEvent(adapter.mContext, "event_58mis_oa_user_detail");
                // Assumes the first opinion exists and carries a formjson with the signee's login
                // name.
                MXAPI.getInstance(adapter.mContext).viewPersonInfo(item.getApprovejson().get(0).getFormjson().getSign_userLoginName());
                break;
            //发消息
            case R.id.oa_send_message_img:
                MXAPI.getInstance(adapter.mContext).chat(new String[]{item.getOpUserLoginName()}, adapter);
                break;

            case R.id.oa_call_img:
                // Only the adapter's user callback acts on this: a non-null user leads to a dial
                // intent, and a failure shows a toast.
                MXAPI.getInstance(adapter.mContext).personInfo(item.getOpUserLoginName(), adapter);
                break;
            default:
                break;
        }
    }
}
