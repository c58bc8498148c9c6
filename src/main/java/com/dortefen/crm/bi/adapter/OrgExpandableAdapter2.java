/*
 * Feeds a two-level expandable list of organization performance rows. Each OrgPfm in orgs is a
 * group, its getNextPfm list supplies the children, and a child's getSubPfm list is shown in a
 * nested ListView through SubOrgAdapter. Binding fills amount, qoq, yoy and fulfil rate, and
 * attaches small listener objects that read this adapter's package-visible callback fields when
 * clicked; an unset callback makes the matching click do nothing. The inflater, context, typeface
 * and displayMode are shared with SubOrgAdapter, so nested rows follow the same mode and font.
 */
package com.dortefen.crm.bi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.view.ChildClickCallback;
import com.dortefen.crm.bi.view.ChildSelectCallback;
import com.dortefen.crm.bi.view.PfmSelectListener;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.util.ListViewUtils;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.List;

/**
 * 我的业绩数据一级列表adapter
 */
public class OrgExpandableAdapter2 extends BaseExpandableListAdapter {

	final Context context;
	final LayoutInflater inflater;
	/**
	 * Top-level organizations. May be null, which getGroupCount and getChildrenCount treat as
	 * empty.
	 */
	List<OrgPfm> orgs;
	OrgPfmListener orgSelectCallback;
	ChildClickCallback childClickCallback;
	ChildSelectCallback childSelectCallback;
	PfmSelectListener subItemCallback;
	/**
	 * Bold font applied to numeric columns here and in SubOrgAdapter.
	 */
	Typeface typeface;
	/**
	 * Controls which columns appear. Mode 1 shows the fulfil rate column. Modes 1, 2 and 5 also
	 * blank the group trend icon for the organization with id qita.
	 */
	int displayMode;
	IndexChangeListener groupArrowCallback;

