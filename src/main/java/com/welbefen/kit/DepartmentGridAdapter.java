/*
 * Shows a list of ContactDepartment entries as grid cells, each a single text view holding the
 * department's short name. Cells are recycled through a DepartmentViewHolder kept in the view's
 * tag; there is one view type and no click handling.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;

import java.util.List;

public class DepartmentGridAdapter extends BaseAdapter {
    private Context context;
    private List<ContactDepartment> departments = null;
    /**
     * Holder of the cell bound last; it is overwritten on every getView call.
     */
    private DepartmentViewHolder holder;

    public DepartmentGridAdapter (Context context,
                                  List<ContactDepartment> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so any recycled view can be rebound for any position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactDepartment department = departments.get(position);
        // A new view is inflated and its text view is cached in the tag; a recycled view hands
        // back its cached holder instead.
        if (convertView == null) {
            holder = new DepartmentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                R.layout.mx_conversation_message_setting_dept_grid_item,
                null);
            holder.deptName = (TextView)convertView
                .findViewById(R.id.dept_name);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder)convertView.getTag();
        }

        // Visibility is forced on at each bind, before the short name is written.
        holder.deptName.setVisibility(View.VISIBLE);
        holder.deptName.setText(department.getShort_name());
        return convertView;
    }
}
