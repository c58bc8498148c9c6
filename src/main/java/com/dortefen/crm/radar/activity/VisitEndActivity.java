/*
 * Shows the end-of-visit screen: a list of trace records for the visit identified by the
 * serialNumber extra, fetched by CrmApiRequests, with rocket, line and sky animations running
 * alongside. onCreate sets up the title bar, then sends the trace request, then starts the
 * animations. The request's success and error replies both go to one TracingResponseListener built
 * with this activity. The list, adapter and text views are kept in package-visible fields.
 */
package com.dortefen.crm.radar.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.adapter.RadarVisitAdapter;
import com.dortefen.crm.radar.model.TracingByIdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitEndActivity extends BaseActivity {

    private ListView listView;
    List<TracingByIdInfo> tracingList;
    RadarVisitAdapter tracingAdapter;

    TextView thisTimeText;
    LinearLayout thisTimeLayout;
    TextView timeText;

    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView line5;
    private ImageView line6;

    private Animation lineAnim1;
    private Animation lineAnim2;
    private Animation skyAnim1;
    private Animation skyAnim2;

    Animation shakeAnim;
    Animation textShowAnim;

    private ImageView fireView;
    AnimationDrawable fireAnimation;
    private ImageView sky1View;
    private ImageView sky2View;

    LinearLayout rocketLayout;

    String tempText;
    /**
     * Null until loadTracingData reads the intent; buildRequestParams sends whatever value it
     * holds at that moment.
     */
    private String serialNumber = null;

    /**
     * A single listener instance serves as both the success callback and the error callback of the
     * trace request.
     */
    private TracingResponseListener requestCallback = new TracingResponseListener(this);

    private void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.radar_visit_end));
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.color_315599));
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_shuaidan_fanhui01);
        mTitleBar.setRightLayoutVisiable(false);
        mTitleBar.setLeftBtnListener(new VisitEndCloseListener(this));
    }

    private void loadTracingData() {
        listView = (ListView) findViewById(R.id.radar_visit_end_listview);
        thisTimeText = (TextView) findViewById(R.id.radar_visit_thistime_txt);
        thisTimeLayout = (LinearLayout) findViewById(R.id.radar_visit_thistime_layout);
        timeText = (TextView) findViewById(R.id.radar_visit_time_txt);

        // The adapter wraps this list object, so records only appear once they are added to this
        // list and the adapter is notified.
        tracingList = new ArrayList<TracingByIdInfo>();
        tracingAdapter = new RadarVisitAdapter(this, tracingList);
        
        listView.setAdapter(tracingAdapter);

        // Must be read before the request is built, because buildRequestParams copies it into the
        // parameters. A missing extra sends null.
        serialNumber = getIntent().getStringExtra("serialNumber");

        CrmApiRequests.getTraceInfoBySerialNumber(buildRequestParams(), requestCallback, requestCallback);
    }

    @SuppressWarnings("deprecation")
    private void startRocketAnimation() {
        line1 = (ImageView) findViewById(R.id.radar_line_1);
        line2 = (ImageView) findViewById(R.id.radar_line_2);
        line3 = (ImageView) findViewById(R.id.radar_line_3);
        line4 = (ImageView) findViewById(R.id.radar_line_4);
        line5 = (ImageView) findViewById(R.id.radar_line_5);
        line6 = (ImageView) findViewById(R.id.radar_line_6);
        
        fireView = (ImageView) findViewById(R.id.radar_visit_end_fire);
        // The fire view's background must be an AnimationDrawable, or the cast fails; starting it
        // runs its frames.
        fireAnimation = (AnimationDrawable)fireView.getBackground();

        sky1View = (ImageView) findViewById(R.id.wuba_rokect_sky_1);
        sky2View = (ImageView) findViewById(R.id.wuba_rokect_sky_2);
        
        fireAnimation.start();

        rocketLayout = (LinearLayout) findViewById(R.id.radar_rokete_layout);

        lineAnim1 = AnimationUtils.loadAnimation(this, R.anim.wuba_radar_line_amin_1);
        lineAnim2 = AnimationUtils.loadAnimation(this, R.anim.wuba_radar_line_amin_2);
        // shakeAnim and textShowAnim are loaded here but are not started in this method.
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_rokect_shake);

        skyAnim1 = AnimationUtils.loadAnimation(this, R.anim.wuba_radar_sky_amin_1);
        skyAnim2 = AnimationUtils.loadAnimation(this, R.anim.wuba_radar_sky_amin_2);

        textShowAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_radar_text_show);

        line1.startAnimation(lineAnim1);
        line2.startAnimation(lineAnim2);
        line3.startAnimation(lineAnim1);
        line4.startAnimation(lineAnim2);
        line5.startAnimation(lineAnim1);
        line6.startAnimation(lineAnim2);
        sky1View.startAnimation(skyAnim1);
        sky2View.startAnimation(skyAnim2);

        lineAnim1.setAnimationListener(new VisitEndAnimationListener(this));
    }
    
    /**
     * Sends the same session fields as the search request, read from PrefStore with their
     * defaults, plus the visit's serial number.
     */
    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        
        params.put("ownerId", PrefStore.getPreferences().getString(
                MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));

        params.put("serialNumber", serialNumber);
        
        return params;
    }


    /**
     * The layout must be set before loadTracingData and startRocketAnimation, because each looks
     * up its views inside that layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCRMContentView(R.layout.wuba_act_radar_visit_end);

        initTitleBar();

        loadTracingData();

        startRocketAnimation();

        MobclickAgent.onEvent(VisitEndActivity.this, "event_58mis_crm_sign_end");
    }

}