	public OrgExpandableAdapter2(Context context, List<OrgPfm> orgs, int displayMode) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.orgs = orgs;
		// Loaded once here and reused by every row rather than on each bind.
		this.typeface = FontLoader.loadTypeface(context, "font/helveticabold.ttf");
		this.displayMode = displayMode;
	}

	/**
	 * Only stores the mode. Rows change when they are next bound.
	 */
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setOrgSelectCallback(OrgPfmListener orgSelectCallback) {
		this.orgSelectCallback = orgSelectCallback;
	}

	public void setGroupArrowCallback(IndexChangeListener groupArrowCallback) {
		this.groupArrowCallback = groupArrowCallback;
	}

	public void setChildClickCallback(ChildClickCallback childClickCallback) {
		this.childClickCallback = childClickCallback;
	}

	public void setChildSelectCallback(ChildSelectCallback childSelectCallback) {
		this.childSelectCallback = childSelectCallback;
	}

	public void setSubItemCallback(PfmSelectListener subItemCallback) {
		this.subItemCallback = subItemCallback;
	}

	/**
	 * Indexes orgs by group, then getNextPfm by child. The list only asks for children when
	 * getChildrenCount is above zero, which requires a non-null child list.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return orgs.get(groupPosition).getNextPfm().get(childPosition);
	}

	/**
	 * Always 0. Together with hasStableIds returning false, the list does not depend on ids.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {

		ChildViewHolder viewHolder = null;

		// On first use the child layout is inflated, its views are cached in a ChildViewHolder
		// kept as the view tag, and the bold font is set once. Recycled views skip this and read
		// the holder back from the tag.
		if (convertView == null) {
			viewHolder = new ChildViewHolder();
			convertView = this.inflater.inflate(R.layout.wuba_item_bi_main_exp_child, parent, false);
			viewHolder.amountTxt = (AutoTextView) convertView.findViewById(R.id.amount_txt);
			viewHolder.orgNameTxt = (AutoTextView) convertView.findViewById(R.id.org_name_txt);
			viewHolder.fulfilRateTxt = (AutoTextView) convertView.findViewById(R.id.fulfilRate_txt);
			viewHolder.fulfilRateLayout = (LinearLayout) convertView.findViewById(R.id.fulfilRate_layout);
			viewHolder.qoqTxt = (AutoTextView) convertView.findViewById(R.id.qoq_txt);
			viewHolder.yoyTxt = (AutoTextView) convertView.findViewById(R.id.yoy_txt);
			viewHolder.subList = (ListView) convertView.findViewById(R.id.sub_list);
			viewHolder.subGroupLayout = (LinearLayout) convertView.findViewById(R.id.sub_group_layout);
			viewHolder.qushiImg = (ImageView) convertView.findViewById(R.id.qushi_img);
			viewHolder.line2 = convertView.findViewById(R.id.line2);
			viewHolder.line1 = convertView.findViewById(R.id.line1);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.fulfilRateTxt.setTypeface(this.typeface);
			viewHolder.amountTxt.setTypeface(this.typeface);
			viewHolder.qoqTxt.setTypeface(this.typeface);
			viewHolder.yoyTxt.setTypeface(this.typeface);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ChildViewHolder) convertView.getTag();
		}
		viewHolder.orgNameTxt.setClickable(false);
		OrgPfm child = (OrgPfm) getChild(groupPosition, childPosition);

		// The last child of a group shows line2 and hides line; every other child does the
		// reverse. For example, with three children, child 2 gets line2 and children 0 and 1 get
		// line.
		viewHolder.line1.setVisibility(View.GONE);
		if (childPosition == orgs.get(groupPosition).getNextPfm().size() - 1) {
			viewHolder.line2.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.line2.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.VISIBLE);
		}

		// A null child leaves everything but the dividers as the recycled view last showed.
		if (child != null) {
			// The nickname takes precedence over the full name.
			if (!TextUtils.isEmpty(child.getOrgNickName())) {
				viewHolder.orgNameTxt.setText(child.getOrgNickName());
			} else if (!TextUtils.isEmpty(child.getOrgName())) {
				viewHolder.orgNameTxt.setText(child.getOrgName());
			}
			switch (displayMode) {
			case 1:
				viewHolder.fulfilRateLayout.setVisibility(View.VISIBLE);
				break;
			default:
				viewHolder.fulfilRateLayout.setVisibility(View.GONE);
				break;
			}
			viewHolder.qushiImg.setVisibility(View.VISIBLE);
			// A new listener on each bind captures the current positions, so recycled rows report
			// their own.
			viewHolder.qushiImg.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
			viewHolder.amountTxt.setText(child.getAmount());
			// Empty qoq or yoy clears the previous value of a recycled row.
			if (!TextUtils.isEmpty(child.getQoq())) {
				ValueStyler.applyValueStyle(this.context, viewHolder.qoqTxt, child.getQoq());
			} else {
				viewHolder.qoqTxt.setText("");
			}
			if (!TextUtils.isEmpty(child.getYoy())) {
				ValueStyler.applyValueStyle(this.context, viewHolder.yoyTxt, child.getYoy());
			} else {
				viewHolder.yoyTxt.setText("");
			}
			viewHolder.fulfilRateTxt.setText(child.getFulfilRate());
			// A child with sub-organizations gets a nested list and a header that toggles it. A
			// child without them gets a header that selects the child instead.
			if (child.getSubPfm() != null && child.getSubPfm().size() != 0) {

				viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
						context.getResources().getDrawable(R.drawable.wuba_bi_main_item_down_arrow), null);
				SubOrgAdapter subAdapter = new SubOrgAdapter(this, child.getSubPfm());
				// The nested list receives a fresh SubOrgAdapter on each bind, and its height is
				// updated through ListViewUtils only after the adapter is set.
				viewHolder.subList.setAdapter(subAdapter);
				ListViewUtils.updateHeight(viewHolder.subList);
				viewHolder.subList.setOnItemClickListener(new SubItemClickListener(this, groupPosition, childPosition, child));
				// The holder is stored on the header, so SubListToggleListener can reach this
				// row's nested list and name view when tapped.
				viewHolder.subGroupLayout.setTag(viewHolder);
				// The nested list's visibility is left as the toggle last set it on this view.
				viewHolder.subGroupLayout.setOnClickListener(new SubListToggleListener(this));

			} else {
				viewHolder.subGroupLayout.setOnClickListener(new ChildSelectClickListener(this, groupPosition, childPosition));
				// Hidden so that a recycled view which showed a nested list does not show it for a
				// child without one.
				viewHolder.subList.setVisibility(View.GONE);
				// 没有下级列表时显示展开图标
				viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.wuba_bi_main_exp_down_icon), null);
			}
		}
		return convertView;
	}

	/**
	 * Reports 0 both when orgs is null and when the group's child list is null.
	 */
	public int getChildrenCount(int groupPosition) {
		if (orgs == null || orgs.get(groupPosition).getNextPfm() == null)
			return 0;
		return orgs.get(groupPosition).getNextPfm().size();
	}

	public Object getGroup(int groupPosition) {
		if (orgs != null) {
			return orgs.get(groupPosition);
		}
		return null;
	}

	public int getGroupCount() {
		// A null orgs list counts as no groups.
		return orgs != null ? orgs.size() : 0;
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupViewHolder viewHolder = null;

		// On first use the group layout is inflated and its views are cached. Only fulfil rate and
		// amount get the bold font here, while child rows also set it on qoq and yoy.
		if (convertView == null) {
			viewHolder = new GroupViewHolder();
			convertView = this.inflater.inflate(R.layout.wuba_item_bi_main_exp_group, parent, false);
			viewHolder.amountTxt = (AutoTextView) convertView.findViewById(R.id.amount_txt);
			viewHolder.orgNameTxt = (AutoTextView) convertView.findViewById(R.id.org_name_txt);
			viewHolder.fulfilRateTxt = (AutoTextView) convertView.findViewById(R.id.fulfilRate_txt);
			viewHolder.fulfilRateLayout = (LinearLayout) convertView.findViewById(R.id.fulfilRate_layout);
			viewHolder.qoqTxt = (AutoTextView) convertView.findViewById(R.id.qoq_txt);
			viewHolder.yoyTxt = (AutoTextView) convertView.findViewById(R.id.yoy_txt);
			viewHolder.qushiImg = (ImageView) convertView.findViewById(R.id.qushi_img);
			viewHolder.fulfilLine = convertView.findViewById(R.id.line_fufil);
			viewHolder.fulfilRateTxt.setTypeface(typeface);
			viewHolder.amountTxt.setTypeface(typeface);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		// getGroup returns null only when orgs is null, and then getGroupCount is 0, so no group
		// is bound in that case.
		OrgPfm group = (OrgPfm) getGroup(groupPosition);
		if (!TextUtils.isEmpty(group.getOrgNickName())) {
			viewHolder.orgNameTxt.setText(group.getOrgNickName());
		} else if (!TextUtils.isEmpty(group.getOrgName())) {
			viewHolder.orgNameTxt.setText(group.getOrgName());
		}
		// In modes 1, 2 and 5 the qita group keeps the space of its trend icon but hides it.
		// equals is called on getOrgId, so the id must not be null in these modes.
		if (displayMode == 1 || displayMode == 2 || displayMode == 5) {
			if (group.getOrgId().equals("qita")) {
				/** 当其他的时候,图标不隐藏但是不显示 */
				viewHolder.qushiImg.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.qushiImg.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.qushiImg.setVisibility(View.VISIBLE);
		}
		// The fulfil rate column and its divider appear together, only in mode 1.
		switch (displayMode) {
		case 1:
			viewHolder.fulfilRateLayout.setVisibility(View.VISIBLE);
			viewHolder.fulfilLine.setVisibility(View.VISIBLE);
			break;
		default:
			viewHolder.fulfilRateLayout.setVisibility(View.GONE);
			viewHolder.fulfilLine.setVisibility(View.GONE);
			break;
		}

		viewHolder.qushiImg.setOnClickListener(new GroupArrowClickListener(this, groupPosition));
		viewHolder.amountTxt.setText(group.getAmount());
		// Same handling as the child rows: non-empty values go through ValueStyler, and empty ones
		// blank the field.
		if (!TextUtils.isEmpty(group.getQoq())) {
			ValueStyler.applyValueStyle(this.context, viewHolder.qoqTxt, group.getQoq());
		} else {
			viewHolder.qoqTxt.setText("");
		}
		if (!TextUtils.isEmpty(group.getYoy())) {
			ValueStyler.applyValueStyle(this.context, viewHolder.yoyTxt, group.getYoy());
		} else {
			viewHolder.yoyTxt.setText("");
		}
		viewHolder.fulfilRateTxt.setText(group.getFulfilRate());

		// Groups without children show no arrow. Otherwise the arrow points up when the list
		// reports the group expanded and down when collapsed.
		if (group.getNextPfm() == null || group.getNextPfm().size() == 0) {
			viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			if (isExpanded) {
				viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
						context.getResources().getDrawable(R.drawable.wuba_bi_main_item_up_arrow), null);
			} else {
				viewHolder.orgNameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
						context.getResources().getDrawable(R.drawable.wuba_bi_main_item_down_arrow), null);
			}
		}

		return convertView;

	}

	/**
	 * No stable ids, consistent with the constant 0 ids above.
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every child is selectable, so the list delivers child click events.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
