/*
 * Binds a list of ApproveForm records to rows of an approval list. Each row shows the title,
 * creator and status, a brief section and a list section built from key/value items, and an
 * approval area. The approval area shows either the current handler or the first recorded opinion.
 * getView reuses rows through ViewHolder and attaches a fresh ClickListener per bind. The adapter
 * also serves as the callback for ClickListener's chat and contact lookups, turning a fetched user
 * into a dial intent.
 */
package com.dortefen.crm.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.MXUser;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.UserCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.oa.model.ApproveForm;
import com.dortefen.crm.oa.model.BriefItem;
import com.dortefen.crm.oa.model.Opinion;
import com.dortefen.crm.view.BriefInfoItemView;

import java.util.List;

//发件--待办的列表适配器
public class SendThingsAdapter extends BaseAdapter implements MXApiCallback, UserCallback {

    /**
     * May be null; getCount then reports 0, so getView is never asked for a row.
     */
    private List<ApproveForm> list;
    Context mContext;
    /**
     * Set by approvePeople on every bind, so it reflects only the most recently bound row, not any
     * particular position.
     */
    private boolean approveState;//当前办理人处理照片和电话显示状态

    public SendThingsAdapter(Context context, List<ApproveForm> smsList2) {
        this.list = smsList2;
        this.mContext = context;
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ApproveForm item = list.get(position);//通过list返回为某个item时返回一个ApproveForm的对象，然后对这个内容来操作
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder stored in its tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wuba_item_oa_main_pager, null);
            holder.Title = (TextView) convertView.findViewById(R.id.oa_list_title_Txt);//标题
            holder.userName = (TextView) convertView.findViewById(R.id.oa_list_name_Txt);//申首人姓名
            holder.userAvtor = (ImageView) convertView.findViewById(R.id.oa_list_avtor_Img);//申首人头像
            holder.smallAvtor = (ImageView) convertView.findViewById(R.id.oa_samll_avtor);//当前办理人小头像
            holder.workState = (TextView) convertView.findViewById(R.id.oa_send_state);//办理状态-办理中和办结
            holder.userDepartment = (TextView) convertView.findViewById(R.id.oa_list_department_Txt);//申首人部门
            holder.transferImageView = (ImageView) convertView.findViewById(R.id.oa_main_transfer);//标记图标
            holder.buttonsLayout = (LinearLayout) convertView.findViewById(R.id.oa_list_buttons);//按钮（隐藏）
            holder.briefInfoLayout = (LinearLayout) convertView.findViewById(R.id.oa_main_briefInfo_LinearLayout);//信息
            holder.listInfoLayout = (LinearLayout) convertView.findViewById(R.id.oa_mian_listInfo_LinearLayout);//list字段信息
            holder.approveLayout = (LinearLayout) convertView.findViewById(R.id.oa_list_layout_opinion);//批注或办理
            holder.approveName = (TextView) convertView.findViewById(R.id.oa_opinion_leader_name);//批注人或当前办理人姓名
            holder.approveMark = (TextView) convertView.findViewById(R.id.oa_opinion_leader_opinion);//批注内容
            holder.approveSomeone = (TextView) convertView.findViewById(R.id.oa_to_someone_Txt);//批注呈转人
            holder.approveOrgName = (TextView) convertView.findViewById(R.id.oa_opinion_department);//批注人部门
            holder.approveleaderduty = (TextView) convertView.findViewById(R.id.oa_opinion_position);//批注职位
            holder.approveTime = (TextView) convertView.findViewById(R.id.oa_opinion_time);//批注时间
            holder.approveFrom = (TextView) convertView.findViewById(R.id.oa_opinion_from);//批注来自
            holder.mOpinionTxt = (TextView) convertView.findViewById(R.id.oa_op_txt);//办理状态
            holder.mSendMessageImg = (ImageView) convertView.findViewById(R.id.oa_send_message_img);//办理发消息
            holder.mCallImg = (ImageView) convertView.findViewById(R.id.oa_call_img);//办理电话

