package com.dortefen.crm.nearbyopp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.adapter.TradeAreaAdapter;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.nearbyopp.in.request.CountTradeAreaRequest;
import com.dortefen.crm.nearbyopp.in.request.DelTradeArea;
import com.dortefen.crm.nearbyopp.view.SwipeDismissListView;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.http.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * My opportunity circles (trade areas) with their opportunity counts. A tap opens the circle's
 * list; a swipe deletes the circle; a failed load shows a view that loads again when tapped.
 */
public class MyOppCircleListFragment extends Fragment implements NearByInterfaceListener {

	List<TradeAreaBean> tradeAreas = new ArrayList<TradeAreaBean>();
	int deletePosition = -1;
	boolean showDeleteHelp;
	TradeAreaAdapter circleAdapter;
	CountTradeAreaRequest loader;
	DelTradeArea circleRequester;

	View loadingView;
	private TextView messageView;
	private View deleteHelpView;
	private SwipeDismissListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_opp_circle_list, container, false);
		loader = new CountTradeAreaRequest(this);
		circleRequester = new DelTradeArea(this);
		circleAdapter = new TradeAreaAdapter(getActivity(), tradeAreas);

		listView = (SwipeDismissListView) view.findViewById(R.id.circle_list);
		listView.setAdapter(circleAdapter);
		listView.setOnItemClickListener(new TradeAreaItemClickListener(this));
		listView.setDismissCallback(new MyCircleDeleteListener(this));
		loadingView = view.findViewById(R.id.circle_reload_view);
		loadingView.setOnClickListener(new LoadingClickListener(this));
		messageView = (TextView) view.findViewById(R.id.circle_message_tv);
		deleteHelpView = view.findViewById(R.id.circle_delete_help);
		showDeleteHelp = PrefStore.getPreferences().getBoolean(MisPrefSettings.FIRST_SHOW_DEL_CIRCLE_HELP.getId(),
				true);
		return view;
	}

	/** The host screen came back: the circles and counts are loaded again. */
	public void onHostResume() {
		if (loader != null) {
			showLoading(getResources().getString(R.string.loading_message));
			loader.send();
		}
	}

	void showLoading(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	private void showList() {
		messageView.setVisibility(View.GONE);
		deleteHelpView.setVisibility(showDeleteHelp && !tradeAreas.isEmpty() ? View.VISIBLE : View.GONE);
		circleAdapter.setData(tradeAreas);
		circleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(NearByInterfaceType type, Object obj) {
		if (getActivity() == null) {
			return;
		}
		if (type == CountTradeAreaRequest.interfaceType) {
			tradeAreas.clear();
			if (loader.getTradeAreas() != null) {
				tradeAreas.addAll(loader.getTradeAreas());
			}
		} else if (type == DelTradeArea.actionType && deletePosition >= 0 && deletePosition < tradeAreas.size()) {
			tradeAreas.remove(deletePosition);
			deletePosition = -1;
		}
		showList();
	}

	@Override
	public void onError(NearByInterfaceType type, NearByErrorCode errorCode, VolleyError error, String msg, Object obj) {
		if (getActivity() == null) {
			return;
		}
		if (type == CountTradeAreaRequest.interfaceType) {
			if (errorCode == NearByErrorCode.ERROR_NO_DATA) {
				tradeAreas.clear();
				showList();
			} else {
				messageView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			showList();
			messageView.setText(msg);
			messageView.setVisibility(View.VISIBLE);
		}
	}
}
