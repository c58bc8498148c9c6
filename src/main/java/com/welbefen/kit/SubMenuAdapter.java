/*
 * Shows a list of ConversationOcuMenu entries as rows that display each menu's name. It can also
 * compute the pixel height of all rows plus the dividers between them.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.im.ConversationOcuMenu;

import java.util.List;

public class SubMenuAdapter extends BaseAdapter {

    private List<ConversationOcuMenu> menus = null;
    private Context mContext = null;
    /**
     * Used only as the parent passed to getView while measuring heights.
     */
    private ListView listView = null;

    public SubMenuAdapter(Context context, List<ConversationOcuMenu> menus, ListView v) {
        this.mContext = context;
        this.menus = menus;
        this.listView = v;
    }

    /**
     * True when position is the last index, for example position 2 of 3 items.
     */
    public boolean isLastPosition(int position) {
        return this.getCount() == (position + 1);
    }

    /**
     * 返回submenu的准确高度
     *
     * @return 高度。单位：pixels。
     */
    public int measureContentHeight() {
        // For example, three rows of 40 pixels with a 1-pixel divider give 120 + 2 = 122; an empty
        // list gives 0.
        int total = 0;
        for (int i = 0; i < this.getCount(); i++) {
            // Each row is built without a recycled view and measured with unspecified specs, so it
            // reports its natural height without any size limit.
            View view = this.getView(i, null, this.listView);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += view.getMeasuredHeight();
        }
        /**
         * 因为有一条分割线将menu item分割开，所以在计算总高度时还
         * 应该包括分割线的高度
         */
        return total + mContext.getResources().getDimensionPixelSize(R.dimen.mx_ocu_sub_menu_devider_height) * (this.getCount() > 0 ? this.getCount() - 1 : 0);
    }

    @Override
    public int getCount() {
        return this.menus.size();
    }

    @Override
    public Object getItem(int position) {
        return this.menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationOcuMenu menu = menus.get(position);
        SubMenuItemHolder subMenuItemHolder;

        // A new row caches its title view as the tag; recycled rows reuse that tag.
        if (null == convertView) {
            subMenuItemHolder = new SubMenuItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.mx_conversation_message_footer_custom_submenu_item, null);
            subMenuItemHolder.title = (TextView) convertView.findViewById(R.id.conversation_footer_submenu_title);

            convertView.setTag(subMenuItemHolder);
        } else {
            subMenuItemHolder = (SubMenuItemHolder) convertView.getTag();
        }

        subMenuItemHolder.title.setText(menu.getName());
        if (menu.getMenu_type() == 1) {

        } else if (menu.getMenu_type() == 2) {
        }
        return convertView;
    }
}
