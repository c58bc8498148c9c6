/*
 * Feeds an expandable list in which each group is a MyTracingInfo and its children are that
 * group's item list. Group rows show a title and a connector line. Child rows show customer, start
 * clock time, duration, distance and up to four address lines. Row views are cached in holders set
 * as view tags, and the four bind helpers show or collapse each address line from the item, so a
 * recycled child row has every address field decided anew.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.radar.model.MyTracingInfo;
import com.dortefen.crm.radar.model.MyTracingItemInfo;

import java.util.List;

public class MyTraceAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<MyTracingInfo> tracings;

    public MyTraceAdapter(Context context, List<MyTracingInfo> tracings) {
        super();
        this.context = context;
        this.tracings = tracings;
    }

    /**
     * An empty start address uses GONE rather than INVISIBLE, so the line takes no space and later
     * lines move up. The helpers below follow the same rule for their fields.
     */
    private void bindStartAddr(MyTracingItemInfo item, TracingChildHolder holder) {
        if (!TextUtils.isEmpty(item.getStartAddr())) {
            holder.startAddrText.setText(item.getStartAddr());
            holder.startAddrText.setVisibility(View.VISIBLE);
        } else {
            holder.startAddrText.setVisibility(View.GONE);
        }
    }

    private void bindArrivalAddr(MyTracingItemInfo item, TracingChildHolder holder) {
        if (!TextUtils.isEmpty(item.getArrivalAddr())) {
            holder.arrivedAddrText.setText(item.getArrivalAddr());
            holder.arrivedAddrText.setVisibility(View.VISIBLE);
        } else {
            holder.arrivedAddrText.setVisibility(View.GONE);
        }
    }

    private void bindLeaveAddr(MyTracingItemInfo item, TracingChildHolder holder) {
        if (!TextUtils.isEmpty(item.getLeaveAddr())) {
            holder.leaveAddrText.setText(item.getLeaveAddr());
            holder.leaveAddrText.setVisibility(View.VISIBLE);
        } else {
            holder.leaveAddrText.setVisibility(View.GONE);
        }
    }

    /**
     * The address value only decides visibility; the shown text comes from the current status.
     * Statuses 5, 6 and 7 each get a fixed label in the regular grey colour, and status 8 gets a
     * label in red.
     */
    private void bindEndAddr(MyTracingItemInfo item, TracingChildHolder holder) {

        if (!TextUtils.isEmpty(item.getEndAddr())) {
            holder.endAddrText.setVisibility(View.VISIBLE);


            System.out.println("item.getCurrentStatus()--->" + item.getCurrentStatus());
            if (item.getCurrentStatus() == 5) {
                holder.endAddrText.setText("回公司");
                holder.endAddrText.setTextColor(context.getResources().getColor(R.color.color_555555));

            } else if (item.getCurrentStatus() == 6) {
                holder.endAddrText.setText("回家");
                holder.endAddrText.setTextColor(context.getResources().getColor(R.color.color_555555));

            } else if (item.getCurrentStatus() == 7) {
                holder.endAddrText.setText("继续拜访下一家");
                holder.endAddrText.setTextColor(context.getResources().getColor(R.color.color_555555));

            } else if (item.getCurrentStatus() == 8) {
                holder.endAddrText.setText("系统结束");
                holder.endAddrText.setTextColor(Color.RED);
            }

        } else {
            holder.endAddrText.setVisibility(View.GONE);
        }
    }

    /**
     * Only replaces the reference; callers must call notifyDataSetChanged for the list to show the
     * new data.
     */
    public void setTracings(List<MyTracingInfo> tracings) {
        this.tracings = tracings;
    }

    @Override
    public Object getChild(int arg0, int arg1) {
        // Both indices are assumed in range: arg0 for a group and arg1 for that group's items.
        return tracings.get(arg0).getItems().get(arg1);
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        return 0;
    }

    @Override
    public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4) {

        TracingChildHolder holder;
        MyTracingItemInfo item = (MyTracingItemInfo) getChild(arg0, arg1);
        if (arg3 == null) {
            holder = new TracingChildHolder(this);
            // Inflating with the parent and attachToRoot false lets the row take its layout params
            // from the list without being added to it. The list adds the row itself.
            arg3 = LayoutInflater.from(context)
                    .inflate(R.layout.wuba_item_radar_mytrace_explist_child, arg4, false);
            holder.startTimeText = (TextView) arg3.findViewById(R.id.start_time_text);
            holder.costTimeText = (TextView) arg3.findViewById(R.id.cost_time_text);
            holder.takeDistanceText = (TextView) arg3.findViewById(R.id.take_distance_text);
            holder.titleText = (TextView) arg3.findViewById(R.id.titleText);
            holder.startAddrText = (TextView) arg3.findViewById(R.id.start_addr_text);
            holder.arrivedAddrText = (TextView) arg3.findViewById(R.id.arrived_addr_text);
            holder.leaveAddrText = (TextView) arg3.findViewById(R.id.leave_addr_text);
            holder.endAddrText = (TextView) arg3.findViewById(R.id.end_addr_text);
            arg3.setTag(holder);
        } else {
            holder = (TracingChildHolder) arg3.getTag();
        }

        holder.titleText.setText(item.getCustomerName());
        // Needs a start time of at least 16 characters, or substring throws. For a value laid out
        // as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm.
        holder.startTimeText.setText(item.getStartTime().substring(11, 16));
        // Minutes and distance are shown as the model values followed by a fixed unit suffix.
        holder.costTimeText.setText(item.getTakeMinute() + "分钟");
        holder.takeDistanceText.setText(item.getCostDistance() + "km");

        bindStartAddr(item, holder);
        bindArrivalAddr(item, holder);
        bindLeaveAddr(item, holder);
        bindEndAddr(item, holder);

        return arg3;
    }

    @Override
    public int getChildrenCount(int arg0) {
        return tracings.get(arg0).getItems().size();
    }

    @Override
    public Object getGroup(int arg0) {
        return tracings.get(arg0);
    }

    @Override
    public int getGroupCount() {
        return tracings.size();
    }

    @Override
    public long getGroupId(int arg0) {
        return 0;
    }

    @Override
    public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {

        TracingGroupHolder holder;
        if (arg2 == null) {
            holder = new TracingGroupHolder(this);
            arg2 = LayoutInflater.from(context)
                    .inflate(R.layout.wuba_item_radar_mytrace_explist_group, arg3, false);
            holder.dateText = (TextView) arg2.findViewById(R.id.date_text);
            holder.upLine = arg2.findViewById(R.id.up_line);
            arg2.setTag(holder);
        } else {
            holder = (TracingGroupHolder) arg2.getTag();
        }

        // The first group hides its upper connector line with INVISIBLE, keeping the space so it
        // lines up with the rest. Every later group shows the line.
        if (arg0 == 0) {
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
        }

        MyTracingInfo item = (MyTracingInfo) getGroup(arg0);

        // The title is the name and the remark joined by a single space.
        String title = item.getName() + " " + item.getRemark();

        holder.dateText.setText(title);
        return arg2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
