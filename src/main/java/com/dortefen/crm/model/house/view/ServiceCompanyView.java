/*
 * Renders one business-area row for a company, with delete and add icons, and reports clicks on it
 * as DETAIL or DELETE events carrying the row position. setData casts the item to CompanyBizBean
 * and goes through bindCompany, which stores position and listener before binding, so onClick
 * reports the position of the last bind. Type 0 rows follow the header rules and any other type
 * follows the item rules. A static cache shared by every instance, filled by putCache and emptied
 * by clearCache, decides for item rows whether the delete icon is hidden.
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
import com.dortefen.crm.model.house.bean.CompanyBizBean;

import java.util.HashMap;

/**
 * 公司商圈/商务列表项
 */
public class ServiceCompanyView extends BaseAdapterView implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Keyed by string and checked against each item row's bizItems; entries stay until clearCache
     * and are seen by every instance of this view.
     */
    private static HashMap<String, CompanyBizBean> companyBizCache = new HashMap<String, CompanyBizBean>();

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
    /**
     * 删除按钮
     */
    private ImageView deleteButton;

    /**
     * Null until the first bind, and onClick ignores every click while it is null.
     */
    private EventListener eventListener;

    public ServiceCompanyView(Context context) {
        super(context);
    }

    public static void clearCache() {
        companyBizCache.clear();
    }

    /**
     * The delete icon is always shown here; the add icon appears only on the last row while total
     * is below 4, so total 3 shows it on position 2 and total 4 on no row. The last row also drops
     * its divider line.
     */
    private void bindHeaderItem(CompanyBizBean business, int total) {
        deleteButton.setVisibility(View.VISIBLE);
        if (business != null) {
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

    /**
     * 加入缓存
     * 
     * @param str 缓存的键
     * @param compBean 待加入缓存的对象
     */
    public static void putCache(String str, CompanyBizBean compBean) {
        companyBizCache.put(str, compBean);
    }

    /**
     * Delete is hidden only for beans whose bizItems key was put in the cache. The add icon needs
     * the last row and a total below 2, so only a one-row list gets it, at position 0.
     */
    private void bindItem(CompanyBizBean business, int total) {

        if (companyBizCache.containsKey(business.bizItems)) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        if (position == total - 1 && total < 2) {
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

    /**
     * position and listener are stored first because the bind methods and onClick read the fields,
     * not these arguments.
     */
    public void bindCompany(int type, CompanyBizBean business, int total, int position, EventListener listenter) {
        this.position = position;
        this.eventListener = listenter;
        switch (type) {
            case 0:
                bindHeaderItem(business, total);
                break;
            default:
                bindItem(business, total);
                break;
        }
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_service, null);

        nameView = (TextView) view.findViewById(R.id.wuba_house_item_service_name);
        addButton = (ImageView) view.findViewById(R.id.wuba_house_item_service_add);
        lineView = view.findViewById(R.id.wuba_house_item_service_line);
        deleteButton = (ImageView) view.findViewById(R.id.wuba_house_item_service_delete);

        // The delete icon, whole row layout, add icon and name all share onClick, which tells them
        // apart by view id.
        deleteButton.setOnClickListener(this);
        view.findViewById(R.id.wuba_house_item_service_layout).setOnClickListener(this);
        addButton.setOnClickListener(this);
        nameView.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (eventListener != null) {
            switch (v.getId()) {
                case R.id.wuba_house_item_service_layout:
                case R.id.wuba_house_item_service_add:
                    // Row and add-icon clicks both send DETAIL with only the position; the two
                    // other arguments are null.
                    eventListener.onEvent(EventType.DETAIL, position, null, null);
                    break;
                case R.id.wuba_house_item_service_name:
                    if (deleteButton.getVisibility() == View.GONE) {
                        eventListener.onEvent(EventType.DETAIL, position, null, null);
                        break;
                    }
                    // 删除按钮可见时，点击名称按删除处理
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
        bindCompany(type, (CompanyBizBean) item, total, position, listenter);
    }
}
