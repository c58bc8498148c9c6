package com.dortefen.crm.nearbyopp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dortefen.crm.R;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;

/**
 * My records: the browsed opportunities and the bound ones, each in its own list behind a tab;
 * the lists report their totals (target 1 browsed, 2 bound), which the tabs show.
 */
public class MyRecordListFragment extends Fragment implements NearbyOppCallback, View.OnClickListener {

	private MyBrowseOppFragment browseFragment;
	private MyBindingOppFragment bindingFragment;
	private RadioButton browseRadio;
	private RadioButton bindingRadio;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_record_list, container, false);
		browseRadio = (RadioButton) view.findViewById(R.id.record_browse_rb);
		bindingRadio = (RadioButton) view.findViewById(R.id.record_binding_rb);
		browseRadio.setText("浏览记录");
		bindingRadio.setText("绑定记录");
		browseRadio.setOnClickListener(this);
		bindingRadio.setOnClickListener(this);

		// support-v4 r7 has no child fragment manager: the lists go through the host's manager
		// into this fragment's container, which is attached by the time the commit runs.
		browseFragment = new MyBrowseOppFragment();
		browseFragment.setPageCallback(this);
		bindingFragment = new MyBindingOppFragment();
		bindingFragment.setPageCallback(this);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// lists left in the host's manager by an earlier view of this fragment are replaced
		Fragment oldBrowse = getFragmentManager().findFragmentByTag("record_browse");
		Fragment oldBinding = getFragmentManager().findFragmentByTag("record_binding");
		if (oldBrowse != null) {
			transaction.remove(oldBrowse);
		}
		if (oldBinding != null) {
			transaction.remove(oldBinding);
		}
		transaction.add(R.id.record_content_layout, browseFragment, "record_browse");
		transaction.add(R.id.record_content_layout, bindingFragment, "record_binding");
		transaction.hide(bindingFragment);
		transaction.commit();
		browseRadio.setChecked(true);
		return view;
	}

	@Override
	public void onClick(View v) {
		boolean browse = v.getId() == R.id.record_browse_rb;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.show(browse ? browseFragment : bindingFragment);
		transaction.hide(browse ? bindingFragment : browseFragment);
		transaction.commit();
	}

	@Override
	public void onAction(int target, int actionCode, Object inParams) {
		if (target == 1) {
			browseRadio.setText("浏览记录(" + inParams + ")");
		} else if (target == 2) {
			bindingRadio.setText("绑定记录(" + inParams + ")");
		}
	}
}
