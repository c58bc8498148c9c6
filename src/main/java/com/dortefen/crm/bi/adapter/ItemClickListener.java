/*
 * Click handler shared by every row of a SelectItemAdapter. It reads the row position from the
 * view's tag; if it is within the adapter's limit, it selects it and redraws, then tells the
 * adapter's listener whether the pick was accepted.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final SelectItemAdapter owner;

    ItemClickListener(SelectItemAdapter selectItemAdapter)
    {
        owner = selectItemAdapter;
    }

    public void onClick(View view)
    {
        // The tag is the Integer position set in SelectItemAdapter.getView.
        int position = (Integer) view.getTag();
        // Equal to the limit counts as allowed; e.g. limit 2 accepts positions 0 to 2 and rejects
        // 3.
        if(position <= owner.limit)
        {
            owner.selected = position;
            owner.refresh(owner.selected);
            if(owner.listener != null)
            {
                owner.listener.onItemSelected(view, position, true);
                return;
            }
        } else
        {
            if(owner.listener != null)
            {
                owner.listener.onItemSelected(view, position, false);
                return;
            }
        }
    }
}
