/*
 * Feeds an expandable list with a single group that holds every organization's performance row,
 * and lets the group header re-sort those rows. getGroupView binds a sort header view and
 * registers this adapter as its SortListener. A header tap arrives in onSortAsc or onSortDesc,
 * which records the column and the per-column flags, sorts the shared list in place and posts a
 * refresh 500 ms later. getChildView then reads the list in its new order. The constructor keeps
 * the caller's list reference, so sorting also reorders the caller's list, and setDisplayMode
 * switches the fulfil-rate column and resets the sort state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.bi.calc.ValueStyler;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.bi.model.SortComparator;
import com.dortefen.crm.bi.view.BISortView;
import com.dortefen.crm.bi.view.ChildClickCallback;
import com.dortefen.crm.bi.view.SortListener;
import com.dortefen.crm.util.FontLoader;
import com.dortefen.crm.view.autotextview.AutoTextView;

import java.util.Collections;
import java.util.List;

public class OrgExpandableAdapter extends BaseExpandableListAdapter implements SortListener {
    /**
     * Receives trend icon clicks through ChildIconClickListener. It is package-visible so that
     * listener can read it, and it may stay null.
     */
    ChildClickCallback callback;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Mode 1 shows the fulfil-rate column in both the header and the rows; any other value hides
     * it.
     */
    private int displayMode = 1;
    /**
     * One flag per column, true after an ascending sort of that column. Column 1 drives
     * setAmountSort, 2 setQoqSort, 3 setYoySort and 4 setFilfulSort. The sort methods leave at
     * most one flag true.
     */
    private boolean sortState1;
    private boolean sortState2;
    private boolean sortState3;
    private boolean sortState4;
    /**
     * Holds the last sorted column. The initial 10 matches no case in getGroupView, so no sort
     * state reaches the header until a sort or setDisplayMode sets this field.
     */
    private int sortColumn = 10;
    private List<OrgPfm> orgs;
    private Typeface typeface;

    public OrgExpandableAdapter(Context context2, List<OrgPfm> list) {
        context = context2;
        // Loaded once here and applied to the amount and fulfil-rate text of every inflated row.
        typeface = FontLoader.loadTypeface(context, "font/helveticabold.ttf");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        orgs = list;
    }

    private void sortOrgs(int type, boolean desc) {
        // Sorts the list in place with SortComparator. type is the column number and desc is true
        // when called from onSortDesc.
        Collections.sort(orgs, new SortComparator(type, desc));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are not exposed as objects; bound rows are reached by position only, and
        // getChildId returns 0 for all of them.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildItemHolder holder;
        // Views are inflated and looked up only for a new row; a recycled convertView carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ChildItemHolder();
            convertView = inflater.inflate(R.layout.wuba_item_bi_main_exp_child, null, false);
            holder.amount = (AutoTextView) convertView.findViewById(R.id.amount_txt);
            holder.orgName = (AutoTextView) convertView.findViewById(R.id.org_name_txt);
            holder.fulfilRate = (AutoTextView) convertView.findViewById(R.id.fulfilRate_txt);
            holder.fulfilRateLayout = (LinearLayout) convertView.findViewById(R.id.fulfilRate_layout);
            holder.qoq = (AutoTextView) convertView.findViewById(R.id.qoq_txt);
            holder.yoy = (AutoTextView) convertView.findViewById(R.id.yoy_txt);
            holder.trendIcon = (ImageView) convertView.findViewById(R.id.qushi_img);
            holder.line2 = convertView.findViewById(R.id.line2);
            holder.line1 = convertView.findViewById(R.id.line1);
            holder.line = convertView.findViewById(R.id.line);
            // The typeface is set once at inflation and stays on the view through recycling.
            holder.fulfilRate.setTypeface(typeface);
            holder.amount.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ChildItemHolder) convertView.getTag();
        }

        // The last row shows line2 instead of line. For example, with 5 organizations,
        // childPosition 4 gets line2.
        if (childPosition == orgs.size() - 1) {
            holder.line2.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line2.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        // Because there is only one group, childPosition indexes the list directly. A null entry
        // skips all binding below.
        OrgPfm pfm = orgs.get(childPosition);
        if (pfm != null) {
            if (displayMode == 1)
                holder.fulfilRateLayout.setVisibility(View.VISIBLE);
            else
                holder.fulfilRateLayout.setVisibility(View.GONE);

            // The nick name wins over the full name. When both are empty the text is cleared, so a
            // recycled name never shows.
            if (!TextUtils.isEmpty(pfm.getOrgNickName()))
                holder.orgName.setText(pfm.getOrgNickName());
            else if (!TextUtils.isEmpty(pfm.getOrgName()))
                holder.orgName.setText(pfm.getOrgName());
            else
                holder.orgName.setText("");

            holder.trendIcon.setVisibility(View.VISIBLE);

            holder.amount.setText(pfm.getAmount());

            // An empty qoq or yoy value skips styling, and the cell text is cleared so a recycled
            // row never keeps a stale value.
            if (!TextUtils.isEmpty(pfm.getQoq())) {
                ValueStyler.applyValueStyle(context, holder.qoq, pfm.getQoq());
            } else {
                holder.qoq.setText("");
            }

            if (!TextUtils.isEmpty(pfm.getYoy())) {
                ValueStyler.applyValueStyle(context, holder.yoy, pfm.getYoy());
            } else {
                holder.yoy.setText("");
            }

            holder.fulfilRate.setText(pfm.getFulfilRate());

            // End organizations of service type 2 get no compound drawable. Every other row shows
            // the down icon in the right-hand slot.
            if (pfm.getIsEndOrg() == 1 && pfm.getServiceType() == 2) {
                holder.orgName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.orgName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.wuba_bi_main_exp_down_icon), null);
            }
            // A new listener is attached on each bind so the recycled icon reports this row's
            // current positions.
            holder.trendIcon.setOnClickListener(new ChildIconClickListener(this, groupPosition, childPosition));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every organization is a child of the one group, so the child count is the list size
        // whatever groupPosition is.
        if (orgs != null) {
            return orgs.size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    // A single group holds all organizations when there is any data.
    @Override
    public int getGroupCount() {
        // A null list and an empty list both give zero groups, so no header is drawn without data.
        if (orgs == null) {
            return 0;
        }

        if (orgs.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHeaderHolder holder = null;
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = inflater.inflate(R.layout.wuba_item_bi_sub_group, null);
            holder.sortView = (BISortView) convertView.findViewById(R.id.head);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }

        // Header taps come back to this adapter's onSortAsc and onSortDesc.
        holder.sortView.setSortListener(this);
        // Only the last sorted column's state is pushed to the header. For example, after
        // onSortAsc(2) this calls setQoqSort(true). The initial 10, or any type outside 1 to 4,
        // pushes nothing.
        switch (sortColumn) {
            case 1:
                holder.sortView.setAmountSort(sortState1);
                break;
            case 2:
                holder.sortView.setQoqSort(sortState2);
                break;
            case 3:
                holder.sortView.setYoySort(sortState3);
                break;
            case 4:
                holder.sortView.setFilfulSort(sortState4);
                break;
        }
        if (orgs != null && orgs.size() != 0) {
            // The header label is taken from the first organization's level. Levels 2 and 3 share
            // a label, level 5 chooses between two labels by isEndOrg, level 6 sets a label only
            // for end organizations, and other levels leave the label as it was.
            switch (orgs.get(0).getOrgLevel()) {
                case 2:
                case 3:
                    holder.sortView.setOrgName("大区");
                    break;
                case 4:
                    holder.sortView.setOrgName("城市");
                    break;
                case 5:
                    if (orgs.get(0).getIsEndOrg() == 0) {
                        holder.sortView.setOrgName("负责区");
                    } else {
                        holder.sortView.setOrgName("部门");
                    }
                    break;
                case 6:
                    if (orgs.get(0).getIsEndOrg() == 1) {
                        holder.sortView.setOrgName("部门");
                    }
                    break;
            }
            // The fulfil-rate header column follows displayMode in the same way as the rows.
            if (displayMode == 1)
                holder.sortView.setFilfulVisible(true);
            else
                holder.sortView.setFilfulVisible(false);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so that child clicks reach the list's listeners.
        return true;
    }

    /**
     * Switching mode makes column 1 current and clears every flag, so the next header bind shows
     * the amount column as not ascending. It neither re-sorts the list nor notifies observers.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        sortColumn = 1;
        sortState1 = false;
        sortState2 = false;
        sortState3 = false;
        sortState4 = false;
    }

    public void setCallback(ChildClickCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onSortAsc(int type) {
        // The column is stored before sorting so the next header bind reflects it. A type outside
        // 1 to 4 is still stored, sorts nothing and still schedules a refresh.
        sortColumn = type;

        switch (type) {
            case 1:
                // Only the chosen column's flag becomes true; the other three are cleared.
                sortState1 = true;
                sortState2 = false;
                sortState3 = false;
                sortState4 = false;
                sortOrgs(1, false);
                break;
            case 2:
                sortState2 = true;
                sortState1 = false;
                sortState3 = false;
                sortState4 = false;
                sortOrgs(2, false);
                break;
            case 3:
                sortState3 = true;
                sortState1 = false;
                sortState2 = false;
                sortState4 = false;
                sortOrgs(3, false);
                break;
            case 4:
                sortState4 = true;
                sortState1 = false;
                sortState2 = false;
                sortState3 = false;
                sortOrgs(4, false);
                break;
        }
        // The redraw is delayed 500 ms on a Handler created with the calling thread's Looper, so
        // this must be called on a thread that has one, such as the UI thread.
        new Handler().postDelayed(new DescendingRefreshTask(this), 500);
    }

    @Override
    public void onSortDesc(int type) {
        // A descending sort clears all four flags, so for the current column false means
        // descending or unsorted.
        sortColumn = type;
        switch (type) {
            case 1:
                sortState1 = false;
                sortState2 = false;
                sortState3 = false;
                sortState4 = false;
                sortOrgs(1, true);
                break;
            case 2:
                sortState2 = false;
                sortState1 = false;
                sortState3 = false;
                sortState4 = false;
                sortOrgs(2, true);
                break;
            case 3:
                sortState3 = false;
                sortState1 = false;
                sortState2 = false;
                sortState4 = false;
                sortOrgs(3, true);
                break;
            case 4:
                sortState4 = false;
                sortState1 = false;
                sortState2 = false;
                sortState3 = false;
                sortOrgs(4, true);
                break;
        }

        // Delayed refresh as in onSortAsc.
        new Handler().postDelayed(new AscendingRefreshTask(this), 500);
    }
}
