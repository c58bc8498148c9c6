/*
 * Runnable that holds a sales adapter and tells it to notify its observers of changed data when it
 * runs.
 */
package com.dortefen.crm.bi.adapter;

class AdapterRefreshTask implements Runnable {
    final SalesExpandableAdapter adapter;

    AdapterRefreshTask(SalesExpandableAdapter sale) {
        adapter = sale;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
