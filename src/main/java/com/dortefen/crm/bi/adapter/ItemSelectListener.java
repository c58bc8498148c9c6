/*
 * Callback for a picked list row; flag is true only when the pick was accepted.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

public interface ItemSelectListener
{

    public abstract void onItemSelected(View view, int position, boolean flag);
}
