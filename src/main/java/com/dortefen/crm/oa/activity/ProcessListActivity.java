/*
 * Shows one process list, choosing the sent or the to-do fragment from the launching intent's
 * "type" extra and passing that fragment the "processType" extra. onCreate reads the extras before
 * building the title and views, since initTitle shows processName and both initView and the filter
 * button branch on type. The title bar's right button forwards to onFilter on whichever fragment
 * initView added.
 */
package com.dortefen.crm.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.oa.fragment.SendThingsFragment;
import com.dortefen.crm.oa.fragment.TodoThingsFragment;

//待我审核，我发起列表点击进入
public class ProcessListActivity extends BaseActivity {

	private FrameLayout continerView;
	SendThingsFragment mSendThingsFragment;
	TodoThingsFragment mTodoThingsFragment;
	private FragmentManager fragmengManager;
	private FragmentTransaction transaction;
	private String processName;
	private String processType;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_list_oa_process);
		initConfig();
		initTitle();
		initView();
	}

	private void initConfig() {
		Intent intent = getIntent();
		// type must be present, because initView and the filter button call equals on it directly.
		type = intent.getStringExtra("type");
		processType = intent.getStringExtra("processType");
		processName = intent.getStringExtra("processName");

	}

	private void initView() {
		continerView = (FrameLayout) findViewById(R.id.wuba_oa_process_list_layout);
		fragmengManager = getSupportFragmentManager();
		transaction = fragmengManager.beginTransaction();
		// Both fragments are created, but only the one matching type is added to the container;
		// the other is never shown.
		mSendThingsFragment = new SendThingsFragment();
		mTodoThingsFragment = new TodoThingsFragment();

		if (type.equals("event_58mis_oa_send")) { // 我发起
			transaction.add(continerView.getId(), mSendThingsFragment);
			// The process type is set before commit, so it is in place before the fragment is
			// attached.
			mSendThingsFragment.setProcessType(processType);
		} else {// 我审核
			transaction.add(continerView.getId(), mTodoThingsFragment);
			mTodoThingsFragment.setProcessType(processType);
		}

		transaction.commit();
	}

	private void initTitle() {
		mTitleBar.setTitleText(processName);
		mTitleBar.setRightImage(R.drawable.wuba_mis_crm_shaixuan);
		mTitleBar.getRightBtn().setPadding(0, 0, 19, 0);
		mTitleBar.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleBar.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses the same test as initView, so onFilter always reaches the fragment that was
				// actually added.
				if (type.equals("event_58mis_oa_send")) {
					mSendThingsFragment.onFilter();
				} else {
					mTodoThingsFragment.onFilter();
				}

			}
		});

	}
}
