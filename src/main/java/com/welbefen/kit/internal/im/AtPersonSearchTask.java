/*
 * Background job that calls the activity's filterPeople with the keyword. When that returns a
 * list, the job sends it as message code 0 to the activity's updateHandler, which hands the UI
 * update back to that handler's thread. A null result sends nothing, and any exception is only
 * printed.
 */
package com.welbefen.kit.internal.im;

import java.util.List;

class AtPersonSearchTask implements Runnable {
    final AtPersonSearchHandler handler;
    final String keyword;

    AtPersonSearchTask(AtPersonSearchHandler atPersonSearchHandler, String str) {
        this.handler = atPersonSearchHandler;
        this.keyword = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            List searchPerson = this.handler.activity.filterPeople(this.keyword);
            if (searchPerson == null) {
                return;
            }
            this.handler.activity.updateHandler.sendMessage(this.handler.activity.updateHandler.obtainMessage(0, searchPerson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
