/*
 * Renders one store business-area row using the same item layout as ServiceCompanyView, and turns
 * clicks into DETAIL or DELETE events for the stored position. setData casts the item to
 * StoreBizBean and calls bindStore, which records position and listener and then sets the add
 * icon, divider and name.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.base.view.BaseAdapterView;
import com.dortefen.crm.model.house.bean.StoreBizBean;

/**
 * 商务/商圈列表项
 * 
 */
public class ServiceView extends BaseAdapterView implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * 点击的位置
     */
    private int position;
    /**
     * 商务/商圈 名称
     */
    private TextView nameView;
    /**
     * 添加图标
     */
    private ImageView addButton;
    /**
     * 下划线
     */
    private View lineView;

    private EventListener eventListener;

    public ServiceView(Context context) {
        super(context);
    }

    /**
     * Position and listener are saved before the null check, so a null bean leaves the views from
     * the earlier bind unchanged while clicks report the new position.
     */
    public void bindStore(int type, StoreBizBean business, int total, int position, EventListener listener) {

        this.position = position;
        this.eventListener = listener;
        if (business != null) {
            // The add icon appears only on the last row while total is below 4; with total 2 it is
            // on position 1, with total 5 on no row. The last row also hides its divider.
            if (position == total - 1 && total < 4) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
            if (position == total - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            nameView.setText(business.getServiceName());
        }
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_service, null);

        nameView = (TextView) view.findViewById(R.id.wuba_house_item_service_name);
        addButton = (ImageView) view.findViewById(R.id.wuba_house_item_service_add);
        lineView = view.findViewById(R.id.wuba_house_item_service_line);

        // The delete icon is only wired to onClick here and not kept in a field, so this class
        // never changes its visibility.
        view.findViewById(R.id.wuba_house_item_service_delete).setOnClickListener(this);
        view.findViewById(R.id.wuba_house_item_service_layout).setOnClickListener(this);
        addButton.setOnClickListener(this);
        nameView.setOnClickListener(this);
        // Explicit params because the layout was inflated without a parent.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if (eventListener != null) {
            switch (v.getId()) {
                case R.id.wuba_house_item_service_layout:
                case R.id.wuba_house_item_service_add:
                    eventListener.onEvent(EventType.DETAIL, position, null, null);
                    break;
                // Unlike ServiceCompanyView, a name click is always sent as DELETE, whatever the
                // delete icon shows.
                case R.id.wuba_house_item_service_name:
                case R.id.wuba_house_item_service_delete:
                    eventListener.onEvent(EventType.DELETE, position, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void setData(int type, Object item, int total, int position, EventListener listenter) {
        bindStore(type, (StoreBizBean) item, total, position, listenter);
    }
}
