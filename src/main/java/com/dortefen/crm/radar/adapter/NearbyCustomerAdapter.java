/*
 * Lists NearbyCustomerInfo entries with name, distance, contact and phone, substituting
 * placeholder text for empty values. Each row's phone text gets a NearbyDialClickListener for its
 * position. That listener reads this adapter's customers list and context to open the dialer.
 */
package com.dortefen.crm.radar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.radar.model.NearbyCustomerInfo;

import java.util.List;

public class NearbyCustomerAdapter extends BaseAdapter {

    /**
     * Both fields are package-visible because NearbyDialClickListener reads them directly.
     */
    Context context;
    List<NearbyCustomerInfo> customers;

    public NearbyCustomerAdapter(Context context, List<NearbyCustomerInfo> list) {
        super();
        this.context = context;
        this.customers = list;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        NearbyCustomerHolder holder;
        if (arg1 == null) {
            holder = new NearbyCustomerHolder();
            arg1 = LayoutInflater.from(context)
                    .inflate(R.layout.wuba_item_radar_nearby_customer, null);
            holder.customerNameText = (TextView) arg1
                    .findViewById(R.id.radar_nearby_customer_txt);
            holder.distanceText = (TextView) arg1.findViewById(R.id.radar_nearby_distance_text);
            holder.contactText = (TextView) arg1.findViewById(R.id.radar_nearby_customer_name_txt);
            holder.phoneText = (TextView) arg1.findViewById(R.id.radar_nearby_phone_txt);
            arg1.setTag(holder);
        } else {
            holder = (NearbyCustomerHolder) arg1.getTag();
        }
        // Rebound on every getView because a recycled row may now stand for another position, and
        // the old listener would dial the wrong customer.
        holder.phoneText.setOnClickListener(new NearbyDialClickListener(this, arg0));

        bindView(holder, arg0);
        return arg1;
    }

    private void bindView(NearbyCustomerHolder holder, int index) {

        // Every branch sets the text, so a recycled row never shows the previous customer's
        // values. Empty means StringUtils.isEmpty returns true.
        if (!StringUtils.isEmpty(customers.get(index).getCustomerName()))
            holder.customerNameText.setText(customers.get(index).getCustomerName());
        else
            holder.customerNameText.setText("暂无名称");

        // A present distance is shown with an "m" suffix, so "350" becomes "350m". An empty one
        // shows a bare "0" without the unit.
        if (!StringUtils.isEmpty(customers.get(index).getDistance()))
            holder.distanceText.setText(customers.get(index).getDistance() + "m");
        else
            holder.distanceText.setText("0");

        if (!StringUtils.isEmpty(customers.get(index).getContact()))
            holder.contactText.setText(customers.get(index).getContact());
        else
            holder.contactText.setText("暂无联系人");

        if (!StringUtils.isEmpty(customers.get(index).getPhone()))
            holder.phoneText.setText(customers.get(index).getPhone());
        else
            holder.phoneText.setText("暂无电话");
    }

}
