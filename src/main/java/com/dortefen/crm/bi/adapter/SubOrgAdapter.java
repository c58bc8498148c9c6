/*
 * Fills the nested list inside a child row with that child's sub-organizations. It reuses the
 * child row layout but paints it as a deeper level, with a darker root background, a selector on
 * the header and a fixed bottom divider. It borrows the inflater, context, typeface and
 * displayMode from the owning OrgExpandableAdapter2. Each row's trend icon gets a
 * SubOrgClickListener, which hands the tapped view's tag to the owner's org select callback.
 */
package com.dortefen.crm.bi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.List;

class SubOrgAdapter extends BaseAdapter {

    /**
     * Owning adapter. SubOrgClickListener also reaches through it to get the org select callback.
     */
    final OrgExpandableAdapter2 owner;

    /**
     * The raw List is stored in a List<OrgPfm> field, so callers must pass OrgPfm elements for the
     * cast in getView to hold.
     */
    public SubOrgAdapter(OrgExpandableAdapter2 parent, List orgs) {
        super();
        this.owner = parent;
        this.orgs = orgs;
    }

    public int getCount() {
        // getChildView only creates this adapter for a non-null, non-empty list.
        return orgs.size();
    }

    public Object getItem(int position) {
        // No item object or id is exposed. SubItemClickListener works from the position alone.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SubOrgViewHolder viewHolder = null;
        // On first use the same child layout as OrgExpandableAdapter2 is inflated and its views
        // are cached, including the root layout, which the child holder does not keep.
        if (convertView == null) {
            viewHolder = new SubOrgViewHolder();
            convertView = owner.inflater
                    .inflate(R.layout.wuba_item_bi_main_exp_child, parent, false);
            viewHolder.subGroupLayout = (LinearLayout) convertView.findViewById(R.id.sub_group_layout);
            viewHolder.amountTxt = (AutoTextView) convertView.findViewById(R.id.amount_txt);
            viewHolder.orgNameTxt = (AutoTextView) convertView.findViewById(R.id.org_name_txt);
            viewHolder.fulfilRateTxt = (AutoTextView) convertView.findViewById(R.id.fulfilRate_txt);
            viewHolder.fulfilRateLayout = (LinearLayout) convertView.findViewById(R.id.fulfilRate_layout);
            viewHolder.qoqTxt = (AutoTextView) convertView.findViewById(R.id.qoq_txt);
            viewHolder.yoyTxt = (AutoTextView) convertView.findViewById(R.id.yoy_txt);
            viewHolder.qushiImg = (ImageView) convertView.findViewById(R.id.qushi_img);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            viewHolder.line2 = convertView.findViewById(R.id.line2);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root);
            viewHolder.fulfilRateTxt.setTypeface(owner.typeface);
            viewHolder.amountTxt.setTypeface(owner.typeface);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SubOrgViewHolder) convertView.getTag();
        }

        // These styling calls run on every bind, not just at inflation, so each row is painted as
        // a sub row whatever the recycled view showed before.
        viewHolder.line1.setVisibility(View.GONE);
        viewHolder.subGroupLayout.setBackground(owner.context.getResources().getDrawable(R.drawable.wuba_bi_main_sub_child_selector));
        viewHolder.line2.setBackgroundColor(owner.context.getResources().getColor(R.color.color_c8c7c7));
        // Every sub row, including the last, shows line2 as its only divider.
        viewHolder.line2.setVisibility(View.VISIBLE);
        viewHolder.line.setVisibility(View.GONE);
        viewHolder.rootLayout.setBackgroundColor(owner.context.getResources().getColor(R.color.color_dad8d8));
        OrgPfm subOrg = orgs.get(position);
        if (subOrg != null) {
            if (!TextUtils.isEmpty(subOrg.getOrgNickName())) {
                viewHolder.orgNameTxt.setText(subOrg.getOrgNickName());
            } else if (!TextUtils.isEmpty(subOrg.getOrgName())) {
                viewHolder.orgNameTxt.setText(subOrg.getOrgName());
            }
            // Same rule as the outer rows: the fulfil rate column shows only in mode 1.
            switch (owner.displayMode) {
                case 1:
                    viewHolder.fulfilRateLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.fulfilRateLayout.setVisibility(View.GONE);
                    break;
            }
            viewHolder.orgNameTxt.setTag(subOrg);
            viewHolder.qushiImg.setVisibility(View.VISIBLE);
            // The listener holds this adapter, so it can reach the owner's org select callback
            // when the click happens.
            viewHolder.qushiImg.setOnClickListener(new SubOrgClickListener(this));
            viewHolder.amountTxt.setText(subOrg.getAmount());
            // Non-empty qoq and yoy go through ValueStyler, and empty ones blank the field.
            if (!TextUtils.isEmpty(subOrg.getQoq())) {
                ValueStyler.applyValueStyle(owner.context, viewHolder.qoqTxt, subOrg.getQoq());
            } else {
                viewHolder.qoqTxt.setText("");
            }
            if (!TextUtils.isEmpty(subOrg.getYoy())) {
                ValueStyler.applyValueStyle(owner.context, viewHolder.yoyTxt, subOrg.getYoy());
            } else {
                viewHolder.yoyTxt.setText("");
            }
            viewHolder.fulfilRateTxt.setText(subOrg.getFulfilRate());

            // 非末级机构时显示展开图标
            if (subOrg.getIsEndOrg() == 0)
                viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.wuba_bi_main_exp_down_icon), null);
            else
                viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    /**
     * Sub-organizations in display order, as given to the constructor. The list is only read here.
     */
    private List<OrgPfm> orgs;

}
