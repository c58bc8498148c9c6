/*
 * Shows a first-launch guide of four swipeable pages, with four indicator dots and a login button.
 * initViews inflates four copies of one page layout and decodes a different drawable into each at
 * reduced size. It then installs GuidePagerAdapter and makes this activity the page listener.
 * onPageSelected keeps the dot highlights and the login button in step with the current page,
 * showing the button only on the last one. Tapping the button opens CRMLoginActivity, stores
 * FIRST_LOGIN as false and finishes this activity.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.CRMLoginActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;

    /**
     * Package-visible, and filled in initViews before GuidePagerAdapter is created with this
     * activity.
     */
    List<View> pages;
    
    private View dotView1;
    private View dotView2;
    private View dotView3;
    private View dotView4;
    
    private Button loginButton;

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        
        dotView1 = findViewById(R.id.guide_dot_1);
        dotView2 = findViewById(R.id.guide_dot_2);
        dotView3 = findViewById(R.id.guide_dot_3);
        dotView4 = findViewById(R.id.guide_dot_4);
        
        loginButton = (Button)findViewById(R.id.tiyan_btn);
        loginButton.setOnClickListener(GuideActivity.this);
        
        pages = new ArrayList<View>();
        // The same layout is inflated four times with no parent, giving four independent view
        // trees that differ only in the bitmap set below.
        pages.add(inflater.inflate(R.layout.wuba_guide_item, null));
        pages.add(inflater.inflate(R.layout.wuba_guide_item, null));
        pages.add(inflater.inflate(R.layout.wuba_guide_item, null));
        pages.add(inflater.inflate(R.layout.wuba_guide_item, null));


        ImageView mImageView;
        Bitmap bitmap;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inSampleSize 2, a 1080x1920 source decodes to 540x960, about a quarter of the pixel
        // memory of a full decode.
        options.inSampleSize = 2;// 宽和高都是原来的1/2，图片就缩小为原图的1/4

        // Page index i picks drawable number i+1; the default branch is never reached, since
        // exactly four pages were added above.
        for (int i = 0; i < pages.size(); i++) {
            mImageView = (ImageView) pages.get(i).findViewById(R.id.guide_img);
            
            switch (i) {
            case 0:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_guide_01, options);
                mImageView.setImageBitmap(bitmap); 
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_guide_02, options);
                mImageView.setImageBitmap(bitmap); 
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_guide_03, options);
                mImageView.setImageBitmap(bitmap); 
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wuba_guide_04, options);
                mImageView.setImageBitmap(bitmap); 
                break;
            default:
                break;
            }
        }
        
        
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(this);
        
        // Starts hidden so the first page, index 0, matches what onPageSelected(0) would set.
        loginButton.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int arg0) {
        
        // Every case sets all four dots explicitly, one selected and three normal, so the previous
        // highlight is cleared without being tracked; indices above 3 change nothing.
        switch(arg0)
        {
        case 0:
            loginButton.setVisibility(View.GONE);
            dotView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_selected));
            dotView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            break;
        case 1:
            loginButton.setVisibility(View.GONE);
            dotView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_selected));
            dotView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            break;
        case 2:
            loginButton.setVisibility(View.GONE);
            dotView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_selected));
            dotView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            break;
        case 3:
            // Only the fourth page, index 3, reveals the login button.
            loginButton.setVisibility(View.VISIBLE);
            dotView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_normal));
            dotView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.wuba_guide_dot_selected));
            break;
        }
    }

    /**
     * 登录按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // The login screen is started before the preference write and finish, so it opens even
        // when saving the setting throws.
        startActivity(new Intent(this, CRMLoginActivity.class));
        // 引导页只在首次启动时显示
        try {
            // An InvalidClassException is only printed, and the activity still finishes
            // afterwards.
            PrefStore.saveSetting(MisPrefSettings.FIRST_LOGIN, false, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
        finish();
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is hidden and the content is set before initViews, which looks up its
        // views in that content.
        getTitleBar().setVisibility(View.GONE);
        setCRMContentView(R.layout.wuba_act_guide);

        initViews();
    }
}
