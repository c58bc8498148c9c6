package com.dortefen.crm.so;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.so.bean.MyOppListInfoBean;
import com.dortefen.crm.so.opp.SoMyOppActivity;
import com.dortefen.crm.so.opp.SoMyOppDetailActivity;
import com.dortefen.crm.so.view.MyGameView;

/**
 * The celebration of a passed-on opportunity that was signed: the short animation of MyGameView
 * and the opportunity ("data"), with a button to its detail page. From a push only "oppId" may
 * come, and then the screen leads to the list of my opportunities.
 */
public class SoSurfaceActivity extends BaseActivity implements View.OnClickListener {

	private MyOppListInfoBean opportunity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setVisibility(View.GONE);
		setCRMContentView(R.layout.so_surface);
		opportunity = (MyOppListInfoBean) getIntent().getParcelableExtra("data");

		// The three-argument constructor is the one that registers the surface callback.
		FrameLayout animationLayout = (FrameLayout) findViewById(R.id.so_surface_layout);
		animationLayout.addView(new MyGameView(this, null, 0), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		TextView companyView = (TextView) findViewById(R.id.so_surface_company_tv);
		if (opportunity != null) {
			companyView.setText(opportunity.companyName);
		}
		findViewById(R.id.so_surface_detail_btn).setOnClickListener(this);
		findViewById(R.id.so_surface_close_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.so_surface_detail_btn) {
			Intent intent;
			if (opportunity != null) {
				intent = new Intent(this, SoMyOppDetailActivity.class);
				intent.putExtra("data", opportunity);
			} else {
				intent = new Intent(this, SoMyOppActivity.class);
			}
			startActivity(intent);
		}
		finish();
	}
}
