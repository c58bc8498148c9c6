/*
 * Runnable that asks a sales adapter to redraw its rows by calling notifyDataSetChanged when it
 * runs.
 */
package com.dortefen.crm.bi.adapter;

class AdapterRefreshRunnable implements Runnable {
    final SalesExpandableAdapter adapter;

    AdapterRefreshRunnable(SalesExpandableAdapter sale) {
        adapter = sale;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
