/*
 * Binds PfmDetail records to rows of a wide table, one row per record. Each row shows an
 * organisation name plus daily, monthly, quarterly and yearly amounts, change figures and
 * fulfilment rates. getView inflates a row and caches its cells in a PfmDetailHolder. It registers
 * a ScrollSyncListener on the shared ExcelHScrollView so the row's own horizontal scroll view
 * follows it; setScrollView must therefore be called before the list first asks for a view. Row
 * backgrounds alternate by position parity, the same parity getItemViewType reports.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.model.PfmDetail;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.ExcelHScrollView;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.List;

/**
 * 组织架构绩效详情
 */
public class PfmDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PfmDetail> details;

    /**
     * Shared scroll view whose changes are relayed to every row; it is dereferenced whenever a new
     * row is inflated, so it must be set by then.
     */
    private ExcelHScrollView scrollView;

    // 设置字体样式
    private Typeface typeface;

    public void setScrollView(ExcelHScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public PfmDetailAdapter(Context context, List<PfmDetail> details) {
        this.context = context;
        this.details = details;
        // Loaded once here and applied to the amount and rate cells on every bind.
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
        PfmDetail detail = details.get(position);
        return detail;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd give 1, so the list only hands back a recycled view
        // of the same parity; values must stay below getViewTypeCount.
        return position % 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PfmDetailHolder holder;
        // 加入视图级的优化
        if (convertView == null) {
            holder = new PfmDetailHolder(this);
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.wuba_item_bi_excel_group, null);
            holder.nameText = (AutoTextView) convertView.findViewById(R.id.textView1);

            // 日
            holder.amountDailyText = (AutoTextView) convertView.findViewById(R.id.textView2);
            holder.qoqDailyText = (AutoTextView) convertView.findViewById(R.id.textView3);
            holder.yoyDailyText = (AutoTextView) convertView.findViewById(R.id.textView4);

            // 月
            holder.amountMonthlyText = (AutoTextView) convertView.findViewById(R.id.textView5);
            holder.qoqMonthlyText = (AutoTextView) convertView.findViewById(R.id.textView6);
            holder.yoyMonthlyText = (AutoTextView) convertView.findViewById(R.id.textView7);

            // 季度
            holder.amountQuarterlyText = (AutoTextView) convertView.findViewById(R.id.textView8);
            holder.qoqQuarterlyText = (AutoTextView) convertView.findViewById(R.id.textView9);
            holder.yoyQuarterlyText = (AutoTextView) convertView.findViewById(R.id.textView10);

            // 年
            holder.amountYearlyText = (AutoTextView) convertView.findViewById(R.id.textView11);
            holder.qoqYearlyText = (AutoTextView) convertView.findViewById(R.id.textView12);

            // 完成率
            holder.fulfilRateMonthlyText = (AutoTextView) convertView.findViewById(R.id.textView13);
            holder.fulfilRateQuarterlyText = (AutoTextView) convertView.findViewById(R.id.textView14);
            holder.divider = convertView.findViewById(R.id.view2);

            holder.horizontalLayout = (LinearLayout) convertView.findViewById(R.id.horizontal_Layout);
            holder.dayLayout = (LinearLayout) convertView.findViewById(R.id.day_layout);
            holder.monthLayout = (LinearLayout) convertView.findViewById(R.id.mouth_layout);
            holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
            holder.quarterLayout = (LinearLayout) convertView.findViewById(R.id.quarter_layout);

            // Each row has its own horizontal scroll view; the listener registered below moves it
            // whenever the shared one scrolls.
            holder.scrollView = (ExcelHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
            // One listener a row view: a recycled row keeps the one it got when inflated.
            scrollView.AddOnScrollChangedListener(new ScrollSyncListener(this, holder.scrollView));

            // Stored as the tag so the else branch can fetch the cached cells back for a recycled
            // view.
            convertView.setTag(holder);
        } else {
            holder = (PfmDetailHolder) convertView.getTag();
        }

        // 设置字体
        holder.amountDailyText.setTypeface(typeface);
        holder.amountMonthlyText.setTypeface(typeface);
        holder.amountQuarterlyText.setTypeface(typeface);
        holder.amountYearlyText.setTypeface(typeface);
        holder.fulfilRateMonthlyText.setTypeface(typeface);
        holder.fulfilRateQuarterlyText.setTypeface(typeface);

        // The nickname is preferred, then the full name; if both are empty, the cell keeps the
        // recycled view's previous text, which is then re-spanned below.
        PfmDetail detail = details.get(position);
        if (!TextUtils.isEmpty(detail.getOrgNickName())) {
            holder.nameText.setText(detail.getOrgNickName());
        } else {
            if (!TextUtils.isEmpty(detail.getOrgName())) {
                holder.nameText.setText(detail.getOrgName());
            }
        }
        // Sub-items get three leading spaces and a 0.7 relative size to look indented and smaller.
        // Top-level rows are rebuilt from plain text with a 1.0 span, so a recycled view's shrunk
        // text returns to full size.
        if (detail.isSubItem()) {
            String text = "   " + holder.nameText.getText().toString();
            SpannableString ss = new SpannableString(text);
            // 设置字号
            ss.setSpan(new RelativeSizeSpan(0.7f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(ss);
        } else {
            SpannableString ss = new SpannableString(holder.nameText.getText().toString());
            // 设置字号
            ss.setSpan(new RelativeSizeSpan(1.0f), 0, holder.nameText.getText().toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(ss);
        }
        // 日
        holder.amountDailyText.setText(detail.getAmountDaily());
        // Change cells are filled through ValueStyler.applyValueStyle with the raw value, while
        // amount cells take their value as plain text.
        ValueStyler.applyValueStyle(context, holder.qoqDailyText, detail.getQoqDaily());
        ValueStyler.applyValueStyle(context, holder.yoyDailyText, detail.getYoyDaily());

        // 月
        holder.amountMonthlyText.setText(detail.getAmountMonthly());
        ValueStyler.applyValueStyle(context, holder.qoqMonthlyText, detail.getQoqMonthly());
        ValueStyler.applyValueStyle(context, holder.yoyMonthlyText, detail.getYoyMonthly());

        // 季度
        holder.amountQuarterlyText.setText(detail.getAmountQuarterly());
        ValueStyler.applyValueStyle(context, holder.qoqQuarterlyText, detail.getQoqQuarterly());
        ValueStyler.applyValueStyle(context, holder.yoyQuarterlyText, detail.getYoyQuarterly());

        // 年
        holder.amountYearlyText.setText(detail.getAmountYearly());
        // The yearly group has only an amount and a single change cell.
        ValueStyler.applyValueStyle(context, holder.qoqYearlyText, detail.getQoqYearly());

        // 完成率
        holder.fulfilRateMonthlyText.setText(detail.getFulfilRateMonthly());
        holder.fulfilRateQuarterlyText.setText(detail.getFulfilRateQuarterly());

        // 表格样式
        if (position % 2 == 0) {// 偶数
            // Every background changed by parity is set in both branches, so the look always
            // follows the current position even if a view of the other parity were reused.
            holder.nameText.setBackgroundResource(R.color.color_d6e1ed);
            holder.dayLayout.setBackgroundResource(R.color.transparent);
            holder.monthLayout.setBackgroundResource(R.color.color_ebebeb);
            holder.quarterLayout.setBackgroundResource(R.color.color_e6e6e6);
            holder.yearLayout.setBackgroundResource(R.color.color_e6e6e6);
            holder.fulfilRateMonthlyText.setBackgroundResource(R.color.color_ebebeb);
            holder.fulfilRateQuarterlyText.setBackgroundResource(R.color.color_ebebeb);
            holder.divider.setBackgroundResource(R.color.color_c0c0c0);
            holder.horizontalLayout.setBackgroundResource(R.color.color_e6e6e6);
        } else {// 奇数

            // Odd rows: the day column and both rate cells share one shade, while the month,
            // quarter and year columns share another.
            holder.dayLayout.setBackgroundResource(R.color.color_fafafa);
            holder.monthLayout.setBackgroundResource(R.color.white);
            holder.quarterLayout.setBackgroundResource(R.color.white);
            holder.yearLayout.setBackgroundResource(R.color.white);
            holder.fulfilRateMonthlyText.setBackgroundResource(R.color.color_fafafa);
            holder.fulfilRateQuarterlyText.setBackgroundResource(R.color.color_fafafa);
            holder.nameText.setBackgroundResource(R.color.color_e8f3ff);
            holder.divider.setBackgroundResource(R.color.color_c0c0c0);
            holder.horizontalLayout.setBackgroundResource(R.color.transparent);
        }
        return convertView;
    }

}
