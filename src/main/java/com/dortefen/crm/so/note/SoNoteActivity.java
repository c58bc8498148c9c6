/*
 * Shows four note fragments in a vertical pager, with a back button and a pulsing image that jumps
 * to the next page. onCreate builds the fragment list before initViews because the adapter is
 * created from that same list. NoteTouchListener and NotePageListener read and write the
 * package-visible fields for page, touch point, drag and title visibility. NoteDataCallback writes
 * fetched text into fragment3.
 */
package com.dortefen.crm.so.note;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.util.DensityUtil;
import com.dortefen.crm.so.adapter.VerticalPagerAdapter;
import com.dortefen.crm.so.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class SoNoteActivity extends BaseActivity implements View.OnClickListener {
	// viewpager控制类
	private VerticalViewPager viewPager;
	private VerticalPagerAdapter pagerAdapter;
	
	private SoNote1Fragmet fragment1;
	private SoNote2Fragmet fragment2;
	/**
	 * Package-visible so NoteDataCallback can set its content.
	 */
	SoNote3Fragmet fragment3;
	private SoNote4Fragmet fragment4;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	ImageView imageView;
	int currentPage;
	float downX;
	float downY;
	FrameLayout titleLayout;
	protected NoteDataCallback dataCallback = new NoteDataCallback(this);
	/**
	 * Set true whenever a page other than 3 is selected. The first scroll on page 3 clears it, so
	 * only a later upward drag there finishes the activity.
	 */
	boolean firstPage = true;
	private Animator animatorSet;
	boolean scrolledUp;
	
	
	private ImageButton backButton;

	private void initViews() {
		setContentView(R.layout.wuba_act_so_wanfa);
		
		backButton = (ImageButton) findViewById(R.id.wuba_so_note_image_back);
		imageView = (ImageView) findViewById(R.id.wuba_so_note_image);
		titleLayout = (FrameLayout) findViewById(R.id.wuba_so_note_title_layout);
		backButton.setOnClickListener(this);
		imageView.setOnClickListener(this);
		
		viewPager = (VerticalViewPager) findViewById(R.id.wuba_so_note_viewpager);
		
		// The adapter is given the list itself, so the fragments must already be added, which
		// initFragments does first.
		pagerAdapter = new VerticalPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnTouchListener(new NoteTouchListener(this));
		viewPager.setOnPageChangeListener(new NotePageListener(this));
		currentPage = 0;
		
		startAnimation(imageView, 0);
		initTitleBar();
	}
	
	/**
	 * Loops the view upward by 25 dp and fades it in and out, each every 1000 ms without end. For
	 * example, with distance 0, a 1920 px screen and 3 px per dp, y runs from 1920-225=1695 to
	 * 1920-300=1620.
	 */
	private void startAnimation(View view, int distance) {
		int height = DensityUtil.getScreenHeight(this);
		int bottom1 = DensityUtil.dip2px(this, 15.0F);
		int bottom2 = DensityUtil.dip2px(this, 75.0F);
		int bottom3 = DensityUtil.dip2px(this, 100.0F);
		Log.d("height", "height" + height);
		Log.d("bottom", "bottom" + bottom1);
		animatorSet = new AnimatorSet();
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "y", height - bottom2-distance, height - bottom3-distance);
		animator1.setDuration(1000);
		animator2.setDuration(1000);
		animator2.setRepeatCount(ValueAnimator.INFINITE);
		// REVERSE mode reverses the fade, so alpha goes 0 to 1 and back.
		animator2.setRepeatMode(ValueAnimator.REVERSE);
		animator1.setRepeatCount(ValueAnimator.INFINITE);
		animator1.setRepeatMode(-1);
		((AnimatorSet) animatorSet).playTogether(animator2, animator1);
		animatorSet.start();
	}
	
	private void initTitleBar() {
		mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
		mTitleBar.setBackImage(R.drawable.wuba_back_but);
		mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
		// The title layout starts hidden, and taps toggle it through NoteTouchListener.
		titleLayout.setVisibility(View.GONE);
	}
	
	private void initFragments() {

		fragment1 = new SoNote1Fragmet();
		fragment2 = new SoNote2Fragmet();
		fragment3 = new SoNote3Fragmet();
		fragment4 = new SoNote4Fragmet();
		
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuba_so_note_image: //go to next page
			if (currentPage < fragments.size()) {
				titleLayout.setVisibility(View.GONE);
				// The stored page is incremented before the jump, which is done without smooth
				// scrolling. NotePageListener then records the selected page again.
				viewPager.setCurrentItem(++currentPage, false);
			}
			break;
			
		case R.id.wuba_so_note_image_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragments();
		initViews();
		firstPage = true;
	}
	
}
