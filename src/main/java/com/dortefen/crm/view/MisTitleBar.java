/*
 * Builds a title bar in code: a RelativeLayout holding a left back button, a left home button, a
 * centred row of title text, red dot and drop arrow, and a right image button that shares its
 * place with a right text button. Each constructor calls initTitleBar, which creates all children
 * in a fixed order, so the getters and setters work right after construction. The setters change
 * only visibility, images, text, colours, backgrounds and click listeners on those children. The
 * two right buttons are switched as a pair so that one hides the other. ViewClickListener
 * callbacks are wrapped so they receive the title TextView instead of the clicked view.
 */
package com.dortefen.crm.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.util.DensityUtil;

public class MisTitleBar extends RelativeLayout {
    public LayoutInflater mInflater;
    /**
     * initTitleBar reads this value during construction, so every instance gets id 1; changing the
     * field later does not change an id already set.
     */
    public int mTitleBarID = 1;
    public LayoutParams mLayoutParamsFF = null;
    public LayoutParams mLayoutParamsFW = null;
    public LayoutParams mLayoutParamsWF = null;
    public LayoutParams mLayoutParamsWW = null;

    /**
     * Both left buttons share the left-centre spot; the home button is added after mLeftBtn, so it
     * draws on top when both are visible.
     */
    protected ImageButton mLeftHomeBtn, mLeftBtn, mRightBtn;
    protected TextView mMiddleTex;
    protected Button mRightTxtBtn;
    protected ImageView mMiddlePointImg, mMiddleArrawImg;
    protected LinearLayout mMiddleLayout;

    /**
     * Taken from the constructor context and used only to load the arrow animation.
     */
    private Activity mActivity;
    private boolean isNeed = false;

    /**
     * Every constructor goes through initTitleBar, so the context must be an Activity or the cast
     * there throws ClassCastException.
     */
    public MisTitleBar(Context context) {
        super(context);
        initTitleBar(context);
    }