            // The layouts carry the current item so the brief and list sections below read the
            // form back from them. Both tags are reassigned on reuse; without that, a recycled row
            // would redraw its previous form.
            holder.briefInfoLayout.setTag(item);
            holder.listInfoLayout.setTag(item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.briefInfoLayout.setTag(item);
            holder.listInfoLayout.setTag(item);
        }
        //标题
        if (!TextUtils.isEmpty(item.getName())) {
            holder.Title.setText(item.getName());
        }
        //申首人
        if (!TextUtils.isEmpty(item.getCreateUserName())) {
            holder.userName.setText(item.getCreateUserName());
        }
        //申首人部门
        if (!TextUtils.isEmpty(item.getCreateDeptName())) {
            holder.userDepartment.setText(item.getCreateDeptName());
        }
        //状态
        int workFlowState = item.getWorkFlowState();
        // The status label, its colour and the handler icons follow the state. For example, 1
        // shows the in-progress label and the call and message icons. 3 and 4 share one label. Any
        // other value hides the label but keeps its space (INVISIBLE).
        switch (workFlowState) {
            case 1:
                holder.workState.setVisibility(View.VISIBLE);
                holder.workState.setText("\u529e\u7406\u4e2d");
                approvePeople(true, holder);
                //当办理时头像触发事件的标记（小头像和名字标记）
                holder.smallAvtor.setTag(item.getOpUserLoginName());
                holder.approveName.setTag(item.getOpUserLoginName());
                break;
            case 2:
                holder.workState.setVisibility(View.VISIBLE);
                holder.workState.setText("\u529e\u7ed3");
                approvePeople(false, holder);
                holder.smallAvtor.setTag("");
                holder.approveName.setTag("");
                break;
            case 3:
            case 4:
                holder.workState.setVisibility(View.VISIBLE);
                holder.workState.setText("\u9000\u56de");
                approvePeople(false, holder);
                holder.smallAvtor.setTag("");
                holder.approveName.setTag("");

                break;

            default:
                holder.workState.setVisibility(View.INVISIBLE);
                approvePeople(false, holder);
                holder.smallAvtor.setTag("");
                holder.approveName.setTag("");
                break;
        }
        // Both are hidden on every bind, including on recycled rows.
        holder.transferImageView.setVisibility(View.GONE);
        holder.buttonsLayout.setVisibility(View.GONE);
        //填充的主要数据，根据brief字段来循环
        ApproveForm form = (ApproveForm) holder.briefInfoLayout.getTag();
        // Recycled rows still hold the previous item's children, so the layout is cleared in both
        // branches before any new rows are added.
        if (form.getBriefInfo() != null && form.getBriefInfo().size() > 0) {
            holder.briefInfoLayout.removeAllViews();
            fillBriefData(form, holder.briefInfoLayout);
        } else if (form.getBriefInfo() == null || form.getBriefInfo().size() == 0) {
            holder.briefInfoLayout.removeAllViews();
        }

        ApproveForm item2 = (ApproveForm) holder.listInfoLayout.getTag();
        if (item2.getListInfo() != null && item2.getListInfo().size() > 0) {
            holder.listInfoLayout.removeAllViews();
            fillListData(item2, holder.listInfoLayout);
        } else if (item2.getListInfo() == null || item2.getListInfo().size() == 0) {
            holder.listInfoLayout.removeAllViews();
        }

