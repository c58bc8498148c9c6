/*
 * Lists process types as rows, each with a colored side bar, the process name and a badge with a
 * pending count. getView inflates a row or reuses one through its ViewHolder tag, then setData
 * fills it from the TypeInfo at that position. Row colors follow the position, not the data.
 */
package com.dortefen.crm.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.oa.model.TypeInfo;

import java.util.List;

public class MainTypeAdapter extends BaseAdapter {

    /**
     * Read live by getCount, getItem and setData. Changes to the caller's list show only after
     * notifyDataSetChanged.
     */
    private List<TypeInfo> listData;
    private Context mContext;
    private String todoOrSend;

    public MainTypeAdapter(Context context, List<TypeInfo> resultList, String str) {
        this.mContext = context;
        listData = resultList;
        todoOrSend = str;
    }

    private void setData(ViewHolder holder, int item) {
        TypeInfo typeInfo = listData.get(item);
        // Side bar colors repeat every six rows. Position 7 gives 7 % 6 = 1 and uses oa_side_1.
        // The default branch is reached only for a negative position.
        switch (item % 6) {
            case 0:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_0));
                break;
            case 1:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_1));
                break;
            case 2:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_2));
                break;
            case 3:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_3));
                break;
            case 4:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_4));
                break;
            case 5:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_5));
                break;
            default:
                holder.sideColor.setBackgroundColor(mContext.getResources().getColor(
                        R.color.oa_side_0));
                break;
        }
        if (!TextUtils.isEmpty(typeInfo.getProcessName()))
            holder.typeText.setText(typeInfo.getProcessName());
        // Counts above 99 show "99+", so 150 becomes 99+. Counts of 0 or less hide the badge with
        // INVISIBLE, which keeps its space in the row. Counts from 1 to 99 show the number itself.
        if (typeInfo.getCount() > 99) {
            holder.typeNumber.setVisibility(View.VISIBLE);
            holder.typeNumber.setText("99+");
        } else if (typeInfo.getCount() <= 0) {
            holder.typeNumber.setVisibility(View.INVISIBLE);
        } else {
            holder.typeNumber.setVisibility(View.VISIBLE);
            holder.typeNumber.setText(typeInfo.getCount() + "");
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is only valid until the list changes.
        return position;
    }

    @Override
    public View getView(int item, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows look up their three child views once and store them in the tag; recycled rows
        // take them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wuba_item_oa_main, null);
            holder.sideColor = convertView.findViewById(R.id.wuba_oa_main_color);
            holder.typeText = (TextView) convertView.findViewById(R.id.wuba_oa_main_type);
            holder.typeNumber = (TextView) convertView.findViewById(R.id.wuba_oa_main_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, item);

        return convertView;
    }

    /**
     * Caches a row's side bar, name text and count badge so setData avoids repeated findViewById
     * calls.
     */
    static class ViewHolder {
        View sideColor;
        TextView typeText;
        TextView typeNumber;
    }

}
