/*
 * Shows the approval types the user can start, and opens ProcessListActivity for the chosen one.
 * The view is built in onCreateView through init, but the list is fetched in onResume, so it
 * reloads whenever the fragment returns to the foreground. The reload button repeats that same
 * request. MyListener fills listData, which the adapter shares, and reports the send count to the
 * host activity.
 */
package com.dortefen.crm.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.oa.activity.ProcessListActivity;
import com.dortefen.crm.oa.adapter.MainTypeAdapter;
import com.dortefen.crm.oa.model.TypeInfo;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.ErrorMessageView.onReloadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审批=发起审批
 * */
public class SendNewFragment extends Fragment implements OnItemClickListener{
	/**换页所需加载的listview*/
    private ListView typeListView;
  //错误提示
 	ErrorMessageView errorView;
 	MainTypeAdapter adapter;
 	
 	List<TypeInfo> listData;
 	
 	MyListener listener = new MyListener(this); 
 	
 	SendCountListener mSendCountListener;
 	
 	
 	/*
  	 * 需要传递的参数
  	 * */
  	final HashMap<String,String> getParams(){
  		// Reads bspId, userName and token from preferences on every call, so each request carries
  		// the values stored at send time, or each setting's default.
  		HashMap<String,String> params = new HashMap<String, String>();
  		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), 
 				 (String) MisPrefSettings.BSP_ID.getDefaultValue()));
  		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), 
				 (String) MisPrefSettings.USER_NAME.getDefaultValue()));
  		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), 
				 (String) MisPrefSettings.TOKEN.getDefaultValue()));
  		return params;
  	}
  	
  	private void init(View root){
  		typeListView = (ListView) root.findViewById(R.id.wuba_oa_main_type_listview);
  		errorView = (ErrorMessageView)root.findViewById(R.id.wuba_oa_error_layout);
  		errorView.showLodingLayout();
  		// reload only registers the retry handler; the first request is sent from onResume.
  		reload();
  		// The header is added before setAdapter, which older ListView versions require. It takes
  		// position 0 and shifts item positions by one.
  		typeListView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.wuba_head_oa_main, null, false));
  		
  		// listData is shared by reference with the adapter, so MyListener edits it in place and
  		// calls notifyDataSetChanged instead of setting a new adapter.
  		listData = new ArrayList<TypeInfo>();
  		adapter = new MainTypeAdapter(getActivity(), listData, "event_58mis_oa_send");
  		typeListView.setAdapter(adapter);
  		
  		typeListView.setOnItemClickListener(this);
  	}
  	
  	private void reload(){
		errorView.setReloadListener(new onReloadListener() {
			
			@Override
			public void onReload() {
				CrmApiRequests.getSendRNList(
						getParams(),listener,listener);
			}
		});
	}
  	
  	@Override
  	public void onAttach(Activity activity) {
  		super.onAttach(activity);
  		// The host activity must implement SendCountListener; otherwise this cast throws
  		// ClassCastException when the fragment attaches.
  		mSendCountListener= (SendCountListener)activity;
  	}

  	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
         View root = inflater.inflate(R.layout.wuba_oa_main_listview, null);
         init(root);
         return root;
    }
  	
  	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so position 3 maps to listData index 2; the header and
		// out-of-range positions are ignored.
		if(null != listData && position -1 > -1 && listData.size() > position -1 ){
			TypeInfo info = listData.get(position-1);
			Intent intent = new Intent(getActivity(), ProcessListActivity.class);
			intent.putExtra("type", "event_58mis_oa_send");
			if(null != info){
				intent.putExtra("processType", info.getProcessType());
				intent.putExtra("processName", info.getProcessName());
			}
			startActivity(intent);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The fetch is made here rather than once at creation, so the list and the send count
		// refresh on every resume.
		CrmApiRequests.getSendRNList(
				getParams(),listener,listener);
	}

	/** 由宿主Activity实现，接收发起数量 */
	public interface SendCountListener {
		void setSendCount(int count);
	}
}
