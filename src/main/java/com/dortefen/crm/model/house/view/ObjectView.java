/*
 * Renders one contact or agent row of a sortable list. initView inflates the item layout and keeps
 * its views. setData takes a Sortable that must be an ObjBean and hands it to bindObj, which fills
 * in the sort letter, role label and display name. isShowHead then switches the row between
 * showing its sort-letter header and showing a plain divider.
 */
package com.dortefen.crm.model.house.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.view.BaseAdapterFilterView;
import com.dortefen.crm.model.house.bean.ObjBean;

/**
 * 联系人/经纪人列表项
 * 
 */
public class ObjectView extends BaseAdapterFilterView implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * 显示名称
     */
    private TextView nameView;
    /**
     * 显示是否是经纪人
     */
    private TextView stateView;
    /**
     * 显示首字母
     */
    private TextView wordView;
    /**
     * 分隔线
     */
    private View lineView;

    public ObjectView(Context context) {
        super(context);
    }

    /**
     * Fills the row from objBean and leaves every view untouched when it is null; typex "1" picks
     * the agent label, and any other value, null included, picks the contact label.
     */
    public void bindObj(int type, ObjBean objBean, int data, int post, EventListener listener) {

        if (objBean != null) {
            wordView.setText(objBean.getSortWord());
            if ("1".equals(objBean.typex)) {
                stateView.setText(getContext().getResources().getString(R.string.house_agent));
            } else {
                stateView.setText(getContext().getResources().getString(R.string.house_contact));
            }
            if (!TextUtils.isEmpty(objBean.name)) {
                String[] name = null;
                // A name containing ";" or "&" is split on that separator, and then post is not
                // shown even if set; only a name without either separator gets post appended, so
                // name A with post B shows A(B).
                if (objBean.name.contains(";")) {
                    name = objBean.name.split(";");
                } else if (objBean.name.contains("&")) {
                    name = objBean.name.split("&");
                } else if (!TextUtils.isEmpty(objBean.post)) {
                    nameView.setText(objBean.name + "(" + objBean.post + ")");
                    return;
                }

                // Exactly two parts become first(second), so "A;B" shows "A(B)"; "A;B;C" and "A;"
                // (split drops the trailing empty part, leaving one) fall through to the raw name.
                if (name != null && name.length == 2) {
                    nameView.setText(name[0] + "(" + name[1] + ")");
                    return;
                }

            }
            nameView.setText(objBean.name);
        }
    }

    @Override
    protected void initView() {
        // Inflated with no parent, so addView supplies the layout params that make the row full
        // width.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wuba_house_item_obj, null);
        nameView = (TextView) view.findViewById(R.id.wuba_house_item_obj_name);
        stateView = (TextView) view.findViewById(R.id.wuba_house_item_obj_state);
        wordView = (TextView) view.findViewById(R.id.wuba_house_item_obj_word);
        lineView = view.findViewById(R.id.wuba_house_item_obj_line);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * After each call exactly one of the sort-letter header and the divider line is visible.
     */
    @Override
    public void isShowHead(boolean ishow) {
        if (ishow) {
            wordView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else {
            wordView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void setData(int type, Sortable sortable, int data, int post, EventListener listener) {
        bindObj(type, (ObjBean) sortable, data, post, listener);
    }
}
