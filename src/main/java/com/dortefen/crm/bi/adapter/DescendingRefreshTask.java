/*
 * Runnable that calls notifyDataSetChanged on an organization adapter; OrgExpandableAdapter posts
 * it after an ascending sort.
 */
package com.dortefen.crm.bi.adapter;

class DescendingRefreshTask implements Runnable {
    final OrgExpandableAdapter adapter;

    DescendingRefreshTask(OrgExpandableAdapter orgExpandableAdapter) {
        adapter = orgExpandableAdapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
