/*
 * Builds one menu entry from a ConversationOcuMenu: it inflates an item layout showing the menu
 * name. For menu_type 0 it also builds an OcuMenuPopWindow holding a list of the sub menus. The
 * index given to the constructor is passed to the popup on show, so it can offset the last entry.
 * hideSubMenu, showSubMenu and setOnSubMenuClickListener do nothing when no popup or list was
 * built, which is the case for every other menu type.
 */
package com.welbefen.kit.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbefen.kit.R;
import com.welbefen.kit.SubMenuAdapter;
import com.welbefen.kit.internal.common.bean.im.ConversationOcuMenu;

public class OcuMenuView extends FrameLayout {

    private ConversationOcuMenu menu;

    private OcuMenuPopWindow ocuMenuPop;

    private Context context;

    private ListView subMenuList;

    /**
     * Position of this entry, passed to showAsPullUp, which shifts the popup left when the adapter
     * reports it as the last position.
     */
    private int index;

    public OcuMenuView(Context context, ConversationOcuMenu ocuMenu, int index) {
        super(context);
        this.menu = ocuMenu;
        this.context = context;
        this.index = index;
        initView();
    }

    private void initSubmenuList() {
        ocuMenuPop = new OcuMenuPopWindow(context);
        RelativeLayout submenuList = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.mx_conversation_message_footer_custom_submenu, null);
        subMenuList = (ListView)submenuList.findViewById(R.id.conversation_footer_submenu_lv);
        // The adapter also receives the ListView itself, together with the sub menus of this
        // entry.
        subMenuList.setAdapter(new SubMenuAdapter(context, menu.getSubMenus(), subMenuList));
        // The whole inflated layout is handed over, so the popup can find the ListView by id when
        // it positions itself.
        ocuMenuPop.setMenu(submenuList);
    }

    private void initView() {
        FrameLayout menuItem = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.mx_conversation_message_custom_menu_item, null);
        TextView ocuText = (TextView)menuItem.findViewById(R.id.conversation_footer_menu_text);
        // Any non-zero menu type hides the icon; INVISIBLE keeps its space, so the text does not
        // shift.
        if (menu.getMenu_type() != 0)
        {
            ImageView image = (ImageView)menuItem.findViewById(R.id.tab_text_btn_textmenuicon);
            image.setVisibility(View.INVISIBLE);
        }
        ocuText.setText(menu.getName());
        addView(menuItem);

        if (menu.getMenu_type() == 0) {
            initSubmenuList();
        }
    }

    public void hideSubMenu() {
        if (ocuMenuPop != null) {
            ocuMenuPop.dismiss();
        }
    }

    public void setOnSubMenuClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (subMenuList != null) {
            subMenuList.setOnItemClickListener(onItemClickListener);
        }
    }

    public void showSubMenu() {
        if (ocuMenuPop != null) {
            // This view is the anchor, so the popup opens directly above this menu entry.
            ocuMenuPop.showAsPullUp(this, index);
        }
    }
}
