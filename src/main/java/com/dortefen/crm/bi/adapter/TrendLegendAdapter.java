/*
 * Builds a legend list for trend lines, one row per line. Each row shows the line's name with an
 * icon and gives the row at selectedIndex a highlight background. Each row's root view gets a
 * TrendLegendClickListener that reports the tapped position to the registered ValueListener.
 * setSelectedIndex only stores the index, so the highlight changes on the next getView pass.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.TrendLine;

import java.util.List;

public class TrendLegendAdapter extends BaseAdapter {
    /**
     * Package-visible so TrendLegendClickListener can read it; while null, taps do nothing.
     */
    ValueListener listener;
    private Context context;
    private List<TrendLine> lines;
    /**
     * Overwritten in each getView call with the root of the row just inflated.
     */
    private RelativeLayout root;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;

    /**
     * Twenty plain icons; entry i belongs to legend row i.
     */
    private int[] legendIcons = {
            R.drawable.wuba_bi_sub_pie_legend_1, R.drawable.wuba_bi_sub_pie_legend_2, R.drawable.wuba_bi_sub_pie_legend_3,
            R.drawable.wuba_bi_sub_pie_legend_4, R.drawable.wuba_bi_sub_pie_legend_5, R.drawable.wuba_bi_sub_pie_legend_6,
            R.drawable.wuba_bi_sub_pie_legend_7, R.drawable.wuba_bi_sub_pie_legend_8, R.drawable.wuba_bi_sub_pie_legend_9,
            R.drawable.wuba_bi_sub_pie_legend_10, R.drawable.wuba_bi_sub_pie_legend_11, R.drawable.wuba_bi_sub_pie_legend_12,
            R.drawable.wuba_bi_sub_pie_legend_13, R.drawable.wuba_bi_sub_pie_legend_14, R.drawable.wuba_bi_sub_pie_legend_15,
            R.drawable.wuba_bi_sub_pie_legend_16, R.drawable.wuba_bi_sub_pie_legend_17, R.drawable.wuba_bi_sub_pie_legend_18,
            R.drawable.wuba_bi_sub_pie_legend_19, R.drawable.wuba_bi_sub_pie_legend_20
    };

    /**
     * Twenty icons matching legendIcons entry for entry, each the _b variant of the same number.
     */
    private int[] legendIconsSelected = {
            R.drawable.wuba_bi_sub_pie_legend_1_b, R.drawable.wuba_bi_sub_pie_legend_2_b, R.drawable.wuba_bi_sub_pie_legend_3_b,
            R.drawable.wuba_bi_sub_pie_legend_4_b, R.drawable.wuba_bi_sub_pie_legend_5_b, R.drawable.wuba_bi_sub_pie_legend_6_b,
            R.drawable.wuba_bi_sub_pie_legend_7_b, R.drawable.wuba_bi_sub_pie_legend_8_b, R.drawable.wuba_bi_sub_pie_legend_9_b,
            R.drawable.wuba_bi_sub_pie_legend_10_b, R.drawable.wuba_bi_sub_pie_legend_11_b, R.drawable.wuba_bi_sub_pie_legend_12_b,
            R.drawable.wuba_bi_sub_pie_legend_13_b, R.drawable.wuba_bi_sub_pie_legend_14_b, R.drawable.wuba_bi_sub_pie_legend_15_b,
            R.drawable.wuba_bi_sub_pie_legend_16_b, R.drawable.wuba_bi_sub_pie_legend_17_b, R.drawable.wuba_bi_sub_pie_legend_18_b,
            R.drawable.wuba_bi_sub_pie_legend_19_b, R.drawable.wuba_bi_sub_pie_legend_20_b
    };

    public TrendLegendAdapter(Context c, List<TrendLine> list) {
        this.context = c;
        this.lines = list;
    }

    public void setSelectedIndex(int idx) {
        // Nothing is redrawn here; the list shows the new highlight only after
        // notifyDataSetChanged or another getView pass.
        this.selectedIndex = idx;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View v = LayoutInflater.from(context).inflate(R.layout.wuba_item_bi_legend2, null);
        TextView txtSel = (TextView) v.findViewById(R.id.txt);
        TextView txtUnsel = (TextView) v.findViewById(R.id.txt2);
        ImageView imgSel = (ImageView) v.findViewById(R.id.legend_img);
        ImageView imgUnsel = (ImageView) v.findViewById(R.id.legend_img2);
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.layout2);
        root = (RelativeLayout) v.findViewById(R.id.root);

        // imgSel gets the plain icon and imgUnsel gets the _b variant, both taken at the row's
        // position.
        imgSel.setBackgroundResource(legendIcons[position]);
        imgUnsel.setBackgroundResource(legendIconsSelected[position]);
        TrendLine ln = lines.get(position);
        // The nick name goes to both text views, otherwise the full name. When both are empty,
        // both views keep the layout's default text.
        if (!TextUtils.isEmpty(ln.getOrgNickName())) {
            txtSel.setText(ln.getOrgNickName());
            txtUnsel.setText(ln.getOrgNickName());
        } else {
            if (!TextUtils.isEmpty(ln.getOrgName())) {
                txtSel.setText(ln.getOrgName());
                txtUnsel.setText(ln.getOrgName());
            }
        }
        // Both branches show layout1 and hide layout2. Only layout1's background differs:
        // color_d9d9d9 for the selected row and transparent for the others.
        if (selectedIndex == position) {
            layout2.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            layout1.setBackgroundColor(context.getResources().getColor(R.color.color_d9d9d9));
        } else {
            layout2.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            layout1.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The listener captures this row's position when the row is bound, and the whole root view
        // is clickable.
        root.setOnClickListener(new TrendLegendClickListener(this, position));
        return v;
    }

}
