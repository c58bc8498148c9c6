/*
 * Hosts the two-tab OA screen: a ViewPager with the to-do fragment at page 0 and the sent fragment
 * at page 1, two tab headers with count badges, and an orange underline that slides between the
 * tabs. onCreate styles the title bar, then runs initTopView, InitAnimation, initPageView and
 * initGuideView in that order, because each later step uses views or animations set up by an
 * earlier one. A tab click only moves the pager; MyOnPageChangeListener then recolours the labels
 * and slides the underline, using currentIndex to pick the direction. The activity also implements
 * the fragments' count listener interfaces, turning each reported count into a badge.
 */
package com.dortefen.crm.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.adapter.OaPageViewAdapter;
import com.dortefen.crm.oa.fragment.SendNewFragment;
import com.dortefen.crm.oa.fragment.SendNewFragment.SendCountListener;
import com.dortefen.crm.oa.fragment.TodoNewFragment;
import com.dortefen.crm.oa.fragment.TodoNewFragment.TodoCountListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.MisTitleBar;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;

/**
 * oa 待我审核 / 我发起的 页面
 */
public class OAMainAvtivity extends BaseActivity implements View.OnClickListener, SendCountListener, TodoCountListener {

    private OaPageViewAdapter mainAdapter;
    private FrameLayout mGuideLayout;
    private ImageView mIkownBtn;
    private ImageView mGuideBgImg;

    private RelativeLayout todoLayout;
    private RelativeLayout sendLayout ;
    TodoNewFragment mTodoThingsFragment;
    SendNewFragment mSendThingsFragment;
    private List<Fragment> fragmentList;
    private TextView todoCountTxt;
    private TextView sendCountTxt;
    private TextView todoTxt;
    private TextView sendTxt;
    private MisTitleBar mTitleBar;

    /** 水平滚动条 */
    View topLine;
    /** 水平滚动条宽度 */
    private int offset;
    /** 当前页面位置 */
    int currentIndex;
    /** 左移动画 */
    Animation leftAnimation;
    /** 右移动画 */
    Animation rightAnimation;
    ViewPager mViewPager;

    /**
     * Needs topLine, so it must run after initTopView; both animations must exist before any page
     * change reaches onPageSelected.
     */
    private void InitAnimation() {

        // 获得屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The underline moves by half the screen, e.g. 1080 px wide gives offset 540, so it slides
        // from x 0 to x 540 and back.
        offset = dm.widthPixels / 2;
        // 滚动条向右滑动动画
        if(rightAnimation == null){
            rightAnimation = new TranslateAnimation(0, offset, 0, 0);
            rightAnimation.setDuration(200);
            // Fill-after keeps the underline at the translated position when the animation ends;
            // without it the line would jump back under the first tab.
            rightAnimation.setFillAfter(true);
        }
        // 滚动条向左滑动动画
        if(leftAnimation == null){
            leftAnimation = new TranslateAnimation(offset, 0, 0, 0);
            leftAnimation.setDuration(200);
            leftAnimation.setFillAfter(true);
        }
        // Called from onCreate before initPageView, where currentIndex is normally still 0, so
        // this usually starts nothing.
        if (currentIndex==1) {
            topLine.startAnimation(rightAnimation);
        }
    }

    /**
     * 初始化引导页面
     */
    private void initGuideView() {
        mGuideLayout = (FrameLayout) findViewById(R.id.guide_layout);
        mIkownBtn = (ImageView) findViewById(R.id.i_kown_btn);
        mGuideBgImg = (ImageView) findViewById(R.id.guide_bg_img);

        mIkownBtn.setOnClickListener(this);
        mGuideBgImg.setOnClickListener(this);

        boolean b = PrefStore.getPreferences().getBoolean(MisPrefSettings.OA_LIST_GUIDE.getId(),
                (Boolean) MisPrefSettings.OA_LIST_GUIDE.getDefaultValue());
        if (b) {
            mGuideLayout.setVisibility(View.GONE);
        } else {
            mGuideLayout.setVisibility(View.GONE);
        }

    }


    private void initPageView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        fragmentList = new ArrayList<Fragment>();
        mSendThingsFragment = new SendNewFragment();
        mTodoThingsFragment = new TodoNewFragment();
        // List order fixes page indices: to-do is page 0 and sent is page 1, matching
        // TopClickListener, setTxtColor and the badges.
        fragmentList.add(mTodoThingsFragment);
        fragmentList.add(mSendThingsFragment);

