/*
 * Home screen of the opportunity section. onCreate hides the base title bar, sets the layout, and
 * wires the buttons and a three-image banner slider. Every onResume reloads the home status from
 * the server and may show a one-time guide. Button and guide-overlay clicks go to
 * MainClickListener. Slider clicks arrive in a(BaseSliderView), which opens one of three
 * activities.
 */
package com.dortefen.crm.so;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.a.b;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.note.SoNoteActivity;
import com.dortefen.crm.so.opp.SoMyOppActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SoMainActivity extends BaseActivity implements com.daimajia.slider.library.SliderTypes.d {

	private ImageView leftButton;

	private Button rejectButton;

	ImageView rightButton;

	private MainClickListener clickHandler;
	
    private SliderLayout slider;
    
    private MainStatusListener homeDataCallback;

    public LinearLayout indexLayout = null;
    
    public View indexView;
	
	private void initViews() {
		leftButton = (ImageView) this
				.findViewById(R.id.so_left_but);
		rightButton = (ImageView) this
				.findViewById(R.id.so_right_but);
		rejectButton = (Button) this.findViewById(R.id.so_reject_but);
		clickHandler = new MainClickListener(this);
		rejectButton.setOnClickListener(clickHandler);
		leftButton.setOnClickListener(clickHandler);
		rightButton.setOnClickListener(clickHandler);
		initSlider();
	}

	private void initSlider(){
        slider = (SliderLayout) findViewById(R.id.slider);

        // LinkedHashMap keeps insertion order, so the banners are added in the order listed while
        // i runs 0, 1, 2. The key names are only put under "extra" on each slide.
        HashMap<String,Integer> file_maps = new LinkedHashMap<String, Integer>();
        file_maps.put("Hannibal",R.drawable.wuba_mis_shuaidan_banner_a);
        file_maps.put("Big Bang Theory",R.drawable.wuba_mis_shuaidan_banner_b);
        file_maps.put("House of Cards",R.drawable.wuba_mis_shuaidan_banner_c);

        int i = 0;
        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            // initialize a TextSliderView
            textSliderView
            .a(String.valueOf(i))
            .a(file_maps.get(name))
            .a(BaseSliderView.ScaleType.Fit)
            .a(this);

            textSliderView.g().putString("extra",name);
            i++;
            slider.a(textSliderView);
        }
        slider.a(SliderLayout.Transformer.DepthPage);
        slider.a(SliderLayout.PresetIndicators.Center_Bottom);
        PagerIndicator pagerIndicator = (PagerIndicator)findViewById(R.id.custom_indicator2);
        slider.a(pagerIndicator);
        slider.a(new b());
        slider.a(2000L);
	}
	
	/**
	 * A new MainStatusListener is created on each call and is passed in both listener positions of
	 * the request.
	 */
	private void loadHomeData(){
		homeDataCallback = new MainStatusListener(this);
		CrmApiRequests.getOverallListStatus(buildHomeParams(), homeDataCallback, homeDataCallback);
	}
	
	/**
	 * Unlike the grab screen's parameters there is no ownerId here, and type is fixed at 1.
	 */
	private HashMap<String, String> buildHomeParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(
				MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("type", "1");
		return params;
	}

    /**
     * Shows at most one guide per resume. While FIRST_IN_SHARE_OPP is true, the note screen opens
     * and that flag is cleared. Otherwise, while FIRST_IN_SHARE_OPP_MAIN is true, a full-screen
     * overlay is added over the content and its flag is cleared. Both flags are committed, so each
     * guide appears once.
     */
    private void showGuide(){
		if (PrefStore
				.getPreferences()
				.getBoolean(
						MisPrefSettings.FIRST_IN_SHARE_OPP.getId(),
						(Boolean) MisPrefSettings.FIRST_IN_SHARE_OPP.getDefaultValue())) {
			this.startActivity(new Intent(this, SoNoteActivity.class));
			PrefStore
					.getPreferences()
					.edit()
					.putBoolean(
							MisPrefSettings.FIRST_IN_SHARE_OPP.getId(),
							false).commit();
		} else if (PrefStore
				.getPreferences()
				.getBoolean(
						MisPrefSettings.FIRST_IN_SHARE_OPP_MAIN.getId(),
						(Boolean) MisPrefSettings.FIRST_IN_SHARE_OPP_MAIN
								.getDefaultValue())) {
			indexView = View.inflate(this, R.layout.wuba_act_so_index_page,
					null);
			indexLayout = (LinearLayout) indexView
					.findViewById(R.id.wuba_so_index_layout);
			// The overlay's listener is clickHandler, so initViews must have run before this.
			indexLayout.setOnClickListener(clickHandler);
			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
			addContentView(indexView, layoutParams);
			PrefStore
					.getPreferences()
					.edit()
					.putBoolean(
							MisPrefSettings.FIRST_IN_SHARE_OPP_MAIN.getId(),
							false).commit();
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setVisibility(View.GONE);
		this.setCRMContentView(R.layout.wuba_act_so_new_main);
		initViews();
	}

	/**
	 * Runs on every return to the screen, so the home status is requested again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadHomeData();
		showGuide();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Applies the two transition animations whenever the activity becomes visible.
		this.overridePendingTransition( R.anim.wuba_exit_stay_anim, R.anim.wuba_exit_trans_y_anim);
	}

	/**
	 * Chooses the activity from the string returned by slider.d(): "0", "1" and "2" open the step,
	 * my-opportunity and note screens, and any other value does nothing. The three values match
	 * the i values 0 to 2 passed when the slides were built.
	 */
	@Override
	public void a(BaseSliderView slider) {
		String type = slider.d();
		if(type.equals("0")){
			this.startActivity(new Intent(this, SoStepActivity.class));
		}else if(type.equals("1")){
			this.startActivity(new Intent(this, SoMyOppActivity.class));
		}else if(type.equals("2")){
			this.startActivity(new Intent(this, SoNoteActivity.class));
		}
	}
}
