/*
 * Long-press handler that shows a bottom confirm menu for the pressed file. Confirming runs
 * DownloadedFileDeleteCallback, which deletes the file locally rather than on the server.
 */
package com.welbefen.kit.internal.common;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.FilePO;

class DownloadedFileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadedFileActivity activity;

    DownloadedFileItemLongClickListener(DownloadedFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted to map the list position to a localFiles index; with one
        // header, position 3 is index 2.
        int index = position - activity.listView.getHeaderViewsCount();
        final FilePO filePo = activity.localFiles.get(index);
        activity.popMenu = new ConfirmPopMenu(activity);
        activity.popMenu.setTitle(R.string.mx_tab_more_delete_file);
        activity.popMenu.setListener(new DownloadedFileDeleteCallback(DownloadedFileItemLongClickListener.this, filePo));
        if (!activity.popMenu.isShowing()) {
            activity.popMenu.showAtLocation(activity.listView, Gravity.BOTTOM, 0, 0);
        }

        // Returning true consumes the long press, so no item click is delivered for it.
        return true;
    }
}