        mainAdapter = new OaPageViewAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mainAdapter);

        setTxtColor(currentIndex);

        String isStaff = PrefStore.getPreferences().getString(MisPrefSettings.IS_STAFF.getId(), (String) MisPrefSettings.IS_STAFF.getDefaultValue());
        if (!TextUtils.isEmpty(isStaff) && isStaff.equals("1")) {   //是职级人员，默认展示第二个页面
            mViewPager.setCurrentItem(1);
            // Kept in step with the pager so the next swipe back to page 0 plays the left
            // animation.
            currentIndex = 1;
            setTxtColor(currentIndex);
        }

    }


    private void initTopView() {
        todoLayout = (RelativeLayout) findViewById(R.id.wuba_oa_todo_layout);
        todoTxt = (TextView) findViewById(R.id.wuba_oa_todo_txt);
        sendTxt = (TextView) findViewById(R.id.wuba_oa_send_txt);
        sendLayout = (RelativeLayout) findViewById(R.id.wuba_oa_send_layout);
        todoCountTxt = (TextView) findViewById(R.id.wuba_oa_todo_count);
        sendCountTxt = (TextView) findViewById(R.id.wuba_oa_send_count);
        topLine = findViewById(R.id.wuba_oa_main_orange_line);

        // Indices 0 and 1 are pager pages; the layout, its count badge and its label all share one
        // listener so any tap on a tab switches to it.
        TopClickListener todoListener = new TopClickListener(0);
        TopClickListener sendListener = new TopClickListener(1);

        todoLayout.setOnClickListener(todoListener);
        todoCountTxt.setOnClickListener(todoListener);
        todoTxt.setOnClickListener(todoListener);
        sendLayout.setOnClickListener(sendListener);
        sendCountTxt.setOnClickListener(sendListener);
        sendTxt.setOnClickListener(sendListener);

    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    setTxtColor(0);
                    // The animation is chosen from the old index, so currentIndex must only be
                    // overwritten after the switch; re-selecting the current page animates
                    // nothing.
                    if (currentIndex == 1) {
                        topLine.startAnimation(leftAnimation);
                    }
                    break;
                case 1:
                    setTxtColor(1);
                    if (currentIndex == 0) {
                        topLine.startAnimation(rightAnimation);
                    }
                    break;
            }
            // Any position other than 0 or 1 only updates the index, with no colour or underline
            // change.
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    private class TopClickListener implements View.OnClickListener {
        private int index = 0;

        public TopClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            // Only moves the pager; colours and the underline are updated by onPageSelected.
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Index 0 highlights the to-do label in orange; any other value highlights the sent label
     * instead.
     */
    final void setTxtColor(int index) {
        if (index == 0) {
            todoTxt.setTextColor(getResources().getColor(R.color.color_fc8529));
            sendTxt.setTextColor(getResources().getColor(R.color.color_555555));
        } else {
            todoTxt.setTextColor(getResources().getColor(R.color.color_555555));
            sendTxt.setTextColor(getResources().getColor(R.color.color_fc8529));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_bg_img:
            case R.id.i_kown_btn:
                mGuideLayout.setVisibility(View.GONE);
                try {
                    // If saving throws InvalidClassException it is only printed, so the overlay is
                    // hidden but the false value may not have been stored.
                    PrefStore.saveSetting(MisPrefSettings.OA_LIST_GUIDE, false,true);
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this precedes
        // super.onCreate and setCRMContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mTitleBar = getTitleBar();
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.color_fc8529));
        mTitleBar.setBackImage(R.drawable.wuba_shuaidan_fanhui01);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mTitleBar.setTitleText(getResources().getString(R.string.oa_title));
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightLayoutVisiable(false);
        setCRMContentView(R.layout.wuba_act_oa_main);
        initTopView();
        InitAnimation();
        initPageView();
        initGuideView();

        // Records an analytics event with Umeng each time the screen is created.
        MobclickAgent.onEvent(this, "event_58mis_oa_home");
    }



    @Override
    public void setSendCount(int count) {
        // Zero or negative hides the badge; above 99 it shows "99+", e.g. 150 gives "99+" and 7
        // gives "7".
        if (count <= 0) {
            sendCountTxt.setVisibility(View.GONE);
        } else if (count > 99) {
            sendCountTxt.setVisibility(View.VISIBLE);
            sendCountTxt.setText("99+");
        } else {
            sendCountTxt.setVisibility(View.VISIBLE);
            sendCountTxt.setText(count + "");
        }
    }

    @Override
    public void setTodoCount(int count) {
        // Same badge rule as setSendCount, applied to the to-do count.
        if (count <= 0) {
            todoCountTxt.setVisibility(View.GONE);
        } else if (count > 99) {
            todoCountTxt.setVisibility(View.VISIBLE);
            todoCountTxt.setText("99+");
        } else {
            todoCountTxt.setVisibility(View.VISIBLE);
            todoCountTxt.setText(count + "");
        }
    }


}
