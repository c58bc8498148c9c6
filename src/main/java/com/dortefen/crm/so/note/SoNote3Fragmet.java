package com.dortefen.crm.so.note;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.R;
import com.dortefen.crm.so.view.NsTextView;

/**
 * Guide page whose text comes from the server after the view may already exist.
 */
public class SoNote3Fragmet extends Fragment {

	String text;
	NsTextView textView;
	
	public SoNote3Fragmet() {
	}
	
	private void initViews(View v) {
		textView = (NsTextView) v.findViewById(R.id.wuba_so_note_wanfa3_text);
		// Starts hidden until content is set.
		textView.setVisibility(View.GONE);
		if (text != null) {
			setContent(text);
		}
	}
	
	/**
	 * Keeps the text and applies it at once only if the view is already created. Text set before
	 * onCreateView is stored and applied when the view is created.
	 */
	public void setContent(String text) {
		this.text = text;
		if (textView != null) {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wuba_act_so_wanfa_3, null);
		initViews(v);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
