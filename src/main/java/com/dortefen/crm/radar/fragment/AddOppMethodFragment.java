/*
 * Shows a menu of three ways to add an opportunity and starts the matching flow when one is
 * tapped. The map option starts a map activity for a result, the text option opens the input form
 * with a new bean whose source is "3", and the card option either starts a card scan or shows a
 * download prompt. Every button click first reports (1, 0, null) to the action listener, so
 * setActionEventListener must be called before the view can be tapped. The menu slide is built by
 * animateMenu on its first call and then reused.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.external.cardscan.CardScanHelper;
import com.dortefen.crm.radar.action.ActionEvent;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.map.SoMainMapActivity;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

/**
 * Clicks on all four buttons go to the single onClick below, which tells them apart by view id.
 */
public class AddOppMethodFragment extends Fragment implements View.OnClickListener {

	private Button mapButton,wordButton,businessCardButton;
	private ImageButton closeButton;
	private LinearLayout buttonLayout;
	/**
	 * onClick uses this without a null check, so it has to be set before any button is tapped.
	 */
	private ActionEvent.OnActionEvent actionEventListener;
	/**
	 * Both animator sets stay null until the first animateMenu call builds them together.
	 */
	private AnimatorSet showAnimator;
	/**
	 * Package-private, unlike showAnimator, so other classes in this package can reach it.
	 */
	AnimatorSet hideAnimator;
	
	public AddOppMethodFragment() {
		super();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findViews has to run before setListeners, which dereferences every field it fills.
		findViews(view);
		setListeners();
	}

	private void findViews(View view) {
		mapButton = (Button)view.findViewById(R.id.radar_add_opp_method_map_btn);
		wordButton = (Button)view.findViewById(R.id.radar_add_opp_method_word_btn);
		businessCardButton = (Button)view.findViewById(R.id.radar_add_opp_method_business_card_btn);
		closeButton = (ImageButton)view.findViewById(R.id.radar_add_opp_method_closed_btn);
		buttonLayout = (LinearLayout)view.findViewById(R.id.radar_add_opp_method_layout);
	}

	private void setListeners() {
		mapButton.setOnClickListener(this);
		wordButton.setOnClickListener(this);
		businessCardButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		// Touches on the button container go to a separate listener that holds this fragment.
		buttonLayout.setOnTouchListener(new AddOppTouchListener(this));
	}

	/**
	 * The first call reads the button positions, builds both sets and starts the show set. Later
	 * calls only restart the show set, so the targets keep the positions read on the first call.
	 */
	public void animateMenu() {
		if(showAnimator !=null && hideAnimator!=null){
			showAnimator.start();
		}else{
			// build the show and hide animations on first use, then reuse them
			showAnimator = new AnimatorSet();
			hideAnimator = new AnimatorSet();
			float mapBtnY = mapButton.getY();
			float wordBtnY = mapButton.getY();
			float businessBtnY = mapButton.getY();
			// Each target is a Y read above minus a fixed offset. If that Y is 400, the buttons
			// end at 370, 340 and 355.
			ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mapButton, "TranslationY",
					mapBtnY - 30) ;
			ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(wordButton, "TranslationY",
					wordBtnY - 30-30);
			ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(businessCardButton, "TranslationY",
					businessBtnY - 30-15);
			objectAnimator1.setDuration(300);
			objectAnimator3.setDuration(300);
			objectAnimator2.setDuration(300);
			objectAnimator1.setInterpolator(new DecelerateInterpolator());
			objectAnimator3.setInterpolator(new DecelerateInterpolator());
			objectAnimator2.setInterpolator(new DecelerateInterpolator());
			
			// The three buttons move at the same time, each over 300 ms and slowing toward the
			// end.
			showAnimator.playTogether(objectAnimator1,objectAnimator2,objectAnimator3);
			
			// Returning TranslationY to 0 puts each button back at its layout position, speeding
			// up as it goes.
			ObjectAnimator objectAnimator2m = ObjectAnimator.ofFloat(mapButton, "TranslationY",0);
			ObjectAnimator objectAnimator2w = ObjectAnimator.ofFloat(wordButton,"TranslationY", 0);
			ObjectAnimator objectAnimator2c = ObjectAnimator.ofFloat(businessCardButton,"TranslationY",0);
			objectAnimator2m.setDuration(300);
			objectAnimator2c.setDuration(300);
			objectAnimator2w.setDuration(300);
			objectAnimator2m.setInterpolator(new AccelerateInterpolator());
			objectAnimator2c.setInterpolator(new AccelerateInterpolator());
			objectAnimator2w.setInterpolator(new AccelerateInterpolator());
			hideAnimator.playTogether(objectAnimator2m,objectAnimator2w,objectAnimator2c);
			
			// The listener is attached only here, in the branch that runs once, so repeated calls
			// do not stack listeners.
			showAnimator.addListener(new AddOppMethodAnimatorListener(this));
			showAnimator.start();
		}
	}

	public void setActionEventListener(ActionEvent.OnActionEvent onActionEvent){
		actionEventListener = onActionEvent;
	}

	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout params are not resolved against a
		// container.
		return inflater.inflate(R.layout.wuba_crm_radar_fragment_add_opp_method, null);
	}

	@Override
	public void onClick(View view) {
		// This fires for the close button as well, since it comes before the switch.
		actionEventListener.onActionEvent(1,0,null);
		// Only the text-entry branch fills and uses this intent.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.radar_add_opp_method_map_btn:
			// Started through the fragment with request code 2, so the result comes back through
			// this fragment.
			startActivityForResult(new Intent(getActivity(),SoMainMapActivity.class),2);
			break;
		case R.id.radar_add_opp_method_word_btn:
			intent.setClass(getActivity(),OpportunityInputActivity.class);
			intent.putExtra("isFromCrm", true);
			OpportunityBean bean = new OpportunityBean();
			bean.setSource("3");
			intent.putExtra("data",bean);
			startActivity(intent);
			break;
		case R.id.radar_add_opp_method_business_card_btn:
			startBusinessCardScan();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 启动名片扫描功能
	 */
	public void startBusinessCardScan()
	{
		// The authorization check runs only if the permission check passes. The scan starts only
		// when both are true.
		if (CardScanHelper.checkPermission(getActivity()) && CardScanHelper.isAuthorized(getActivity())) {
			CardScanHelper.verify(getActivity(),1);
		} else {
		    // This only shows the prompt. The request code is what identifies this dialog, and
		    // nothing in this method reacts to either button.
		    SimpleDialogFragment.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
		            .setTitle("温馨提示")
		            .setMessage("使用名片扫描需要下载app名片全能王，是否下载？")
		            .setPositiveButtonText("确定")
		            .setNegativeButtonText("取消")
		            .setRequestCode(R.id.cancel_order_btn)
		            .show();
		}
	}
}
