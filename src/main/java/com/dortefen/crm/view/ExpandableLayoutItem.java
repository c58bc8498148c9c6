/*
 * A RelativeLayout row with a header frame and a content frame that slides open and shut by
 * animating the content's height. The three-argument and AttributeSet constructors call init,
 * which inflates the shell and fills the two frames from layout resources given as styled
 * attributes. show and hide start the expand or collapse animation. They set isAnimationRunning
 * and clear it through a Handler after duration milliseconds, so a call made mid-animation is
 * ignored. isOpened tracks the expanded state, and showNow and hideNow switch it without any
 * animation.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.Styleable;

public class ExpandableLayoutItem extends RelativeLayout {

	private FrameLayout headerLayout;
	private FrameLayout contentLayout;
	private Integer duration;

	/**
	 * Set true when show or hide starts an animation and cleared by a delayed Runnable after
	 * duration ms; until then further show or hide calls skip the animation.
	 */
	Boolean isAnimationRunning = false;
	Boolean isOpened = false;
	public Boolean getCloseByUser() {
		return closeByUser;
	}

	/**
	 * hide always sets this false; the header touch listener sets it back to true right after its
	 * own hide call, so it stays true only when the header tap did the closing.
	 */
	Boolean closeByUser = true;

	public ExpandableLayoutItem(Context context, AttributeSet atts) {
		super(context, atts);
		init(context, atts);
	}

	public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ExpandableLayoutItem(Context context) {
		super(context);
	}

	public FrameLayout getContentLayout() {
		return contentLayout;
	}

	public FrameLayout getHeaderLayout() {
		return headerLayout;
	}

	/**
	 * Shrinks the view linearly from its current measured height to 0 over duration ms; e.g.
	 * initialHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
	 */
	private void collapse(final View view) {
		isOpened = false;
		final int initialHeight = view.getMeasuredHeight();
		Animation animation = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the height is left as is and GONE takes the view out of layout
				// instead.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
					isOpened = false;
				} else {
					view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		animation.setDuration(duration);
		view.startAnimation(animation);

	}

	/**
	 * Measures the content first to learn the height it will grow to, then animates the height
	 * from 0 up to it.
	 */
	private void expand(final View view) {
		isOpened = true;
		view.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final int initialHeight = view.getMeasuredHeight();

		// Height is zeroed before the view turns VISIBLE so the first drawn frame does not show it
		// at full size.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Mid-animation the height is a fraction of the target, e.g. 200 at 0.5 gives 100;
				// the last frame switches to WRAP_CONTENT so later content changes can resize it.
				view.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT : (int) (initialHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		animation.setDuration(duration);
		view.startAnimation(animation);

	}

	private void init(Context context, AttributeSet attrs) {
		View view = View.inflate(context, R.layout.wuba_view_crm_expandable, this);

		headerLayout = (FrameLayout) view.findViewById(R.id.view_expandable_headerlayout);

		// Index 0 holds the content layout, 1 the header layout and 2 the animation duration.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, Styleable.ExpandableLayout);

		// 设置content布局跟header布局的自定义

		int headerLayoutId = styledAttrs.getResourceId(1, -1);
		int contentLayoutId = styledAttrs.getResourceId(0, -1);

		contentLayout = (FrameLayout) view.findViewById(R.id.view_expandable_contentLayout);
		// If headerLayoutId or contentLayoutId not defined.
		if (headerLayoutId == -1 || contentLayoutId == -1) {
			throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
		}

		// get duration of animation
		duration = styledAttrs.getInt(2, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));

		View headerVieww = View.inflate(context, headerLayoutId, null);
		ViewGroup.LayoutParams lpHeader = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerVieww.setLayoutParams(lpHeader);
		headerLayout.addView(headerVieww);

		// ExpandableLayoutListView looks up this class-name tag with findViewWithTag to find the
		// item inside each list row.
		this.setTag(ExpandableLayoutItem.class.getName());
		// Inflate the content
		View contentView = View.inflate(context, contentLayoutId, null);
		ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(rlp);
		contentLayout.addView(contentView);

		// Set the default state as hide
		contentLayout.setVisibility(View.GONE);

		// Setting the touch listener for hiding the Content Layout when touch
		// outside it.
		headerLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (isOpened() && event.getAction() == MotionEvent.ACTION_UP) {
					hide();
					closeByUser = true;
				}

				return isOpened() && event.getAction() == MotionEvent.ACTION_DOWN;

			}
		});
	}

	/**
	 * The animated collapse runs only when no animation is in progress, but closeByUser is cleared
	 * on every call.
	 */
	public void hide() {
		if (!isAnimationRunning) {
			collapse(contentLayout);
			isAnimationRunning = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimationRunning = false;
				}
			}, duration);
		}
		closeByUser = false;
	}

	/**
	 * Collapses at once with no animation and no isAnimationRunning check, leaving the content
	 * height at 0.
	 */
	public void hideNow() {
		contentLayout.getLayoutParams().height = 0;
		contentLayout.invalidate();
		contentLayout.setVisibility(View.GONE);
		isOpened = false;
	}

	public Boolean isOpened() {
		return isOpened;
	}

	/**
	 * The animated expand runs only when no animation is in progress; unlike hide, it leaves
	 * closeByUser unchanged.
	 */
	public void show() {
		if (!isAnimationRunning) {
			expand(contentLayout);
			isAnimationRunning = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimationRunning = false;
				}
			}, duration);
		}
	}

	/**
	 * Acts only when closed. It restores WRAP_CONTENT because hideNow or a collapse leaves the
	 * height at 0 or at a shrunken value.
	 */
	public void showNow() {
		if (!isOpened()) {
			contentLayout.setVisibility(View.VISIBLE);
			isOpened = true;
			contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			contentLayout.invalidate();
		}
	}

}
