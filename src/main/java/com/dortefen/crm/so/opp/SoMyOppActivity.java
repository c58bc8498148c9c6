/*
 * Shows the user's opportunities in two tabs, executing and end, inside one container, with a
 * draft fragment kept hidden. All three fragments share one PageState. Its pageType tracks the
 * selected tab, and its loading flag switches the title bar's right button between text and image.
 * Tab clicks go through switchFragment, which changes the shown fragment and calls updateTabs.
 * updateTabs recolours the tabs and reloads only when pageType changes. The intent's "type" extra
 * picks the starting tab. Every resume after the first reloads the current tab.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

public class SoMyOppActivity extends BaseActivity implements View.OnClickListener, DialogButtonListener {

    FrameLayout fragmentContainer;
    TextView executingTab;
    View executingLine;
    TextView endTab;
    View endLine;
    
    int unselectedColor;
    int selectedColor;
    int unselectedLineColor;
    int selectedLineColor;
    
    Fragment currentFragment;
    /**
     * True until the first onResume, so the load started by handleIntent is not repeated there.
     * onNewIntent sets it again.
     */
    boolean firstResume;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    SoMyOppDraftFragmet draftFragment;
    SoMyOppExcutingFragmet executingFragment;
    SoMyOppEndFragmet endFragment;
    /**
     * Shared by all three fragments. pageType holds the selected tab and pendingPosition is read
     * when the dialog is confirmed.
     */
    PageState viewState;
    
    public SoMyOppActivity() {
    	firstResume = true;
    }
    
	private void initColors() {
		selectedColor = getResources().getColor(R.color.color_ff8500);
    	unselectedColor = getResources().getColor(R.color.color_777777);
    	selectedLineColor = getResources().getColor(R.color.color_ff8500);
    	unselectedLineColor = getResources().getColor(R.color.color_d3d3d3);
	}

    private void initViews() {
        mTitleBar.setLeftBtnListener(new FinishClickListener(this));
        mTitleBar.setRightBtnListener(new RefreshClickListener(this));
        mTitleBar.setRightTxtBtnListener(new RetryClickListener(this));
        mTitleBar.setRightBtnImageResource(R.drawable.wuba_shuaidan_ditu_but_02);
        mTitleBar.setRightTxtBtnVisiable(false);
        mTitleBar.getRightBtn().setVisibility(View.GONE);

        mTitleBar.setTitleText(getResources().getString(R.string.so_myopp_title));
        
        setCRMContentView(R.layout.wuba_act_so_myopp);
        executingTab = (TextView)findViewById(R.id.wuba_so_map_myopp_executing_tv);
        executingLine = findViewById(R.id.wuba_so_map_myopp_executing_line);
        endTab = (TextView)findViewById(R.id.wuba_so_map_myopp_end_tv);
        endLine = findViewById(R.id.wuba_so_map_myopp_end_line);
        
        fragmentContainer = (FrameLayout)findViewById(R.id.wuba_so_map_myopp_view_container);
        
        initTitleBar();
    }
    
    private void initTitleBar() {
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_back_but);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
    }
    
    private void updateTabs(int position) {
    	// When the position already equals pageType, nothing is recoloured and nothing reloads.
    	if (position != viewState.pageType) {
    		viewState.pageType = position;
    		if (position == 0) {
        		executingTab.setTextColor(selectedColor);
        		executingLine.setBackgroundColor(selectedLineColor);
    		} else {
        		executingTab.setTextColor(unselectedColor);
        		executingLine.setBackgroundColor(unselectedLineColor);
    		}
    		if (position == 1) {
    			endLine.setBackgroundColor(selectedLineColor);
        		endTab.setTextColor(selectedColor);
    		} else {
    			endLine.setBackgroundColor(unselectedLineColor);
    			endTab.setTextColor(unselectedColor);
    		}
    		
    		refreshFragment(position);
    	}
    }
    
    private void initFragments() {
    	fragmentManager = getSupportFragmentManager();

    	viewState = new PageState();
    	draftFragment = new SoMyOppDraftFragmet();
    	draftFragment.setPageStateHolder(viewState);
    	executingFragment = new SoMyOppExcutingFragmet();
    	executingFragment.setPageStateHolder(viewState);
    	endFragment = new SoMyOppEndFragmet();
    	endFragment.setPageStateHolder(viewState);
    	
    	// Matches the fragment shown below, so a later switchFragment(0) reports no change.
    	currentFragment = executingFragment;
    	transaction = fragmentManager.beginTransaction();
    	// All three are added once and then only shown or hidden, so each keeps its view across
    	// tab switches.
    	transaction.add(fragmentContainer.getId(), draftFragment);
    	transaction.add(fragmentContainer.getId(), executingFragment);
    	transaction.add(fragmentContainer.getId(), endFragment);
    	transaction.hide(draftFragment);
    	transaction.show(executingFragment);
    	transaction.hide(endFragment);
    	transaction.commit();
    }


    private void bindClicks() {
    	executingTab.setOnClickListener(this);
    	endTab.setOnClickListener(this);
    }

    private void updateRightButton() {
		if (viewState.loading) {
	    	mTitleBar.setRightTxtBtnVisiable(true);
	    	mTitleBar.setRightBtnTxt("完成");
		} else {
			mTitleBar.setRightTxtBtnVisiable(false);
			mTitleBar.setRightBtnImageResource(R.drawable.wuba_shuaidan_ditu_but_02);
		}
    }
    
    /**
     * Flips loading and redraws the right button. It always reloads tab 0, even while tab 1 is
     * shown.
     */
    final void toggleEditMode() {
		viewState.loading = !viewState.loading;
		updateRightButton();
		refreshFragment(0);
    }
    
    /**
     * Returns whether the visible fragment changed. A transaction is begun on every call but
     * committed only on a change. Unknown positions return false.
     */
    private boolean switchFragment(int position) {
    	boolean changed = true;
    	transaction = fragmentManager.beginTransaction();
        switch (position) {
        case 0:
        	changed = currentFragment != executingFragment;
        	if (!changed) {
        		break;
        	}
        	
        	transaction.show(executingFragment);
            transaction.hide(currentFragment);
            transaction.commit();
            updateTabs(0);
            currentFragment = executingFragment;
            break;
        case 1:
        	changed = currentFragment != endFragment;
        	if (!changed) {
        		break;
        	}
        	
        	transaction.show(endFragment);
            transaction.hide(currentFragment);
            transaction.commit();
            updateTabs(1);
            currentFragment = endFragment;
            break;
		default:
			changed = false;
        }
        return changed;
    }

    private void refreshFragment(int position) {
        switch (position) {
        case 0:
        	// Positions other than 0 and 1 load nothing.
        	executingFragment.loadData(true);
        	break;
        case 1:
        	endFragment.loadData(true);
        	break;
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFragments makes the tabs with their shared state, so the system's copies are not restored.
        super.onCreate(null);
        firstResume = true;
        initColors();
        initViews();
        initFragments();
        bindClicks();
        // Runs after initFragments because it needs viewState and the fragments.
        handleIntent(getIntent());
        MobclickAgent.onEvent(this, "event_58mis_shuai_my");
    }
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Builds everything again for the new intent, including new fragments that take the place
		// of the existing ones.
		firstResume = true;
		initColors();
        initViews();
        // Removal must come before initFragments, or the old three would stay in the container
        // under the new ones.
        fragmentManager.beginTransaction().remove(draftFragment).remove(executingFragment).remove(endFragment).commit();
        initFragments();
        bindClicks();
        handleIntent(intent);
	}
	
	public void handleIntent(Intent intent) {
		String status = intent.getStringExtra("type");//进入页时设置主 Fragment
        // "5" selects tab 0 and "6" selects tab 1. For example, with "6" while the executing tab
        // is shown, switchFragment(1) switches and updateTabs(1) reloads. If the end tab is
        // already shown, refreshFragment(1) reloads it directly.
        if ("5".equals(status)) {
            // When the tab was already showing, no switch happens, so it is selected here, which
            // reloads it.
            if (!switchFragment(0)) {
            	updateTabs(0);
            }
        } else if ("6".equals(status)) {
            if (!switchFragment(1)) {
            	refreshFragment(1);
            }
        } else {
        	// Any other or missing value only calls updateTabs(0), which recolours and reloads tab
        	// 0 without changing the shown fragment.
        	updateTabs(0);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate or onNewIntent skips the reload, since handleIntent has
        // just loaded.
        if (!firstResume) {
        	refreshFragment(viewState.pageType);
        }
        firstResume = false;
    }

    @Override
    public void onPositiveButtonClicked(int resid) {
        switch (resid) {
        case R.id.wuba_so_myopp_frag_listview:
            // Confirming the dialog with this id passes the stored pendingPosition to the draft
            // fragment.
            draftFragment.onPageSelected(viewState.pendingPosition);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wuba_so_map_myopp_executing_tv:
        	// Selecting the tab already shown does nothing, because switchFragment reports no
        	// change.
        	switchFragment(0);
            break;
        case R.id.wuba_so_map_myopp_end_tv:
        	switchFragment(1);
            break;
        default:
            break;
        }
    }
}
