/*
 * A header row with an organisation name label and four sortable column headings (amount, qoq, yoy
 * and filful). Each heading shows a left arrow icon that is neutral, ascending or descending. A
 * tap on a heading logs an analytics event and flips that column's direction flag while clearing
 * the other three. It then passes the column code (1 to 4) to SortListener and repaints the arrows
 * so only the tapped heading shows a direction. The setXxxSort methods show a direction without
 * calling the listener, and resetSort returns every heading to neutral.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;

public class BISortView extends LinearLayout implements View.OnClickListener {
    /**
     * True while the amount column is shown descending. onClick flips it and sorts descending when
     * it becomes true, ascending when it becomes false. It starts false, so the first tap on a
     * column sorts it descending. The qoq, yoy and filful flags follow the same rule.
     */
    private boolean amountSorted;
    /**
     * The three arrow drawables are loaded once in initView and shared by all four headings; each
     * heading shows one of them at its left edge.
     */
    private Drawable arrowAscDrawable;
    private Drawable arrowDescDrawable;
    private Drawable arrowNormalDrawable;
    private TextView amountText;
    private TextView filfulText;
    /**
     * Divider that setFilfulVisible hides and shows together with filfulText.
     */
    private View filfulLine;
    /**
     * Receives column codes 1 amount, 2 qoq, 3 yoy, 4 filful. While it is null, taps leave flags
     * and arrows unchanged.
     */
    private SortListener listener;
    private Context mContext;
    private TextView orgNameText;
    private boolean qoqSorted;
    private TextView qoqText;
    private boolean yoySorted;
    private TextView yoyText;
    private boolean filfulSorted;

    /**
     * Each constructor stores the context before initView, because initView reads it to load
     * drawables and inflate the layout.
     */
    public BISortView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BISortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BISortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        this.arrowDescDrawable = this.mContext.getResources().getDrawable(R.drawable.wuba_bi_sort_arrow_desc);
        this.arrowAscDrawable = this.mContext.getResources().getDrawable(R.drawable.wuba_bi_sort_arrow_asc);
        this.arrowNormalDrawable = this.mContext.getResources().getDrawable(R.drawable.wuba_bi_sort_arrow_normal);
        // Inflated without a parent, so the layout root's own size params are not applied. The
        // addView call at the end of initView supplies MATCH_PARENT width and WRAP_CONTENT height
        // instead.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.wuba_view_bi_sort_head, null);
        this.orgNameText = (TextView) view.findViewById(R.id.head_org_name_txt);
        this.amountText = (TextView) view.findViewById(R.id.head_amount_txt);
        this.qoqText = (TextView) view.findViewById(R.id.head_qoq_txt);
        this.yoyText = (TextView) view.findViewById(R.id.head_yoy_txt);
        this.filfulText = (TextView) view.findViewById(R.id.head_filful_txt);
        // Every heading starts with the neutral arrow, matching the initial false flags.
        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        filfulLine  = view.findViewById(R.id.filful_line);
        // All four headings share this view as click handler, and onClick tells them apart by id.
        this.amountText.setOnClickListener(this);
        this.qoqText.setOnClickListener(this);
        this.yoyText.setOnClickListener(this);
        this.filfulText.setOnClickListener(this);
        // The two label characters (0 to 2) are bold. The parenthesised unit (indices 2 to 5 of
        // the five characters) is drawn smaller.
        SpannableString builder = new SpannableString("金额(万)");
        // 8 with dip=true is 8dp.
        builder.setSpan(new AbsoluteSizeSpan(8, true), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.amountText.setText(builder);
        SpannableString builder1 = new SpannableString("环比(%)");
        builder1.setSpan(new AbsoluteSizeSpan(8, true), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.qoqText.setText(builder1);
        SpannableString builder2 = new SpannableString("同比(%)");
        builder2.setSpan(new AbsoluteSizeSpan(8, true), 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder2.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.yoyText.setText(builder2);
        // This label has three characters before the unit, so both spans shift by one: bold 0 to
        // 3, small unit 3 to 6.
        SpannableString builder3 = new SpannableString("完成率(%)");
        builder3.setSpan(new AbsoluteSizeSpan(8, true), 3, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder3.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.filfulText.setText(builder3);
        // Adds the inflated header as the only child with explicit full-width, wrap-height params.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clears every flag and arrow, so the next tap on any column sorts it descending. The listener
     * is not called.
     */
    public void resetSort() {
        this.amountSorted = false;
        this.qoqSorted = false;
        this.yoySorted = false;
        this.filfulSorted = false;
        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Taps are ignored until a listener is set, and passing null disables them again.
     */
    public void setSortListener(SortListener listener) {
        this.listener = listener;
    }

    public void setOrgName(String name) {
        this.orgNameText.setText(name);
    }

    /**
     * GONE takes the heading and its divider out of layout, so neither uses space. A GONE heading
     * also receives no taps, so code 4 cannot be sent while hidden.
     */
    public void setFilfulVisible(boolean isVisible) {
        if(isVisible) {
            filfulText.setVisibility(View.VISIBLE);
            filfulLine.setVisibility(View.VISIBLE);
        } else {
            filfulText.setVisibility(View.GONE);
            filfulLine.setVisibility(View.GONE);
        }
    }



    /**
     * Shows a direction on the amount heading without notifying the listener. Storing !ascend
     * makes the next tap reverse it: ascend=true leaves the flag false, the tap flips it to true
     * and sorts descending. Only the other headings' arrows are reset; their flags keep whatever
     * values they had.
     */
    public void setAmountSort(boolean ascend) {
        this.amountSorted = !ascend;
        Drawable drawable = ascend ? this.arrowAscDrawable : this.arrowDescDrawable;
        this.amountText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Same as setAmountSort, for the qoq heading; the other three flags keep their values.
     */
    public void setQoqSort(boolean ascend) {
        this.qoqSorted = !ascend;
        Drawable drawable = ascend ? this.arrowAscDrawable : this.arrowDescDrawable;
        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Same as setAmountSort, for the yoy heading.
     */
    public void setYoySort(boolean ascend) {
        this.yoySorted = !ascend;
        Drawable drawable = ascend ? this.arrowAscDrawable : this.arrowDescDrawable;
        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Same as setAmountSort, for the filful heading.
     */
    public void setFilfulSort(boolean ascend) {
        this.filfulSorted = !ascend;
        Drawable drawable = ascend ? this.arrowAscDrawable : this.arrowDescDrawable;
        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Logged before the id switch and the listener check, so every tap on a heading is
        // counted, even with no listener.
        MobclickAgent.onEvent(this.mContext, "event_58mis_bi_sort");
        // Each case follows one pattern: clear the other three flags, flip the tapped one, call
        // the listener, then set the arrows so only the tapped heading shows a direction.
        switch (v.getId()) {
            case R.id.head_amount_txt:
                if (this.listener != null) {
                    this.qoqSorted = false;
                    this.yoySorted = false;
                    this.filfulSorted = false;
                    // Example: from false, the first tap flips to true and calls onSortDesc(1)
                    // with the descending arrow. A second tap flips back and calls onSortAsc(1). A
                    // tap on another column in between clears this flag, so the next amount tap is
                    // descending again.
                    this.amountSorted = this.amountSorted ? false : true;
                    if (!this.amountSorted) {
                        this.listener.onSortAsc(1);
                        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowAscDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        return;
                    }
                    this.listener.onSortDesc(1);
                    this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowDescDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    return;
                }
                // With no listener, a tap on this heading changes neither flags nor arrows.
                return;
            case R.id.head_qoq_txt:
                if (this.listener != null) {
                    // Here the flip comes before the other flags are cleared, unlike the amount
                    // case. The order does not matter because they are separate fields.
                    this.qoqSorted = this.qoqSorted ? false : true;
                    this.amountSorted = false;
                    this.yoySorted = false;
                    this.filfulSorted = false;
                    if (!this.qoqSorted) {
                        // Column code 2 identifies qoq to the listener.
                        this.listener.onSortAsc(2);
                        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowAscDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        return;
                    }
                    this.listener.onSortDesc(2);
                    this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowDescDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    return;
                }
                return;
            case R.id.head_yoy_txt:
                if (this.listener != null) {
                    this.yoySorted = this.yoySorted ? false : true;
                    this.amountSorted = false;
                    this.qoqSorted = false;
                    this.filfulSorted = false;
                    if (!this.yoySorted) {
                        // Column code 3 identifies yoy.
                        this.listener.onSortAsc(3);
                        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowAscDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        return;
                    }
                    this.listener.onSortDesc(3);
                    this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowDescDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    return;
                }
                return;
            case R.id.head_filful_txt:
                if (this.listener != null) {
                    // The filful heading uses code 4 and follows the same flip rule as the other
                    // columns.
                    this.filfulSorted = this.filfulSorted ? false : true;
                    this.amountSorted = false;
                    this.qoqSorted = false;
                    this.yoySorted = false;
                    if (!this.filfulSorted) {
                        this.listener.onSortAsc(4);
                        this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowAscDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        return;
                    }
                    this.listener.onSortDesc(4);
                    this.filfulText.setCompoundDrawablesWithIntrinsicBounds(this.arrowDescDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.amountText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.qoqText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    this.yoyText.setCompoundDrawablesWithIntrinsicBounds(this.arrowNormalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                    return;
                }
                return;
            // Ids other than the four headings end here with only the analytics event logged.
            default:
                return;
        }
    }
}