    public MisTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleBar(context);
    }

    public MisTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTitleBar(context);
    }

    private void initLayoutParams() {
        mLayoutParamsFF = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLayoutParamsFW = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParamsWF = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLayoutParamsWW = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    }

    /**
     * Starts hidden; setLeftHomeLayoutVisiable shows it.
     */
    private void initLeftHomeLayout(Context context) {
        int leftPadding = 0;
        int rightPadding = 0;
        mLeftHomeBtn = new ImageButton(context);
        mLeftHomeBtn.setBackgroundResource(R.drawable.wuba_title_btn_bg);
        mLeftHomeBtn.setImageResource(R.drawable.wuba_mis_crm_fanhui);
        mLeftHomeBtn.setPaddingRelative(10, 0, 0, 0);
        mLeftHomeBtn.setPadding(leftPadding, 0, rightPadding, 0);


        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(mLeftHomeBtn, lp);
        mLeftHomeBtn.setVisibility(GONE);
    }

    /**
     * Visible by default with the back icon; setBackImage swaps the icon and setLeftLayoutVisiable
     * hides it.
     */
    private void initLeftLayout(Context context) {

        int leftPadding = 0;
        int rightPadding = 0;
        mLeftBtn = new ImageButton(context);
        mLeftBtn.setBackgroundResource(R.drawable.wuba_title_btn_bg);
        mLeftBtn.setImageResource(R.drawable.wuba_mis_crm_fanhui);
        mLeftBtn.setPadding(leftPadding, 0, rightPadding, 0);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(mLeftBtn, lp);
    }

    /**
     * Centres a horizontal row of title text, red point and drop arrow. The whole row is the
     * target of setMiddleClickListener, so a tap on any of the three reaches that listener.
     */
    private void initMiddleLayout(Context context) {
        mMiddleLayout = new LinearLayout(context);

        mMiddleLayout.setGravity(Gravity.CENTER);


        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);

        mMiddleTex = new TextView(context);
        mMiddleTex.setBackgroundResource(R.color.transparent);
        mMiddleTex.setGravity(Gravity.CENTER);
        mMiddleTex.setTextColor(context.getResources().getColor(R.color.color_555555));
        // setTextSize(float) uses scaled pixels, while the setPadding values in this class are raw
        // pixels and do not scale with screen density.
        mMiddleTex.setTextSize(20f);
        int topPading = 0;
        int bottomPading = 0;
        // The right padding of 15 keeps the gap that the red point takes when shown;
        // setCompoundDrawableStatus moves this gap onto the point and back.
        mMiddleTex.setPadding(0, topPading, 15, bottomPading);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMiddlePointImg = new ImageView(context);
        mMiddlePointImg.setVisibility(GONE);
        // Bottom padding of 30 pushes the dot toward the top of its own bounds, above the text
        // centre.
        mMiddlePointImg.setPadding(0, 0, 15, 30);
        mMiddlePointImg.setImageResource(R.drawable.wuba_title_red_point);

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMiddleArrawImg = new ImageView(context);
        mMiddleArrawImg.setVisibility(GONE);
        mMiddleArrawImg.setPadding(0, 0, 0, 0);
        // The arrow is set as a background rather than an image, so startArrawAnim swaps it with
        // setBackgroundResource as well.
        mMiddleArrawImg.setBackgroundResource(R.drawable.wuba_title_down_arrow);

        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mMiddleLayout.addView(mMiddleTex, lp1);
        mMiddleLayout.addView(mMiddlePointImg, lp2);
        mMiddleLayout.addView(mMiddleArrawImg, lp3);

        this.addView(mMiddleLayout, lp);
    }

    /**
     * Sits on the same right-centre spot as mRightBtn and starts hidden; setRightTxtBtnVisiable
     * shows only one of the two at a time.
     */
    private void initRightBtn(Context context) {

        mRightTxtBtn = new Button(context);
        mRightTxtBtn.setBackgroundResource(R.drawable.wuba_title_btn_bg);

        mRightTxtBtn.setPadding(10, 0, 30, 0);
        mRightTxtBtn.setTextColor(context.getResources().getColor(R.color.color_fc8529));
        mRightTxtBtn.setTextSize(18f);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(mRightTxtBtn, lp);
        mRightTxtBtn.setVisibility(GONE);
    }

    /**
     * Visible by default with the add icon. It is added before mRightTxtBtn, so it draws beneath
     * that button if both are made visible through separate setters.
     */
    private void initRightLayout(Context context) {
        int paddingLeft = 0;
        int paddingRight = 0;
        mRightBtn = new ImageButton(context);
        mRightBtn.setBackgroundResource(R.drawable.wuba_title_btn_bg);
        mRightBtn.setImageResource(R.drawable.wuba_title_add);
        mRightBtn.setPadding(paddingLeft, 0, paddingRight, 0);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        this.addView(mRightBtn, lp);
    }

    public ImageButton getLeftBtn() {
        return mLeftBtn;
    }

    public ImageButton getLeftHomeBtn() {
        return mLeftHomeBtn;
    }

    public TextView getMiddleTex() {
        return mMiddleTex;
    }

    public ImageButton getRightBtn() {
        return mRightBtn;
    }

    /**
     * Children are built in a fixed order, which also sets their drawing order where they share a
     * spot. The setters assume all fields are set. Calling this again adds a second full set of
     * children and points the fields at the new ones.
     */
    public void initTitleBar(Context context) {
        mActivity = (Activity) context;
        setId(mTitleBarID);
        setPadding(0, 0, 0, 0);
        int minHeight = DensityUtil.dip2px(context, 40f);
        setMinimumHeight(minHeight);
        setBackgroundResource(R.drawable.wuba_titlt_background);
        mInflater = LayoutInflater.from(context);
        initLayoutParams();
        initLeftLayout(context);
        initLeftHomeLayout(context);
        initMiddleLayout(context);
        initRightLayout(context);
        initRightBtn(context);

    }

    /**
     * Resets the background to the default button drawable before setting the icon; iconId is a
     * drawable resource id.
     */
    public void setBackImage(int iconId) {
        mLeftBtn.setBackgroundResource(R.drawable.wuba_title_btn_bg);
        mLeftBtn.setImageResource(iconId);
    }

    /**
     * Acts only on a real change of visibility. Showing the point clears the text padding, and
     * hiding it restores a right padding of 15. For example, two calls with true change the
     * padding only once, and top and bottom padding end at 0.
     */
    public void setCompoundDrawableStatus(boolean isShow) {
        if (isShow && mMiddlePointImg.getVisibility() == GONE) {
            mMiddleTex.setPadding(0, 0, 0, 0);
            mMiddlePointImg.setVisibility(VISIBLE);
        } else if (!isShow && mMiddlePointImg.getVisibility() == VISIBLE) {
            mMiddleTex.setPadding(0, 0, 15, 0);
            mMiddlePointImg.setVisibility(GONE);
        }
    }

    /**
     * 设置下拉箭头是否需要显示
     */
    public void setIsNeedDropArrow(boolean isNeed) {
        this.isNeed = isNeed;
        if (this.isNeed) {
            mMiddleArrawImg.setVisibility(VISIBLE);
        } else {
            mMiddleArrawImg.setVisibility(GONE);
        }
    }

    public void setLeftBtnListener(View.OnClickListener lis) {
        mLeftBtn.setOnClickListener(lis);
    }

    /**
     * Like setLeftBtnListener(View.OnClickListener), for a listener that is given the title text.
     */
    public void setLeftBtnListener(ViewClickListener lis) {
        // A view keeps only one click listener, so this replaces any listener set through the
        // other overload, and the reverse.
        mLeftBtn.setOnClickListener(new TitleTextClickListener(lis));
    }

    public void setLeftHomeBtnListener(View.OnClickListener lis) {
        mLeftHomeBtn.setOnClickListener(lis);
    }

    public void setLeftHomeLayoutVisiable(boolean visible) {
        if (visible) {
            mLeftHomeBtn.setVisibility(VISIBLE);
        } else {
            mLeftHomeBtn.setVisibility(GONE);
        }
    }

    public void setLeftLayoutVisiable(boolean visible) {
        if (visible) {
            mLeftBtn.setVisibility(VISIBLE);
        } else {
            mLeftBtn.setVisibility(GONE);
        }
    }

    public void setMiddleBtnBackground(int resId) {
        mMiddleTex.setBackgroundResource(resId);
    }

    public void setMiddleClickListener(View.OnClickListener lis) {
        mMiddleLayout.setOnClickListener(lis);
    }


    /**
     * Like setMiddleClickListener(View.OnClickListener), for a listener that is given the title
     * text.
     */
    public void setMiddleClickListener(ViewClickListener lis) {
        // The wrapper passes the title TextView to lis no matter which child of the row was
        // tapped.
        mMiddleLayout.setOnClickListener(new TitleTextClickListener(lis));
    }

    public void setMiddleLayoutVisiable(boolean visible) {
        if (visible) {
            mMiddleLayout.setVisibility(VISIBLE);
        } else {
            mMiddleLayout.setVisibility(GONE);
        }
    }

    /**
     * A later setRightImage call resets this background to the default drawable.
     */
    public void setRightBtnBackground(int resId) {
        mRightBtn.setBackgroundResource(resId);
    }

    public void setRightBtnImageResource(int resId) {
        mRightBtn.setImageResource(resId);
    }

    public void setRightBtnListener(View.OnClickListener lis) {
        mRightBtn.setOnClickListener(lis);
    }

    /**
     * Takes a colour value, not a colour resource id; setTitleTextColor takes the same kind of
     * value.
     */
    public void setRightBtnTextColor(int color) {
        mRightTxtBtn.setTextColor(color);
    }

    public void setRightBtnTxt(String str) {
        mRightTxtBtn.setText(str);
    }

    /**
     * Like setBackImage, this resets the background to the default button drawable before setting
     * the icon.
     */
    public void setRightImage(int iconId) {
        mRightBtn.setBackgroundResource(R.drawable.wuba_title_btn_bg);
        mRightBtn.setImageResource(iconId);
    }

    public void setRightLayoutVisiable(boolean visible) {
        if (visible) {
            mRightBtn.setVisibility(VISIBLE);
        } else {
            mRightBtn.setVisibility(GONE);
        }
    }

    public void setRightTxtBtnListener(View.OnClickListener lis) {
        mRightTxtBtn.setOnClickListener(lis);
    }

    /**
     * true shows the text button and hides the image button, and false does the reverse. This
     * overrides any earlier setRightLayoutVisiable call.
     */
    public void setRightTxtBtnVisiable(boolean isTxtBtnShow) {
        if (isTxtBtnShow) {
            mRightBtn.setVisibility(GONE);
            mRightTxtBtn.setVisibility(VISIBLE);
        } else {
            mRightBtn.setVisibility(VISIBLE);
            mRightTxtBtn.setVisibility(GONE);
        }
    }

    /**
     * resId is a drawable resource that replaces the default background set in initTitleBar;
     * setTitleBarBackground replaces it with a plain colour value instead.
     */
    public void setTitleBackground(int resId) {
        this.setBackgroundResource(resId);
    }

    public void setTitleBarBackground(int color) {
        this.setBackgroundColor(color);
    }

    public void setTitleText(String str) {
        mMiddleTex.setText(str);
    }

    public void setTitleTextColor(int color) {
        mMiddleTex.setTextColor(color);
    }

    /**
     * 播放箭头动画，并按参数切换为向上或向下的箭头
     */
    public void startArrawAnim(boolean isUp) {
        // Loads a new Animation on each call. Visibility is not changed, so the arrow must be
        // shown through setIsNeedDropArrow before the animation can be seen.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.wuba_title_arraw);
        mMiddleArrawImg.startAnimation(animation);
        // The background is swapped after the animation starts, so the animation plays on the new
        // up or down arrow.
        if (isUp) {
            mMiddleArrawImg.setBackgroundResource(R.drawable.wuba_title_up_arrow);
        } else {
            mMiddleArrawImg.setBackgroundResource(R.drawable.wuba_title_down_arrow);
        }
    }

    /**
     * Click listener of a title bar button that receives the bar's title text view.
     */
    public interface ViewClickListener {
        void onViewClicked(TextView view);
    }

    /**
     * A non-static inner class, so onClick can read mMiddleTex of the owning bar; the clicked view
     * v is ignored.
     */
    private class TitleTextClickListener implements View.OnClickListener {
        private final ViewClickListener listener;

        TitleTextClickListener(ViewClickListener listener) {
            // The listener is not checked here; a null one throws NullPointerException on the
            // first click.
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onViewClicked(mMiddleTex);
        }
    }
}