        //填充批注数据
        List<Opinion> opinions = item.getApprovejson();
        // Cleared first because only opinion flags 4 and 5 write a signee name. Any other row
        // would otherwise keep a recycled row's signee.
        holder.approveSomeone.setText("");
        //填充当前办理人数据
        if (!TextUtils.isEmpty(item.getOpUserName()) && workFlowState == 1) {
            holder.approveLayout.setVisibility(View.VISIBLE);
            holder.approveName.setText(item.getOpUserName());
            holder.approveMark.setText("");
            if (null != item.getOpDeptName() && !TextUtils.isEmpty(item.getOpDeptName())) {
                holder.approveOrgName.setText(item.getOpDeptName());
            }
            if (null != item.getArriveDate() && !TextUtils.isEmpty(item.getArriveDate())) {
                holder.approveTime.setText(item.getArriveDate());
            }
            if (item.getOpUserLoginName() != null && !TextUtils.isEmpty(item.getOpUserLoginName())) {
                // With host resource H and login u123, the URL is "Hphotos/u123". This loads into
                // the small avatar that ClickListener maps to the same login.
                String avtorUrl = mContext.getResources().getString(R.string.client_conf_http_host) + "photos/" + item.getOpUserLoginName();
                ImageLoader.getInstance().displayImage(avtorUrl, holder.smallAvtor, MisApplication.getInstance().getDisplayImageOptions());
            }
        } else if (opinions != null && opinions.size() != 0) {
            setApproveLayout(opinions, holder, item);
        } else if (opinions == null || opinions.size() == 0) {
            holder.approveLayout.setVisibility(View.GONE);
        }
        //头像
        if (!TextUtils.isEmpty(item.getCreateLoginName())) {
            String avtorUrl = mContext.getResources().getString(R.string.client_conf_http_host) + "photos/" + item.getCreateLoginName();
            ImageLoader.getInstance().displayImage(avtorUrl, holder.userAvtor, MisApplication.getInstance().getDisplayImageOptions());
        }

        // A new listener per bind ties each click to this position's item, even when the row view
        // is recycled.
        ClickListener onClickListener = new ClickListener(this, item);
        //头像、名字、批注人、呈转人的点击，以及发消息和打电话
        holder.userAvtor.setOnClickListener(onClickListener);
        holder.mSendMessageImg.setOnClickListener(onClickListener);
        holder.mCallImg.setOnClickListener(onClickListener);
        holder.smallAvtor.setOnClickListener(onClickListener);
        holder.userName.setOnClickListener(onClickListener);
        holder.approveName.setOnClickListener(onClickListener);
        holder.approveSomeone.setOnClickListener(onClickListener);
        return convertView;
    }


