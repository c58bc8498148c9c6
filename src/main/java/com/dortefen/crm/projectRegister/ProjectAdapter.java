/*
 * Array adapter for the project list that keeps each row's hours as text in an hours array
 * parallel to the items. refreshHours rebuilds that array from each item's timesheet. It must run
 * after the item list changes and before rows bind, because bindView and the watchers index hours
 * by position. getView reuses or inflates a row and bindView fills it, swapping in a fresh
 * HoursTextWatcher and focus listener. getHours turns the stored text into numbers for submission.
 */
package com.dortefen.crm.projectRegister;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectAdapter extends ArrayAdapter<ProjectItem> {

    private Context context;
    /**
     * Text per row, indexed like the items; null while the list is empty.
     */
    String[] hours;
    private int layoutResId;
    EventListener listener;
    /**
     * Row whose hours field should take focus on its next bind, or -1; HoursFocusListener sets it
     * and bindView clears it once used.
     */
    int focusedPosition = -1;

    /**
     * Remembers the watcher on each EditText so a rebind can detach it; without this a recycled
     * field would pile up watchers from earlier binds.
     */
    private final Map<EditText, HoursTextWatcher> hoursWatchers = new HashMap<>();

    public ProjectAdapter(Context context, int resource, List<ProjectItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
        // Sizes hours from the items present at construction; an empty list leaves it null.
        this.refreshHours();
    }

    private View.OnClickListener itemClickListener = new AdapterClickListener(this);

    private void bindView(View itemView, ProjectViewHolder holder, int position) {
        // Detaching first keeps the setText below from firing the previous watcher.
        HoursTextWatcher oldWatcher = hoursWatchers.remove(holder.timeEdit);
        if (oldWatcher != null) {
            holder.timeEdit.removeTextChangedListener(oldWatcher);
        }
        holder.position = position;
        holder.timeEdit.setTag(position);
        ProjectItem projectItem = this.getItem(position);
        holder.titleText.setText(projectItem.getProjectName());
        String hs = hours[position];
        holder.timeEdit.setText(hs);
        // Drops any focus the recycled field held, so only the row in focusedPosition gets it
        // back.
        holder.timeEdit.clearFocus();

        if (position == this.focusedPosition) {
            holder.timeEdit.requestFocus();
            holder.timeEdit.selectAll();
            // Reset so focus is restored once rather than on every later refresh.
            focusedPosition = -1;
        }

        // Each bind replaces the watcher on a recycled EditText. Setting the text above runs
        // before this, so the new watcher does not see that change.
        HoursTextWatcher watcher = new HoursTextWatcher(this, holder);
        holder.timeEdit.addTextChangedListener(watcher);
        hoursWatchers.put(holder.timeEdit, watcher);
        // A view holds one focus listener, so this replaces the previous row's.
        holder.timeEdit.setOnFocusChangeListener(new HoursFocusListener(this, holder));

        itemView.setOnClickListener(itemClickListener);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a non-null hours array. For hours {"3", "", "x"} this returns {3, 0,
     * Integer.MAX_VALUE}.
     */
    public int[] getHours() {
        int[] result = new int[hours.length];
        for (int i = 0; i < hours.length; i++) {
            // An empty entry counts as 0. Text that is not a whole number counts as over the limit.
            try {
                result[i] =  (!hours[i].isEmpty() ? Integer.parseInt(hours[i]) : 0);
            } catch (NumberFormatException e) {
                result[i] = Integer.MAX_VALUE;
            }
        }
        return result;
    }

    public void refreshHours() {
        // getCount reads the backing list, so this reflects the items present at the call.
        int cnt = this.getCount();
        if (cnt > 0) {
            hours = new String[cnt];
        } else {
            hours = null;
            return;
        }

        for (int i = 0; i < cnt; i++) {
            Object timesheet = this.getItem(i).getTimesheet();
            // A null timesheet becomes empty text; other values are kept verbatim, so "02" stays
            // "02".
            this.hours[i] = timesheet != null ? timesheet + "" : "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder;
        View view;
        // Only new rows are inflated and have their views looked up; recycled rows reuse the
        // holder kept in the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutResId, parent, false);
            holder = new ProjectViewHolder(this);
            holder.titleText = (TextView) view.findViewById(R.id.project_title_text);
            holder.timeEdit = (EditText) view.findViewById(R.id.cost_time_edit);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProjectViewHolder) view.getTag();
        }

        bindView(view, holder, position);

        return view;
    }
}
