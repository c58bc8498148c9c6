/*
 * Shows a pull-to-refresh list of files for a source or a topic, paged by page number. loadFiles
 * or loadTopicFiles sets the query and calls onRefresh. onRefresh requests page 1, and
 * FileRefreshCallback replaces the shared files list. onLoadMore requests the next page, and
 * FileLoadMoreCallback appends it. Both callbacks finish through updateView, which stops the
 * indicators and switches load-more and the empty image. The progress bar and empty image come
 * from the caller.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welbefen.kit.ComplexFileAdapter;
import com.welbefen.kit.FileManager;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.util.FileQueryType;

import java.util.ArrayList;

/**
 * 档案列表组件
 *
 */
public class FileListView extends RelativeLayout implements RefreshLoadListener,
        MessageActionListener {

    XListView listView;
    FileManager fileService;
    ProgressBar progressBar;

    ImageView emptyView;
    /**
     * Given to the adapter at construction and refilled in place by both callbacks.
     */
    ArrayList<FilePO> files = new ArrayList<FilePO>();
    Context context;
    ComplexFileAdapter adapter;

    /**
     * Page of the most recent request. onRefresh sets it to 1, onLoadMore raises it, and a failed
     * load-more lowers it again.
     */
    int pageIndex = 0;

    FileQueryType queryType;

    /**
     * Sent with every listFiles request. loadTopicFiles leaves its earlier value unchanged.
     */
    int sourceId;
    /**
     * Set only by loadTopicFiles and sent with every request.
     */
    private int threadId;
    int lastIndex = -1;

    /**
     * Passed as the second listFiles argument on refresh only. Load-more passes -1 in that
     * position.
     */
    int currentIndex = -1;

    public FileListView(Context context, ProgressBar progressBar, ImageView emptyView) {
        super(context);
        this.context = context;
        fileService = new FileManager();
        adapter = new ComplexFileAdapter(context, files);
        View v = LayoutInflater.from(this.context).inflate(
                R.layout.mx_contact_filelist_screen, null);
        listView = (XListView) v.findViewById(R.id.xlist);
        // Load-more stays off until updateView sees at least one file.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setRefreshLoadListener(this);
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Indicators are always stopped and the refresh time stamped. Load-more and the empty image
     * change only while the view is shown. Example: zero files disables load-more and shows the
     * empty image, and three files enable load-more and hide it.
     */
    final void updateView() {
        this.progressBar.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
        String date = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
        this.listView.setRefreshTime(date);
        if (!this.isShown()) {
            return;
        }
        if (files.size() > 0) {
            this.listView.setPullLoadEnable(true);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            this.listView.setPullLoadEnable(false);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void loadTopicFiles(int topicId) {
        this.threadId = topicId;
        // Switches the query to topic files and reloads from page 1.
        this.queryType = FileQueryType.FILE_ABOUT_TOPIC;
        this.progressBar.setVisibility(View.VISIBLE);
        this.onRefresh();
    }

    public void loadFiles(int sourceId, FileQueryType queryType) {
        this.sourceId = sourceId;
        this.queryType = queryType;
        this.progressBar.setVisibility(View.VISIBLE);
        this.onRefresh();
    }

    /**
     * Only redraws rows, because the file list itself is not changed here.
     */
    @Override
    public void messageDataChange(Object data) {
        adapter.notifyDataSetChanged();
    }

    /**
     * A file list has no share, reply, removal or option actions, so these handlers do nothing.
     */
    @Override
    public void messageShare(MessagePO message) {
    }

    @Override
    public void messageReplyRemoved(MessagePO message, MessagePO reply) {
    }

    @Override
    public void messageRemoved(MessagePO message) {
    }

    @Override
    public void messageMoreOption(MessagePO message) {
    }

    @Override
    public void onLoadMore() {

        // Incremented before the request; FileLoadMoreCallback steps it back on failure, so the
        // next load-more asks for the failed page again.
        pageIndex++;
        this.fileService.listFiles(this.queryType, -1, sourceId, threadId, pageIndex,
                new FileLoadMoreCallback(this, context));
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 1. Example: after loading pages 1 to 3, a refresh asks
        // for page 1 and the next load-more asks for page 2.
        pageIndex = 1;
        this.fileService.listFiles(queryType, currentIndex, sourceId, threadId, pageIndex,
                new FileRefreshCallback(this, context));
    }
}
