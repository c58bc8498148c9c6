/*
 * Builds the legend rows of a pie chart, one per organization, each with the organization's
 * display name and an icon chosen by position. getView inflates a fresh row on every call and does
 * not reuse convertView.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;

import java.util.List;

public class PieLegendAdapter extends BaseAdapter {
    /**
     * Twenty icons; a list with more than 20 entries wraps around and reuses them in getView.
     */
    public static final int[] legendIcons = {
            R.drawable.wuba_bi_sub_pie_legend_1, R.drawable.wuba_bi_sub_pie_legend_2, R.drawable.wuba_bi_sub_pie_legend_3,
            R.drawable.wuba_bi_sub_pie_legend_4, R.drawable.wuba_bi_sub_pie_legend_5, R.drawable.wuba_bi_sub_pie_legend_6,
            R.drawable.wuba_bi_sub_pie_legend_7, R.drawable.wuba_bi_sub_pie_legend_8, R.drawable.wuba_bi_sub_pie_legend_9,
            R.drawable.wuba_bi_sub_pie_legend_10, R.drawable.wuba_bi_sub_pie_legend_11, R.drawable.wuba_bi_sub_pie_legend_12,
            R.drawable.wuba_bi_sub_pie_legend_13, R.drawable.wuba_bi_sub_pie_legend_14, R.drawable.wuba_bi_sub_pie_legend_15,
            R.drawable.wuba_bi_sub_pie_legend_16, R.drawable.wuba_bi_sub_pie_legend_17, R.drawable.wuba_bi_sub_pie_legend_18,
            R.drawable.wuba_bi_sub_pie_legend_19, R.drawable.wuba_bi_sub_pie_legend_20
    };


    /**
     * Used only to get a LayoutInflater in getView.
     */
    private Context context;
    private List<OrgPfm> orgs;

    public PieLegendAdapter(Context c, List<OrgPfm> list) {
        this.context = c;
        this.orgs = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return orgs.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are addressed by position only; getItem returns null and getItemId returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.wuba_item_bi_legend, null);
        TextView txt_title = (TextView) v.findViewById(R.id.txt);
        ImageView img = (ImageView) v.findViewById(R.id.legend_img);

        OrgPfm pfm = orgs.get(position);
        // The nick name comes first, then the full name. When both are empty, the text keeps the
        // layout's default.
        if (!TextUtils.isEmpty(pfm.getOrgNickName())) {
            txt_title.setText(pfm.getOrgNickName());
        } else if (!TextUtils.isEmpty(pfm.getOrgName())) {
            txt_title.setText(pfm.getOrgName());
        }

        // The modulo wraps the index: position 23 picks legendIcons[3], the fourth icon.
        img.setBackgroundResource(legendIcons[position % legendIcons.length]);
        return v;
    }

}
