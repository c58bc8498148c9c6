/*
 * Shows external networks by type under tabs, keeping each type's list in a map. loadCurrentList
 * shows a cached, non-empty list for the current type. Otherwise it asks NetworkApi for that type,
 * and NetListDataCallback receives this activity and the requested type. The tab and back listener
 * classes also receive this activity.
 */
package com.welbefen.kit.internal.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ExternalNetworkAdapter;
import com.welbefen.kit.NetworkApi;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.ExternalNetworkPO;
import com.welbefen.kit.internal.common.util.NetworkListType;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;
import com.welbefen.kit.internal.common.view.TabSwitcher;

import java.util.ArrayList;
import java.util.HashMap;

public class NetListActivity extends BaseActivity {

	private ImageButton titleLeftButton;
	private TextView titleName;
	private TabSwitcher tabSwitcher;
	private ListView listView;
	private ExternalNetworkAdapter adapter;
	ProgressBar progressBar;
	NetworkListType currentType = NetworkListType.NETWORK_OURS;
	/**
	 * One list per network type. A missing or empty entry means that type still has to be fetched.
	 */
	HashMap<NetworkListType, ArrayList<ExternalNetworkPO>> networksByType = new HashMap<NetworkListType, ArrayList<ExternalNetworkPO>>();
	OnTabSelectedListener tabChangeListener = new NetListTypeSelectListener(this);
	NetworkApi api;

	public void loadCurrentList() {
		// The progress bar is hidden here only when the cached list is shown; in the fetch branch
		// it stays visible.
		progressBar.setVisibility(View.VISIBLE);
		ArrayList<ExternalNetworkPO> networks = networksByType.get(this.currentType);
		if (networks != null && networks.size() > 0) {
			this.bindAdapter();
			progressBar.setVisibility(View.GONE);
		} else {
			// The type is captured when the request is made, so the callback knows which type its
			// response belongs to even if the user switches tabs before it returns.
			NetworkListType type = this.currentType;
			api.getNetworks(type, new NetListDataCallback(this, this, type));
		}
	}

	/**
	 * Builds a new adapter for the current type's list on each call instead of updating the old
	 * one.
	 */
	public void bindAdapter() {

		this.adapter = new ExternalNetworkAdapter(this, networksByType.get(currentType));
		listView.setAdapter(this.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_netlist);
		api = new NetworkApi();
		titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);

		titleName = (TextView) findViewById(R.id.title_name);
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(new NetListBackListener(this));
		titleName.setText(R.string.mx_net_list);
		tabSwitcher = (TabSwitcher) findViewById(R.id.net_list_switcher);
		tabSwitcher.setTabSelectionListener(tabChangeListener);
		listView = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.firstloading);
		// The first call uses the default NETWORK_OURS type.
		loadCurrentList();

	}

}
