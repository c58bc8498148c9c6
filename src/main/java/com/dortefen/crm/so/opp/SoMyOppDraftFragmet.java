/*
 * Lists the locally saved opportunity drafts for the current bspId, read through DbHelper, and
 * lets the user reopen or delete them. onResume reloads the drafts and rebuilds the adapter each
 * time the fragment resumes. The adapter reports item actions through OppPageCallback.
 * onPageChanged and onPageScrolled open SoManualActivity in update mode. onPageDeleted stores the
 * position in the shared PageState and asks for confirmation, and the dialog's positive button
 * leads to onPageSelected, which deletes the draft and reloads. setPageStateHolder must be called
 * before the list is shown, because refreshList and deletion both read it.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.SoManualActivity;
import com.dortefen.crm.so.adapter.MyOppDraftListAdapter;
import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.view.MyOppItemView.PageType;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.DialogBuilder;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.SimpleDialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 销售机会草稿listview
 */
public class SoMyOppDraftFragmet extends Fragment implements OppPageCallback, DialogButtonListener {
    List<OpportunityBean> drafts;
    PageState pageStateHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.wuba_act_so_myopp_fragment, null);
        initViews(contentView);
        // bspId is read once per view creation and filters every draft query in this fragment.
        bspId = PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue());
        return contentView;
    }

    private boolean initialized;

    @Override
    public void onResume() {
        super.onResume();
        initialized = true;
        // Reloading on each resume picks up database changes made while another screen was in
        // front.
        drafts = DbHelper.query.where("bspId = ?", bspId).find(OpportunityBean.class);
        // Reverses the order the query returns before display.
        Collections.reverse(drafts);
        refreshList();
    }

    public void refreshList() {
        // A new adapter is built on each refresh, and its checkable mode follows
        // pageStateHolder.loading.
        adapter = new MyOppDraftListAdapter(getActivity());
        adapter.setCheckable(pageStateHolder.loading);
        adapter.setData(drafts, PageType.Draft, this);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        // 如果有数据显示listview,否则显示空页面

        if (drafts != null && drafts.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public synchronized void onPageSelected(int position) {
        // Deletes the draft at this position by id, then queries the drafts again instead of
        // removing one entry, so the list matches the database. An out-of-range position makes get
        // throw.
        OpportunityBean bean = drafts.get(position);
        if (bean != null) {
            bean.delete(bean.getId());
            drafts = DbHelper.query.where("bspId = ?", bspId).find(OpportunityBean.class);
            Collections.reverse(drafts);
            adapter.setData(drafts, PageType.Draft, this);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public synchronized void onPageScrolled(int position) {

        // Opens the editor the same way as onPageChanged: the draft, its id, and isUpdate set to
        // true.
        Intent intent = new Intent(getActivity(), SoManualActivity.class);
        intent.putExtra("data", drafts.get(position));
        intent.putExtra("id", drafts.get(position).getId());
        intent.putExtra("isUpdate", true);
        getActivity().startActivity(intent);
    }

    @Override
    public void onPageChanged(int position) {
        Intent intent = new Intent(getActivity(), SoManualActivity.class);
        intent.putExtra("data", drafts.get(position));
        intent.putExtra("id", drafts.get(position).getId());
        intent.putExtra("isUpdate", true);
        getActivity().startActivity(intent);
    }

    @Override
    public void onPageDeleted(int position) {
        // The position is kept in the shared PageState because the answer arrives later through
        // onPositiveButtonClicked. The dialog uses the list view's id as its request code, and
        // that callback matches on it.
        pageStateHolder.pendingPosition = position;
        ((SimpleDialogBuilder) ((DialogBuilder) SimpleDialogFragment.createBuilder(getActivity(),
                getActivity().getSupportFragmentManager()).setTitle("温馨提示")
                .setMessage("是否删除草稿？").setPositiveButtonText("删除").setNegativeButtonText("取消"))
                .setRequestCode(R.id.wuba_so_myopp_frag_listview)).show();
    }

    @Override
    public void onPageMoved(int position) {

    }

    private RelativeLayout emptyLayout;
    PullToRefreshView refreshView;
    private ListView listView;
    MyOppDraftListAdapter adapter;
    String bspId;

    /**
     * 初始化控件
     */
    public void initViews(View contentView) {
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.wuba_so_myopp_frag_empty_layout);
        refreshView = (PullToRefreshView) contentView.findViewById(R.id.wuba_so_myopp_frag_refresh_view);
        listView = (ListView) contentView.findViewById(R.id.wuba_so_myopp_frag_listview);
        // Pull-down and pull-up listeners are built with this fragment.
        refreshView.setOnHeaderRefreshListener(new DraftHeaderRefreshListener(this));
        refreshView.setOnFooterLoadListener(new DraftFooterLoadListener(this));
        // The empty layout shows until refreshList finds drafts.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    public void setPageStateHolder(PageState pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    @Override
    public void onPositiveButtonClicked(int targeId) {
        // Only the delete confirmation, identified by the list view id, triggers an action; any
        // other code is ignored.
        switch (targeId) {
            case R.id.wuba_so_myopp_frag_listview:
                onPageSelected(pageStateHolder.pendingPosition);
                break;
            default:
                break;
        }

    }

    @Override
    public void onNegativeButtonClicked(int targetId) {

    }

    @Override
    public void onNeutralButtonClicked(int targetId) {

    }

    @Override
    public void onPositiveButtonClicked(int targetId, Serializable serializable) {

    }

    @Override
    public void onNegativeButtonClicked(int targetId, Serializable serializable) {

    }

    @Override
    public void onNeutralButtonClicked(int targetId, Serializable serializable) {

    }
}
