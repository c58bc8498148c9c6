/*
 * Binds SaleDetail records for salespeople to the same wide table row layout, filling a name,
 * period amounts, change figures and fulfilment rates into numbered cells of a SubTableRowHolder.
 * Each newly inflated row registers a ScrollSyncListener2 on the shared scroll view given by
 * setScrollView, so that view must be set before the first row is built. Backgrounds and view
 * types both alternate by position parity, so recycled rows stay within their parity.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.model.SaleDetail;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.ExcelHScrollView;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.List;

/**
 * 查看员工的指标
 */
public class SaleDetailAdapter extends BaseAdapter {
    private Context context;
    private List<SaleDetail> details;

    /**
     * Shared scroll view relayed to every row; it is dereferenced on each inflation.
     */
    private ExcelHScrollView scrollView;

    public void setScrollView(ExcelHScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public SaleDetailAdapter(Context context, List<SaleDetail> details) {
        this.context = context;
        this.details = details;
        // The typeface field is declared further down, next to getView.
        this.typeface = FontLoader.loadTypeface(context, "font/helveticabold.ttf");
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        SaleDetail detail = details.get(position);

        return detail;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 得到项类型
    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd give 1, matching the two types declared below and the
        // parity-based colours in getView.
        return position % 2;
    }

    // 获得不同布局的个数
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private Typeface typeface;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubTableRowHolder holder;
        // 加入视图级的优化
        if (convertView == null) {
            holder = new SubTableRowHolder(this);
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_bi_excel_group, null);
            // text1 holds the name; the numbered cells after it follow the column groups marked
            // below, each group starting with its amount, followed by its change figures.
            holder.text1 = (AutoTextView) convertView.findViewById(R.id.textView1);

            // 日
            holder.text2 = (AutoTextView) convertView.findViewById(R.id.textView2);
            holder.text3 = (AutoTextView) convertView.findViewById(R.id.textView3);
            holder.text4 = (AutoTextView) convertView.findViewById(R.id.textView4);

            // 月
            holder.text5 = (AutoTextView) convertView.findViewById(R.id.textView5);
            holder.text6 = (AutoTextView) convertView.findViewById(R.id.textView6);
            holder.text7 = (AutoTextView) convertView.findViewById(R.id.textView7);

            // 季度
            holder.text8 = (AutoTextView) convertView.findViewById(R.id.textView8);
            holder.text9 = (AutoTextView) convertView.findViewById(R.id.textView9);
            holder.text10 = (AutoTextView) convertView.findViewById(R.id.textView10);

            // 年
            holder.text11 = (AutoTextView) convertView.findViewById(R.id.textView11);
            holder.text12 = (AutoTextView) convertView.findViewById(R.id.textView12);

            // 完成率
            holder.text13 = (AutoTextView) convertView.findViewById(R.id.textView13);
            holder.text14 = (AutoTextView) convertView.findViewById(R.id.textView14);
            holder.divider = convertView.findViewById(R.id.view2);

            // layout1 is the horizontal layout, layout2 day, layout3 month, layout4 year and
            // layout5 quarter; the styling below depends on this mapping, not on the numbering.
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.horizontal_Layout);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.day_layout);
            holder.layout3 = (LinearLayout) convertView.findViewById(R.id.mouth_layout);
            holder.layout4 = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.layout5 = (LinearLayout) convertView.findViewById(R.id.quarter_layout);

            // The row's own scroll view, which the listener below moves to follow the shared one.
            holder.scrollView = (ExcelHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
            // One sync listener a row view, added when it is inflated; setScrollView must be called
            // first.
            scrollView.AddOnScrollChangedListener(new ScrollSyncListener2(this, holder.scrollView));

            // Stored as the tag so the else branch can recover the cached cells.
            convertView.setTag(holder);
        } else {
            holder = (SubTableRowHolder) convertView.getTag();
        }

        // 设置字体
        holder.text2.setTypeface(typeface);
        holder.text5.setTypeface(typeface);
        holder.text8.setTypeface(typeface);
        holder.text11.setTypeface(typeface);
        holder.text13.setTypeface(typeface);
        holder.text14.setTypeface(typeface);

        // Every bind reapplies the typeface to the amount and rate cells, even though it never
        // changes after construction.
        SaleDetail saleDetail = details.get(position);

        // The real name comes first, then the user name; if both are empty, text1 keeps the text
        // of the record this recycled view showed before.
        if (!TextUtils.isEmpty(saleDetail.getSalesmanRealName())) {
            holder.text1.setText(saleDetail.getSalesmanRealName());
        } else if (!TextUtils.isEmpty(saleDetail.getSalesmanName())) {
            holder.text1.setText(saleDetail.getSalesmanName());
        }
        // 日
        holder.text2.setText(saleDetail.getAmountDaily());
        // Change cells go through ValueStyler.applyValueStyle with the raw value; amount cells
        // take plain text.
        ValueStyler.applyValueStyle(context, holder.text3, saleDetail.getQoqDaily());
        ValueStyler.applyValueStyle(context, holder.text4, saleDetail.getYoyDaily());
        // 月
        holder.text5.setText(saleDetail.getAmountMonthly());
        ValueStyler.applyValueStyle(context, holder.text6, saleDetail.getQoqMonthly());
        ValueStyler.applyValueStyle(context, holder.text7, saleDetail.getYoyMonthly());
        // 季度
        holder.text8.setText(saleDetail.getAmountQuarterly());
        ValueStyler.applyValueStyle(context, holder.text9, saleDetail.getQoqQuarterly());
        ValueStyler.applyValueStyle(context, holder.text10, saleDetail.getYoyQuarterly());
        // 年
        holder.text11.setText(saleDetail.getAmountYearly());
        ValueStyler.applyValueStyle(context, holder.text12, saleDetail.getQoqYearly());
        // 完成率
        holder.text13.setText(saleDetail.getFulfilRateMonthly());
        holder.text14.setText(saleDetail.getFulfilRateQuarterly());
        // 表格样式
        if (position % 2 == 0) {// 偶数
            // Even rows; each background set here is also set in the odd branch, so a row's
            // colours always follow its current position.
            holder.text1.setBackgroundResource(R.color.color_d6e1ed);
            holder.layout2.setBackgroundResource(R.color.transparent);
            holder.layout3.setBackgroundResource(R.color.color_ebebeb);
            holder.layout5.setBackgroundResource(R.color.color_e6e6e6);
            holder.layout4.setBackgroundResource(R.color.color_e6e6e6);
            holder.text13.setBackgroundResource(R.color.color_ebebeb);
            holder.text14.setBackgroundResource(R.color.color_ebebeb);
            holder.divider.setBackgroundResource(R.color.color_c0c0c0);
            holder.layout1.setBackgroundResource(R.color.color_e6e6e6);
        } else {// 奇数

            // Odd rows: the day column and rate cells share one shade, while the month, quarter
            // and year columns share another.
            holder.layout2.setBackgroundResource(R.color.color_fafafa);
            holder.layout3.setBackgroundResource(R.color.white);
            holder.layout5.setBackgroundResource(R.color.white);
            holder.layout4.setBackgroundResource(R.color.white);
            holder.text13.setBackgroundResource(R.color.color_fafafa);
            holder.text14.setBackgroundResource(R.color.color_fafafa);
            holder.text1.setBackgroundResource(R.color.color_e8f3ff);
            holder.divider.setBackgroundResource(R.color.color_c0c0c0);
            holder.layout1.setBackgroundResource(R.color.transparent);
        }
        return convertView;
    }
}
