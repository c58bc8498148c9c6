/*
 * Shows the user's closed-stage opportunities, fetched page by page through getCOOPage, in a
 * pull-to-refresh list with a header row. loadData builds the request from stored credentials,
 * bspId, a page size of 10 and pageIndex, and sends it to EndListResponseListener. It then posts
 * message 17 to EndFragmentHandler after eight seconds. The listeners and handler are built with
 * this fragment. refreshList and showLoading act only while the shared PageState's pageType is 1,
 * so setPageStateHolder must be called before either runs. onPageChanged and onPageScrolled open
 * SoSurfaceActivity when the item's first flag is "1", and SoMyOppDetailActivity otherwise.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.SoSurfaceActivity;
import com.dortefen.crm.so.adapter.MyOppListAdapter;
import com.dortefen.crm.so.bean.MyOppListInfoBean;
import com.dortefen.crm.so.view.MyOppItemView.PageType;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 关闭阶段listview
 */
public class SoMyOppEndFragmet extends Fragment implements OppPageCallback {
    List<MyOppListInfoBean> opportunities;
    private PageState pageStateHolder;
    private LoadingDialog loadingDialog;

    private EndListResponseListener responseListener;
    private Handler handler;

    public SoMyOppEndFragmet() {
        // Built once per fragment instance and reused for every request, so each response reaches
        // this same instance.
        responseListener = new EndListResponseListener(this);
        handler = new EndFragmentHandler(this);
    }

    /**
     * The page number sent with each request; it starts at 1.
     */
    int pageIndex = 1;

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),(String) MisPrefSettings.BSP_ID.getDefaultValue()));

        // The page size is fixed at 10, so page 2 covers items 11 to 20.
        params.put("pageSize", "10");
        params.put("pageIndex", String.valueOf(pageIndex));

        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.wuba_act_so_myopp_fragment, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshList() {
        // Updates only while pageType is 1. Under any other page type the adapter keeps its old
        // data.
        if (pageStateHolder.pageType == 1) {
            // A null list is still passed to the adapter and the empty layout replaces the list.
            // An empty but non-null list keeps the list area visible.
            if (opportunities != null) {
                emptyLayout.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                adapter.setData(opportunities, PageType.End, this);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setData(opportunities, PageType.End, this);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position) {

        // Positions at or past the list size are ignored. An item whose first is "1" goes to
        // SoSurfaceActivity. Any other value, or a null item, goes to the detail page with that
        // item as "data".
        if (opportunities != null && opportunities.size() > position) {
            if (opportunities.get(position) != null && "1".equals(opportunities.get(position).first)) {
                Intent intent = new Intent(getActivity(), SoSurfaceActivity.class);
                intent.putExtra("data", opportunities.get(position));

            getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SoMyOppDetailActivity.class);
                intent.putExtra("data", opportunities.get(position));

                getActivity().startActivity(intent);
            }

        }
    }

    @Override
    public void onPageChanged(int position) {

        // Same routing as onPageScrolled.
        if (opportunities != null && opportunities.size() > position) {
            if (opportunities.get(position) != null && "1".equals(opportunities.get(position).first)) {
                Intent intent = new Intent(getActivity(), SoSurfaceActivity.class);
                intent.putExtra("data", opportunities.get(position));

            getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SoMyOppDetailActivity.class);
                intent.putExtra("data", opportunities.get(position));

                getActivity().startActivity(intent);
            }

        }
    }

    @Override
    public void onPageDeleted(int position) {

    }

    @Override
    public void onPageMoved(int position) {

    }

    RelativeLayout emptyLayout;
    PullToRefreshView refreshView;
    private ListView listView;
    private MyOppListAdapter adapter;
    private ImageView tryImage;

    /**
     * 初始化控件
     */
    public void initViews(View contentView) {
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.wuba_so_myopp_end_empty_layout);
        tryImage = (ImageView) contentView.findViewById(R.id.so_blank_try_img);
        refreshView = (PullToRefreshView) contentView.findViewById(R.id.wuba_so_myopp_frag_refresh_view);
        listView = (ListView) contentView.findViewById(R.id.wuba_so_myopp_frag_listview);
        refreshView.setOnHeaderRefreshListener(new EndHeaderRefreshListener(this));
        refreshView.setOnFooterLoadListener(new EndFooterLoadListener(this));
        tryImage.setOnClickListener(new EndStepClickListener(this));
        // The header is added before setAdapter, and ListView counts it as position 0 in
        // item-click positions.
        adapter = new MyOppListAdapter(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headView = inflater.inflate(R.layout.wuba_view_so_list_head, null);

        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EndItemClickListener(this));

        // The view starts on the empty layout until refreshList receives data.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    public void setPageStateHolder(PageState pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    public void loadData(boolean showDialog) {
        if (showDialog) {
            // showLoading itself shows nothing unless pageType is 1.
            showLoading();
        }

        CrmApiRequests.getCOOPage(buildParams(), responseListener, responseListener);
        // Posts message 17 to the handler 8000 ms after sending, whether or not the response has
        // arrived yet.
        handler.sendEmptyMessageDelayed(17, 8000L);
    }

    public void showLoading() {
        if (pageStateHolder.pageType == 1 && getActivity() != null) {
            // One dialog is created on first use and reused on later loads.
            if (loadingDialog == null) {
                String defaultProgressMessage = getResources().getString(R.string.loading_message);

                LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity()).setMessage(defaultProgressMessage);
                loadingDialog = builder.create();
            }

            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
