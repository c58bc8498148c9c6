/*
 * Shows salespeople's performance as an expandable list with at most one group. The group header
 * is a BISortView whose sort callbacks reorder the shared salesList in place; every entry of that
 * list is a child row of the single group. After sorting with a SalesSortComparator, onSortAsc and
 * onSortDesc post a refresh 500 ms later on a new Handler. Child rows cache their cells in a
 * GroupRowHolder and show the name, amount and two styled change figures, with the fulfilment-rate
 * column hidden.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.model.SalesPfm;
import com.dortefen.crm.bi.model.SalesSortComparator;
import com.dortefen.crm.bi.view.BISortView;
import com.dortefen.crm.bi.view.SortListener;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.Collections;
import java.util.List;

/**
 * 
 * 查看员工数据的表格
 * 
 */
public class SalesExpandableAdapter extends BaseExpandableListAdapter implements SortListener {
    private final Context context;
    private final LayoutInflater inflater;
    // 员工list
    private List<SalesPfm> salesList;
    // 排序的View
    private BISortView sortView;
    // 设置表格中字体
    private Typeface typeface;

    public SalesExpandableAdapter(Context context, List<SalesPfm> salesList) {
        this.context = context;
        this.typeface = FontLoader.loadTypeface(this.context, "font/helveticabold.ttf");
        // The inflater is fetched once and reused for every child row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference, so sorting here also reorders the caller's list.
        this.salesList = salesList;
        // One header view is built here and returned for the group every time; the adapter
        // registers itself for its sort callbacks.
        sortView = new BISortView(context);
        sortView.setSortListener(this);

    }

    // 根据不同的id进行排序
    private void sortBy(int id, boolean descend) {
        // Sorts salesList in place with the comparator for the given column id and direction.
        Collections.sort(salesList, new SalesSortComparator(id, descend));
    }

    /** 恢复排序标志 **/
    public void resetSort() {
        sortView.resetSort();
    }

    @Override
    public void onSortAsc(int sortType) {
        // Only sort types 1 to 4 trigger a sort, each passing its own number with descend false;
        // any other value goes straight to the delayed refresh.
        switch (sortType) {

            case 1:
                sortBy(1, false);
                break;
            case 2:
                sortBy(2, false);
                break;
            case 3:
                sortBy(3, false);
                break;
            case 4:
                sortBy(4, false);
                break;
        }
        // The Handler binds to the calling thread's Looper, and the refresh runs 500 ms after the
        // sort.
        new Handler().postDelayed(new AdapterRefreshRunnable(this), 500);
    }

    @Override
    public void onSortDesc(int sortType) {
        // Mirror of onSortAsc with descend true; the refresh posted afterwards is an
        // AdapterRefreshTask rather than an AdapterRefreshRunnable.
        switch (sortType) {
            case 1:
                sortBy(1, true);
                break;
            case 2:
                sortBy(2, true);
                break;
            case 3:
                sortBy(3, true);
                break;
            case 4:
                sortBy(4, true);
                break;
        }
        new Handler().postDelayed(new AdapterRefreshTask(this), 500);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        GroupRowHolder mHolder;
        // A new row's cells and typeface are set up once; recycled rows reuse the GroupRowHolder
        // from the tag.
        if (convertView == null) {
            mHolder = new GroupRowHolder();
            convertView = inflater.inflate(R.layout.wuba_item_bi_main_exp_child, null, false);
            mHolder.layout = (LinearLayout) convertView.findViewById(R.id.fulfilRate_layout);

            mHolder.text2 = (AutoTextView) convertView.findViewById(R.id.amount_txt);
            mHolder.text1 = (AutoTextView) convertView.findViewById(R.id.org_name_txt);
            mHolder.text5 = (AutoTextView) convertView.findViewById(R.id.fulfilRate_txt);
            mHolder.text3 = (AutoTextView) convertView.findViewById(R.id.qoq_txt);
            mHolder.text4 = (AutoTextView) convertView.findViewById(R.id.yoy_txt);
            mHolder.divider = convertView.findViewById(R.id.line1);

            // The typeface is set only at inflation because it never changes; the name cell keeps
            // its default face.
            mHolder.text5.setTypeface(typeface);
            mHolder.text2.setTypeface(typeface);
            mHolder.text3.setTypeface(typeface);
            mHolder.text4.setTypeface(typeface);

            convertView.setTag(mHolder);
        } else {
            mHolder = (GroupRowHolder) convertView.getTag();
        }
        // The divider and fulfilment-rate layout are hidden on every bind, including recycled
        // rows.
        mHolder.divider.setVisibility(View.GONE);
        mHolder.layout.setVisibility(View.GONE);

        // The child position indexes salesList directly; the group position is ignored because
        // there is only one group.
        SalesPfm pfm = salesList.get(childPosition);

        if (pfm != null) {
            // Name is only set when non-empty, so a recycled row can keep the previous
            // employee's text in that cell; empty qoq and yoy cells are cleared.
            if (!TextUtils.isEmpty(pfm.getSalesmanRealName())) {
                mHolder.text1.setText(pfm.getSalesmanRealName());
            }

            // The amount is written even when empty, so it always replaces a recycled row's value.
            mHolder.text2.setText(pfm.getAmount());

            if (!TextUtils.isEmpty(pfm.getQoq())) {
                ValueStyler.applyValueStyle(context, mHolder.text3, pfm.getQoq());
            } else {
                mHolder.text3.setText("");
            }
            if (!TextUtils.isEmpty(pfm.getYoy())) {
                ValueStyler.applyValueStyle(context, mHolder.text4, pfm.getYoy());
            } else {
                mHolder.text4.setText("");
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every salesperson is a child of the single group; a null list gives none.
        return salesList != null ? salesList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // One group when there is any salesperson, none when the list is null or empty, so the
        // sort header disappears along with the data.
        return (salesList == null || salesList.size() == 0) ? 0 : 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored; the same sortView is returned each time, labelled for staff and
        // with its fulfilment-rate column hidden.
        sortView.setOrgName("员工");
        sortView.setFilfulVisible(false);
        return sortView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
