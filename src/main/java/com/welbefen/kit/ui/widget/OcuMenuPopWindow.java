/*
 * Shows a focusable, outside-touchable popup whose content is a wrap-content LinearLayout. setMenu
 * adds a view to that container and measures it, and showAsPullUp places the popup just above an
 * anchor view. The added view must hold a ListView with id conversation_footer_submenu_lv that is
 * backed by a SubMenuAdapter. That adapter gives the content height used for the vertical offset
 * and says whether the index is the last item, which sets the horizontal offset.
 */
package com.welbefen.kit.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welbefen.kit.R;
import com.welbefen.kit.SubMenuAdapter;

public class OcuMenuPopWindow extends PopupWindow {

    private LinearLayout subMenuContainer;

    public OcuMenuPopWindow(Context context) {
        super(context);
        subMenuContainer = new LinearLayout(context);
        subMenuContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(subMenuContainer);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // A background is set alongside outside-touchable; on older platform versions a
        // PopupWindow without one does not dismiss on outside touches.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mx_white));
    }

    public void setMenu(View view) {
        // Each call appends another view; views added earlier stay in the container.
        subMenuContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        subMenuContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Shows the popup above the anchor view.
     *
     * @param anchorView view the popup is placed above
     * @param index of the menu item
     */
    public void showAsPullUp(View anchorView, int index) {
        int[] pos = new int[2];
        // Screen coordinates of the anchor's top-left corner: pos[0] is x and pos[1] is y.
        anchorView.getLocationOnScreen(pos);
        ListView sublv = (ListView)subMenuContainer.findViewById(R.id.conversation_footer_submenu_lv);
        SubMenuAdapter subMenuAdapter = (SubMenuAdapter)sublv.getAdapter();
        final int ADJ_X = -3;
        int x_adj = 0;
        if (subMenuAdapter.isLastPosition(index))
            x_adj = ADJ_X;
        final int ADJ_Y = 2;
        // The popup's top is placed the adapter's content height plus 2 px above the anchor's top.
        // For example, an anchor at (100, 1800) with content height 300 gives (100, 1498), or (97,
        // 1498) when index is the last position.
        super.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0] + x_adj, pos[1] - subMenuAdapter.measureContentHeight() - ADJ_Y);
    }

}
