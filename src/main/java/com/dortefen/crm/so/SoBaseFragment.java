/*
 * Base fragment that builds its whole view tree in code. A root RelativeLayout holds a title bar
 * at the top and, below it, a content container plus two full-size overlay layouts for the empty
 * and content states, which start hidden. Subclasses swap their own view into the container
 * through setContent and can reuse the four prepared LinearLayout parameter sets.
 */
package com.dortefen.crm.so;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.view.MisTitleBar;

public class SoBaseFragment extends Fragment {

	protected RelativeLayout container;

	public LayoutInflater inflater;

	public RelativeLayout root;

	public LinearLayout contentLayout;

	public LinearLayout.LayoutParams matchParams, fullWidthParams,
			fullHeightParams, wrapParams;

	protected LinearLayout emptyLayout;

	/**
	 * Works only after onCreateView has created the container and matchParams. Any previous child
	 * is removed, so only one content view is shown at a time.
	 */
	protected void setContent(View contentView) {
		container.removeAllViews();
		container.addView(contentView, matchParams);
	}

	public MisTitleBar titleBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = LayoutInflater.from(getActivity());
		matchParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		fullWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		fullHeightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleBar = new MisTitleBar(getActivity());
		root = new RelativeLayout(getActivity());
		root.setBackgroundColor(getResources().getColor(R.color.white));
		this.container = new RelativeLayout(getActivity());
		this.container.setPadding(0, 0, 0, 0);

		emptyLayout = new LinearLayout(getActivity());
		emptyLayout.setPadding(0, 0, 0, 0);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.setLayoutParams(matchParams);
		emptyLayout
				.setBackgroundResource(R.drawable.wuba_empty_list_background);
		emptyLayout.setGravity(Gravity.CENTER);
		contentLayout = new LinearLayout(getActivity());
		contentLayout.setBackgroundResource(R.drawable.wuba_view_background);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(matchParams);
		contentLayout.setPadding(0, 0, 0, 0);
		root.addView(titleBar, fullWidthParams);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The BELOW rule anchors to whatever id titleBar reports, and the same rule positions the
		// empty and content layouts.
		containerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		root.addView(this.container, containerParams);
		RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		emptyLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		root.addView(emptyLayout, emptyLayoutParams);
		// Both overlays share one params object and are added after the container, so when made
		// visible they draw on top of it.
		root.addView(contentLayout, emptyLayoutParams);
		// Both stay hidden until a subclass decides which state to show.
		emptyLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		return root;
	}
}
