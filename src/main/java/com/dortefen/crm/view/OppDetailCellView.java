package com.dortefen.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dortefen.crm.R;
import com.dortefen.crm.Styleable;

/**
 * A cell view with a header layout and an expandable content layout.
 */
public class OppDetailCellView extends RelativeLayout {

	private FrameLayout headerLayout;
	private FrameLayout contentLayout;
	/**
	 * Set before the animation starts and cleared by a timer after duration ms, not by the
	 * animation's end, so show() and hide() calls made within that window are dropped, not queued.
	 */
	Boolean isAnimationRunning = false;
	Boolean isOpened = false;
	private int height;
	/**
	 * Starts true; hide() sets it to false even when the call is ignored because an animation is
	 * running, and nothing in this class sets it back to true.
	 */
	private Boolean closeByUser = true;

	/**
	 * 动画播放速度，默认为短动画速度
	 */
	private Integer duration;

	/**
	 * Unlike the other constructors this does not call init(), so headerLayout, contentLayout and
	 * duration stay null.
	 */
	public OppDetailCellView(Context context) {
		super(context);

	}

	/**
	 * A cell view that has two layouts: header and content. The content
	 * layout will only be shown after calling <code>show()</code>.
	 * 
	 * @param context
	 * @param attrs
	 *            loaded from layout file, must contain the header layout and
	 *            the content layout
	 * @throws IllegalArgumentException
	 *             : headerLayout,contentLayout is needed.
	 */

	public OppDetailCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * A cell view that has two layouts: header and content. The content
	 * layout will only be shown after calling <code>show()</code>.
	 * 
	 * @param context
	 * @param attrs
	 *            loaded from layout file, must contain the header layout and
	 *            the content layout
	 * @param defStyle
	 * @throws IllegalArgumentException
	 *             : headerLayout,contentLayout is needed.
	 */

	public OppDetailCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * The expanding part of the cell view
	 */
	public FrameLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * The header part of the cell view.
	 */
	public FrameLayout getHeaderLayout() {
		return headerLayout;
	}

	public Boolean isOpened() {
		return isOpened;
	}

	/**
	 * Expand the cell
	 */
	public void show() {
		if (!isAnimationRunning) {
			expand(contentLayout);
			isAnimationRunning = true;
			// The no-argument Handler binds to the calling thread's Looper, so show() and hide()
			// must be called on a thread that has one, normally the UI thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					isAnimationRunning = false;
				}
			}, duration);
		}
	}

	/**
	 * hide the cell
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
		// Runs whether or not the collapse above was started.
		closeByUser = false;

	}

	/**
	 * Expand the cell imediately without any animation
	 */
	public void showNow() {
		// Does not check isAnimationRunning, so it can run while an animated expand or collapse is
		// still in progress.
		if (!isOpened()) {
			contentLayout.setVisibility(View.VISIBLE);
			isOpened = true;
			// Resets any fixed height left by expand() or collapse() so the content follows its
			// own size again.
			contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			contentLayout.invalidate();
		}
	}

	/**
	 * hide the cell imediately
	 */
	public void hideNow() {
		contentLayout.getLayoutParams().height = 0;
		contentLayout.invalidate();
		contentLayout.setVisibility(View.GONE);
		isOpened = false;
	}

	private void init(Context context, AttributeSet attrs) {

		int headerId;
		// Read from the styleable by index: 1 is the header layout, 0 the content layout and 2 the
		// duration, so the attribute order in Styleable.ExpandableLayout must match. A missing id
		// reads as -1.
		int contentId;
		// 查找layout
		View mView = View.inflate(context, R.layout.wuba_view_crm_expandable,
				this);
		headerLayout = (FrameLayout) mView
				.findViewById(R.id.view_expandable_headerlayout);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				Styleable.ExpandableLayout);
		headerId = ta.getResourceId(1, -1);
		contentId = ta.getResourceId(0, -1);
		contentLayout = (FrameLayout) mView
				.findViewById(R.id.view_expandable_contentLayout);
		if (headerId == -1 || contentId == -1)
			throw new IllegalArgumentException(
					"HeaderLayout and ContentLayout cannot be null!");

		// Duration in milliseconds; when the attribute is absent, the platform's short animation
		// time is used.
		duration = ta.getInt(2,
				getContext().getResources().getInteger(
						android.R.integer.config_shortAnimTime));
		// 初始化headerLayout
		View headerView = View.inflate(context, headerId, null);
		headerView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerLayout.addView(headerView);
		// OppDetailContainer.expandByPosition finds this cell through findViewWithTag with this
		// exact class name.
		setTag(OppDetailCellView.class.getName());

		// 初始化contentLayout
		View contentView = View.inflate(context, contentId, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.addView(contentView);

		// 默认隐藏
		contentLayout.setVisibility(View.GONE);
	}

	private void expand(final View v) {
		// Marked open at the start of the animation, not at its end.
		isOpened = true;
		// 计算根据文字内容所需的高度
		v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();
		// Height is set to 0 before the view becomes visible, so the first frame does not appear
		// at full height.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);

		Animation a = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// For example, a targetHeight of 300 at interpolatedTime 0.5 gives 150. The final
				// frame switches to WRAP_CONTENT rather than 300, so the cell can still resize if
				// its content changes later.
				v.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				// Tells the animation framework that the view's bounds change on every frame, so
				// layout is redone as it runs.
				return true;
			}
		};
		a.setDuration(duration);
		v.startAnimation(a);
	}

	private void collapse(final View v) {
		isOpened = false;
		// Starts from the last measured height, so the view must have been measured at least once
		// for the collapse to animate.
		final int initialHeight = v.getMeasuredHeight();
		Animation a = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {

				// The last frame only hides the view and leaves the height at its last
				// interpolated value. expand() and showNow() both reset that height before showing
				// the view again.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					isOpened = false;

				} else {
					// For example, an initialHeight of 300 at interpolatedTime 0.25 gives 300 - 75
					// = 225.
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}

		};
		a.setDuration(duration);
		v.startAnimation(a);
	}

	/**
	 * 返回是否由用户收起
	 * 
	 * @return
	 */
	public Boolean getCloseByUser() {
		return closeByUser;
	}
}
