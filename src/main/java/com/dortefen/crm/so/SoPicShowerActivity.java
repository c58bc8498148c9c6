package com.dortefen.crm.so;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.so.frag.PicShowerFragment;

import java.util.ArrayList;

/**
 * Shows the pictures in the "paths" extra page by page, starting at "currentItem". "isFromNet"
 * false means the paths are local files; with "isEditable" the current picture can be deleted,
 * and the remaining paths go back to the caller in "paths".
 */
public class SoPicShowerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	ArrayList<String> paths;
	boolean isFromNet;
	boolean isEditable;
	private ViewPager viewPager;
	private PicPagerAdapter adapter;

	/** Defaults of the two flags when the caller leaves them out. */
	protected boolean defaultFromNet() {
		return true;
	}

	protected boolean defaultEditable() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		paths = intent.getStringArrayListExtra("paths");
		if (paths == null) {
			paths = new ArrayList<String>();
		}
		isFromNet = intent.getBooleanExtra("isFromNet", defaultFromNet());
		isEditable = intent.getBooleanExtra("isEditable", defaultEditable());

		getTitleBar().setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (isEditable) {
			getTitleBar().setRightBtnTxt("删除");
			getTitleBar().setRightTxtBtnVisiable(true);
			getTitleBar().setRightTxtBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
		}
		setCRMContentView(R.layout.so_pic_shower);
		viewPager = (ViewPager) findViewById(R.id.pic_pager);
		adapter = new PicPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		int current = intent.getIntExtra("currentItem", 0);
		if (current > 0 && current < paths.size()) {
			viewPager.setCurrentItem(current);
		}
		updateTitle(viewPager.getCurrentItem());
	}

	private void updateTitle(int position) {
		getTitleBar().setTitleText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
	}

	/** Drops the picture on screen; with none left the screen closes. */
	private void deleteCurrent() {
		if (paths.isEmpty()) {
			return;
		}
		paths.remove(viewPager.getCurrentItem());
		if (paths.isEmpty()) {
			finish();
			return;
		}
		adapter.notifyDataSetChanged();
		updateTitle(viewPager.getCurrentItem());
	}

	@Override
	public void finish() {
		if (isEditable) {
			Intent data = new Intent();
			data.putStringArrayListExtra("paths", paths);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	public void onPageSelected(int position) {
		updateTitle(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** One PicShowerFragment a path; local paths are read as file URIs. */
	private class PicPagerAdapter extends FragmentStatePagerAdapter {
		PicPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			String path = paths.get(position);
			if (!isFromNet && !path.startsWith("file://")) {
				path = "file://" + path;
			}
			return new PicShowerFragment(path, SoPicShowerActivity.this);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
