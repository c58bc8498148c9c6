/*
 * Lists MemberOppInfo records, filling each row's customer, seller, type, stage and time text plus
 * an optional release label. Views are inflated once per row and cached in a MemberOppHolder.
 * bindView rewrites every field on each pass, so recycled rows carry nothing over. Rows are split
 * into two view types by release tag, so the list only recycles a row into one of the same kind.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.radar.model.MemberOppInfo;

import java.util.List;

public class MemberOppAdapter extends BaseAdapter {

    private Context context;
    private List<MemberOppInfo> opps;

    public MemberOppAdapter(Context context, List<MemberOppInfo> opps) {
        super();
        this.context = context;
        this.opps = opps;
    }

    @Override
    public int getCount() {
        return opps.size();
    }

    @Override
    public Object getItem(int position) {
        return opps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        MemberOppHolder holder;
        if (arg1 == null) {
            holder = new MemberOppHolder();
            arg1 = LayoutInflater.from(context).inflate(R.layout.wuba_item_radar_menber_opp, null);
            holder.customerNameText = (TextView) arg1
                    .findViewById(R.id.radar_member_opp_customer_txt);
            holder.releaseText = (TextView) arg1.findViewById(R.id.radar_release_time_img);
            holder.salerNameText = (TextView) arg1.findViewById(R.id.radar_saler_name_txt);
            holder.typeText = (TextView) arg1.findViewById(R.id.radar_opp_type_txt);
            holder.progressText = (TextView) arg1.findViewById(R.id.radar_opp_progress_txt);
            holder.justTimeText = (TextView) arg1.findViewById(R.id.radar_opp_just_time_txt);

            arg1.setTag(holder);
        } else {
            holder = (MemberOppHolder) arg1.getTag();
        }

        bindView(holder, arg0);
        return arg1;
    }

    /**
     * Each text field falls back to a blank when StringUtils.isEmpty reports its value empty,
     * except the customer name, which gets a fixed placeholder. Text is set in both branches
     * because the row may be recycled.
     */
    private void bindView(MemberOppHolder holder, int arg0) {
        MemberOppInfo item = opps.get(arg0);


        if (!StringUtils.isEmpty(item.getCustomerName()))
            holder.customerNameText.setText(item.getCustomerName());
        else
            holder.customerNameText.setText("无公司名称");

        if (!StringUtils.isEmpty(item.getRealName()))
            holder.salerNameText.setText(item.getRealName());
        else
            holder.salerNameText.setText("");

        if (!StringUtils.isEmpty(item.getLibTypeName()))
            holder.typeText.setText(item.getLibTypeName());
        else
            holder.typeText.setText("");

        if (!StringUtils.isEmpty(item.getStageName()))
            holder.progressText.setText(item.getStageName());
        else
            holder.progressText.setText("");

        if (!StringUtils.isEmpty(item.getBusinessTime()))
            holder.justTimeText.setText(item.getBusinessTime());
        else
            holder.justTimeText.setText("");


        // Tags 1, 2 and 3 each show their own fixed label. Any other value hides the label with
        // INVISIBLE, which keeps its space in the layout so the other fields do not shift.
        switch (item.getTbrTag()) {
            case 1:
                holder.releaseText.setText("1天内释放");
                holder.releaseText.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.releaseText.setText("2天内释放");
                holder.releaseText.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.releaseText.setText("3天内释放");
                holder.releaseText.setVisibility(View.VISIBLE);
                break;
            default:
                holder.releaseText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Must cover the values returned by getItemViewType, which are 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Tags 1 to 3 map to type 0 (label shown) and any other value to type 1. For example, tag 2
     * gives 0, while tag 0 or 5 gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        MemberOppInfo item = opps.get(position);
        int tagType = item.getTbrTag();

        if (tagType != 1 && tagType != 2 && tagType != 3) {
            return 1;
        }
        return 0;
    }

}
