/*
 * Lists DeptMemberInfo entries, each row showing a name and an icon chosen by the entry's type.
 * Rows are inflated once and their child views cached in a DeptMemberHolder set as the row tag.
 * Reused views skip inflation and are only rebound through bindView.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.DeptMemberInfo;

import java.util.List;

public class DeptMemberAdapter extends BaseAdapter {

    private Context context;
    private List<DeptMemberInfo> members;

    public DeptMemberAdapter(Context context, List<DeptMemberInfo> members) {
        super();
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row passed in when there is one, so layout inflation and findViewById run only
     * for new rows.
     */
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        DeptMemberHolder holder;
        if (arg1 == null) {
            holder = new DeptMemberHolder();
            arg1 = LayoutInflater.from(context).inflate(R.layout.wuba_item_dept_member, null);
            holder.headImage = (ImageView) arg1.findViewById(R.id.dept_member_list_head);
            holder.nameText = (TextView) arg1.findViewById(R.id.dept_member_list_name_txt);
            holder.oaNameText = (TextView) arg1.findViewById(R.id.dept_member_list_oaname_txt);
            arg1.setTag(holder);
        } else {
            holder = (DeptMemberHolder) arg1.getTag();
        }
        bindView(holder, arg0);
        return arg1;
    }

    /**
     * Type 1 gets one icon and every other type value gets the second, so a recycled row always
     * has its background replaced. For example, type 0 or 2 both get the second icon. Only the
     * name text is set here.
     */
    private void bindView(DeptMemberHolder holder, int arg0) {

        DeptMemberInfo item = members.get(arg0);
        if (item.getType() == 1) {
            holder.headImage.setBackground(context.getResources().getDrawable(
                    R.drawable.wuba_mis_crm_bumentubiao));
        } else {
            holder.headImage.setBackground(context.getResources().getDrawable(
                    R.drawable.wuba_mis_crm_boy));
        }

        holder.nameText.setText(item.getName());
    }

}
