/*
 * Supplies a fixed menu of four period choices to a list view. Each row is a TextView inflated
 * from one layout and labelled by its position: 0 is by year, 1 by quarter, 2 by month and 3 by
 * day.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;

/**
 * 菜单布局的适配器
 */
public class FirstMenuAdapter extends BaseAdapter {
    private Context context;

    public FirstMenuAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {

        // Fixed at four to match the labelled cases in getView; any position past 3 reaches the
        // default branch and gets no label set.
        return 4;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the parent for its layout params but not attached; the cast assumes
            // the layout root is a TextView, as the later casts do.
            convertView = (TextView) inflater.inflate(R.layout.wuba_item_bi_first_choose, parent, false);
        }

        switch (position) {
            case 0:
                ((TextView) convertView).setText("按年份");
                break;
            case 1:
                ((TextView) convertView).setText("按季度");
                break;
            case 2:
                ((TextView) convertView).setText("按月份");
                break;
            case 3:
                ((TextView) convertView).setText("按   日");
                break;
            default:
                break;
        }
        return convertView;
    }

}