//填图文数据

    private void fillBriefData(ApproveForm item, LinearLayout layout) {
        // Adds one child per brief item: a separator line for keys containing "--", otherwise a
        // BriefInfoItemView showing key and value. Any exception stops the loop and leaves the
        // children already added in place.
        try {
            List<BriefItem> briefInfo = item.getBriefInfo();
            if (briefInfo == null || briefInfo.size() == 0) {
                return;
            }
            for (BriefItem briefItem : briefInfo) {
                if (!TextUtils.isEmpty(briefItem.getKey()) && briefItem.getKey().contains("--")) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.wuba_view_oa_brief_line, null);
                    layout.addView(v);
                } else {
                    BriefInfoItemView infoItemView = new BriefInfoItemView(mContext);
                    infoItemView.setValueSub(2);
                    infoItemView.setTextBackground(Color.WHITE);
                    infoItemView.setText(13, Color.DKGRAY);
                    infoItemView.setTextpaddingLeft(0, 0, 0, 0);

                    if (!TextUtils.isEmpty(briefItem.getKey())) {
                        // A key "Amount" is shown as "Amount :"; an empty key or value leaves that
                        // part unset.
                        infoItemView.setKeyText(briefItem.getKey() + " :");
                    }
                    if (!TextUtils.isEmpty(briefItem.getValue())) {
                        infoItemView.setValueText(briefItem.getValue());
                    }
                    layout.addView(infoItemView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //填多格数据
    private void fillListData(ApproveForm item, View view) {

        // Same walk as fillBriefData, but the item view shows only the value and skips
        // setValueSub. The target is cast to ViewGroup, and any exception here is printed and ends
        // the loop.
        try {
            List<BriefItem> listInfo = item.getListInfo();
            if (listInfo == null || listInfo.size() == 0)
                return;
            for (BriefItem briefItem : listInfo) {
                if (!TextUtils.isEmpty(briefItem.getKey()) && briefItem.getKey().contains("--")) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.wuba_view_oa_brief_line, null);
                    ((ViewGroup) view).addView(v);
                } else {
                    BriefInfoItemView infoItemView = new BriefInfoItemView(mContext);
                    infoItemView.setTextBackground(Color.WHITE);
                    infoItemView.setText(13, Color.DKGRAY);
                    infoItemView.setTextpaddingLeft(0, 0, 0, 0);
                    if (!TextUtils.isEmpty(briefItem.getValue())) {
                        infoItemView.setValueText(briefItem.getValue());
                    }
                    ((ViewGroup) view).addView(infoItemView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置办理层，图标、状态
     */
    private void approvePeople(boolean maybeHasApprovePeople, ViewHolder holder) {
        // True gives the in-progress colour, heading text and visible call and message icons.
        // False gives the grey colour, the opinion heading and hides both icons.
        if (maybeHasApprovePeople) {
            approveState = true;
            holder.workState.setTextColor(mContext.getResources().getColor(R.color.color_f4797b));
            holder.mOpinionTxt.setText("\u4ee5\u4e0b\u4e3a\u5f53\u524d\u529e\u7406\u4eba\uff1a");
            holder.mCallImg.setVisibility(View.VISIBLE);
            holder.mSendMessageImg.setVisibility(View.VISIBLE);

        } else {
            approveState = false;
            holder.workState.setTextColor(mContext.getResources().getColor(R.color.color_777777));//119  119  119
            holder.mOpinionTxt.setText("\u4ee5\u4e0b\u4e3a\u5ba1\u6279\u4eba\u6279\u590d\u610f\u89c1\uff1a");
            holder.mCallImg.setVisibility(View.GONE);
            holder.mSendMessageImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置批注部分
     */
    private void setApproveLayout(List<Opinion> opinions, ViewHolder holder, ApproveForm item) {
        // Reads only the first opinion. Its flag picks the remark text, and department, duty,
        // time, source and avatar are then set from the same opinion whatever the flag.
        if (opinions != null && opinions.size() != 0) {
            holder.approveLayout.setVisibility(View.VISIBLE);
            Opinion opinion = opinions.get(0);
            // Flags 1, 2, 3, 6 and 7 append a fixed suffix to the name. Flags 4 and 5 show the
            // bare name, then a remark and the signee only when formjson has a signee name.
            // Unknown flags leave the name and remark untouched.
            switch (opinion.getFlag()) {
                case 1://同意
                    if (!TextUtils.isEmpty(opinion.getUser_name()))
                        holder.approveName.setText(opinion.getUser_name() + "\uff1a");
                    holder.approveMark.setText(" \u540c\u610f\u3002");
                    break;
                case 2://拒绝
                    if (!TextUtils.isEmpty(opinion.getUser_name()))
                        holder.approveName.setText(opinion.getUser_name() + "\uff1a");
                    holder.approveMark.setText(" \u62d2\u7edd\u3002");
                    break;
                case 3://办结
                    if (!TextUtils.isEmpty(opinion.getUser_name()))
                        holder.approveName.setText(opinion.getUser_name() + "\uff1a");//处理人后面加上冒号
                    holder.approveMark.setText("\u529e\u7ed3\u3002");
                    break;
                case 4://加签
                    if (!TextUtils.isEmpty(opinion.getUser_name()))//处理人
                        holder.approveName.setText(opinion.getUser_name());
                    if (opinion.getFormjson() != null && !TextUtils.isEmpty(opinion.getFormjson().getSign_userName())) {
                        holder.approveMark.setText(" \u52a0\u7b7e  ");
                        holder.approveSomeone.setText(opinion.getFormjson().getSign_userName());
                        holder.approveSomeone.setTextColor(mContext.getResources().getColor(R.color.color_687699));
                    }
                    break;
                case 5://转签
                    if (!TextUtils.isEmpty(opinion.getUser_name()))
                        holder.approveName.setText(opinion.getUser_name());
                    if (opinion.getFormjson() != null && !TextUtils.isEmpty(opinion.getFormjson().getSign_userName())) {
                        holder.approveMark.setText(" \u8f6c\u7b7e\u7ed9  ");
                        holder.approveSomeone.setText(opinion.getFormjson().getSign_userName());
                        holder.approveSomeone.setTextColor(mContext.getResources().getColor(R.color.color_687699));
                    }
                    break;
                case 6://跳过
                    //电话确认
                    if (!TextUtils.isEmpty(opinion.getUser_name()))
                        holder.approveName.setText(opinion.getUser_name() + "\uff1a");
                    // The fixed text is followed directly by the opinion's remark from formjson
                    // when one exists.
                    StringBuilder transfer = new StringBuilder();
                    transfer.append(" \u8df3\u8fc7\uff0c\u7535\u8bdd\u786e\u8ba4\u3002");
                    // As in cases 4 and 5, getFormjson() is null-checked here and in case 7.
                    if (opinion.getFormjson() != null && !TextUtils.isEmpty(opinion.getFormjson().getP_remrk()))
                        transfer.append(opinion.getFormjson().getP_remrk());
                    holder.approveMark.setText(transfer.toString());
                    break;
                case 7:
                    if (!TextUtils.isEmpty(opinion.getUser_name()))
                        holder.approveName.setText(opinion.getUser_name() + "\uff1a");
                    StringBuilder jump = new StringBuilder();
                    jump.append(" \u8df3\u8fc7\uff0c\u8054\u7cfb\u4e0d\u4e0a\uff0c\u627e\u5176\u4ed6\u63a5\u53e3\u4eba\u786e\u8ba4\u3002");
                    if (opinion.getFormjson() != null && !TextUtils.isEmpty(opinion.getFormjson().getP_remrk()))
                        jump.append(opinion.getFormjson().getP_remrk());
                    holder.approveMark.setText(jump.toString());
                    //联系不上，找其他接口人确认。
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(opinion.getOrgName()))
                holder.approveOrgName.setText(opinion.getOrgName());
            if (opinion.getFormjson() != null && !TextUtils.isEmpty(opinion.getFormjson().getP_leaderduty()))
                holder.approveleaderduty.setText(opinion.getFormjson().getP_leaderduty());
            if (!TextUtils.isEmpty(opinion.getCreateDateStr()))
                holder.approveTime.setText(opinion.getCreateDateStr());
            if (opinion.getFormjson() != null && !TextUtils.isEmpty(opinion.getFormjson().getP_from()))
                holder.approveFrom.setText("\u6765\u81ea " + opinion.getFormjson().getP_from());
            // This URL inserts "/photos/", unlike the "photos/" used in getView. With host H and
            // login u123 it reads "H/photos/u123".
            if (item.getApprovejson() != null && item.getApprovejson().size() > 0) {
                String avtorUrl = mContext.getResources().getString(R.string.client_conf_http_host) + "/photos/" +
                        item.getApprovejson().get(0).getUser_login_name();
                ImageLoader.getInstance().displayImage(avtorUrl, holder.smallAvtor, MisApplication.getInstance().getDisplayImageOptions());
            }
        } else {
            holder.approveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess() {
    }


    /**
     * Receives the user looked up by ClickListener's call icon and opens the dialer with that
     * user's mobile number. A null user does nothing.
     */
    @Override
    public void onResult(MXUser user) {
        if (user != null) {
            Uri uri = Uri.parse("tel:" + user.getMobile());
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onResult(List<MXUser> users) {
    }

    /**
     * Shows a toast for a failed contact lookup.
     */
    @Override
    public void onFail(MXError e) {
        AppUtil.showToast(mContext, "\u83b7\u53d6\u8054\u7cfb\u4eba\u4fe1\u606f\u5931\u8d25", false);
    }

    @Override
    public void onLoading() {
    }

}
