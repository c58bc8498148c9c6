/*
 * Adds or removes a file from NetFileActivity's selection when its list row is tapped. The row's
 * check mark is shown or hidden to match.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.FilePO;

class NetFileItemClickListener implements AdapterView.OnItemClickListener {
    final NetFileActivity activity;

    NetFileItemClickListener(NetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so they are subtracted before indexing files. For
        // example, with one header, position 3 maps to files.get(2).
        FilePO file = activity.files.get(position - activity.xListView.getHeaderViewsCount());
        // Rows hold the same objects as files, so a second tap on a row finds the file in the
        // selection and removes it.
        if (activity.selectedFiles.contains(file)) {
            activity.selectedFiles.remove(file);
            view.findViewById(R.id.file_ischeck).setVisibility(View.GONE);
        } else {
            activity.selectedFiles.add(file);
            view.findViewById(R.id.file_ischeck).setVisibility(View.VISIBLE);
        }
    }


}
