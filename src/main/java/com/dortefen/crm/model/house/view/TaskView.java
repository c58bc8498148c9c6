/*
 * Renders one row of a task timeline: time, purpose and target objects, with connector lines above
 * and below. setData casts the item to TaskBean and calls bindTask, where data is the row count
 * and post is the row index; these two decide which lines show. Times holding a space are cut down
 * to hours and minutes by formatTime and toShortTime. The target text depends on whether the
 * purpose equals the visit string cached in initView.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.TaskBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 任务列表项
 * 
 */
public class TaskView extends BaseAdapterView implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * 任务执行时间
     */
    private TextView timeView;
    /**
     * 任务目的
     */
    private TextView purposeView;
    /**
     * 操作对象
     */
    private TextView objView;
    /**
     * 上下划线
     */
    private View upLine, downLine;

    /**
     * Compared with each task's purpose in bindTask to decide whether a comma list of targets is
     * kept in full.
     */
    private String visitText;

    public TaskView(Context context) {
        super(context);
    }

    private String formatTime(String time) {
        return time.contains(" ") ? toShortTime(time) : time;
    }

    /**
     * parse with a ParsePosition returns null instead of throwing on a mismatch, and formatting
     * null throws, so a failed parse lands in the catch and the input comes back unchanged; a
     * match ending in 09:05:00 gives 09:05.
     */
    private String toShortTime(String time) {
        try {
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            Date date = dateFormat.parse(time, pos); // 注意:仅按一定的格式解析字串中的文字内容.
            SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm");
            time = timeFormat.format(date);
        } catch (Exception e) {
        }
        return time;
    }

    public void bindTask(int type, TaskBean task, int data, int post, EventListener listener) {
        if (task != null) {
            // Both lines are reset before the edge checks so values from an earlier bind do not
            // carry over; with data 5, position 0 hides the top line and position 4 the bottom
            // one.
            upLine.setVisibility(View.VISIBLE);
            downLine.setVisibility(View.VISIBLE);
            if (post == 0) {
                upLine.setVisibility(View.INVISIBLE);
            }

            if ((data - 1) == post) {
                downLine.setVisibility(View.INVISIBLE);
            }
            // Only times with a space inside after trimming go through formatTime; others are
            // shown trimmed, and null as an empty string.
            if (!TextUtils.isEmpty(task.time) && task.time.trim().contains(" ")) {
                timeView.setText(formatTime(task.time));
            } else {
                timeView.setText(task.time == null ? "" : task.time.trim());
            }
            purposeView.setText(task.purpose);

            if (TextUtils.isEmpty(task.appObj)) {
                objView.setText("");
            } else {
                String name = task.appObj;
                // For any purpose other than the visit text, a list like "A,B,C" shrinks to "A"
                // plus the etc string; a visit keeps the full list.
                if (!visitText.equals(task.purpose)) {
                    String[] objs = task.appObj.split(",");
                    if (objs.length > 1) {
                        String etc = getResources().getString(R.string.etc);
                        name = objs[0] + etc;
                    }
                }
                // task.position is appended directly, with no separator, when it is not empty.
                if (TextUtils.isEmpty(task.position)) {
                    objView.setText(name);
                } else {
                    objView.setText(name + task.position);
                }
            }
        }
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_task, null);

        timeView = (TextView) view.findViewById(R.id.wuba_house_item_task_time);
        purposeView = (TextView) view.findViewById(R.id.wuba_house_item_task_purpose);
        objView = (TextView) view.findViewById(R.id.wuba_house_item_task_obj);
        upLine = view.findViewById(R.id.wuba_house_item_task_upline);
        downLine = view.findViewById(R.id.wuba_house_item_task_downline);
        visitText = getResources().getString(R.string.visit);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void setData(int type, Object item, int data, int post, EventListener listener) {
        bindTask(type, (TaskBean) item, data, post, listener);

    }
}
