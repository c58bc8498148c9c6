/*
 * Runnable that calls notifyDataSetChanged on an organization adapter; OrgExpandableAdapter posts
 * it after a descending sort.
 */
package com.dortefen.crm.bi.adapter;

class AscendingRefreshTask implements Runnable {
    final OrgExpandableAdapter adapter;

    AscendingRefreshTask(OrgExpandableAdapter orgExpandableAdapter) {
        adapter = orgExpandableAdapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
