/*
 * Hosts two pages in one container: a keyword page and an industry list page, shown one at a time
 * by hiding and showing fragments. Both fragments report user actions through onAction with this
 * activity as their listener, and industryMode records which page is visible so the back key can
 * step back from the list to the keyword page. The launching intent supplies an action string and
 * a location, which are exposed through getters.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;
import com.dortefen.crm.nearbyopp.fragment.IndustryListFragment;
import com.dortefen.crm.nearbyopp.fragment.KeyWordFragment;
import com.dortefen.crm.nearbyopp.model.LocationObject;

public class IndustryListActivity extends BaseActivity implements NearbyOppCallback {

    private KeyWordFragment keyWordFragment;
    private IndustryListFragment industryListFragment;
    private LocationObject location;
    // 1: 关键词页, 2: 行业列表页
    private int industryMode = 1;
    /**
     * Both this and location come from the launching intent and stay null when the extras are
     * missing.
     */
    private String industryAction = null;

    public LocationObject getLocation() {
        return location;
    }

    public String getIndustryAction() {
        return industryAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_crm_nearby_opp_industry_layout);
        readIntent();
        // On a fresh start both fragments are created and added. On recreation the fragment
        // manager has already restored them, so they are only looked up by tag.
        if (savedInstanceState == null) {
            initFragments();
            showFragments();
        } else {
            restoreFragments();
        }
    }

    private void restoreFragments() {
        FragmentManager manager = getSupportFragmentManager();
        keyWordFragment = (KeyWordFragment) manager.findFragmentByTag("keyword_page");
        industryListFragment = (IndustryListFragment) manager.findFragmentByTag("industry_page");
        // The restored instances get this activity set as their listener again. If either tag
        // lookup returned null, this line would throw.
        keyWordFragment.setListener(this);
        industryListFragment.setListener(this);
        // The mode is derived from what was restored: a hidden industry list means the keyword
        // page is on screen, giving mode 1.
        industryMode = industryListFragment.isHidden() ? 1 : 2;
    }

    private void readIntent() {
        Intent intent = getIntent();
        industryAction = intent.getStringExtra("action_to_industry");
        location = (LocationObject) intent.getParcelableExtra("action_data_location");
    }

    private void initFragments() {
        keyWordFragment = new KeyWordFragment();
        keyWordFragment.setListener(this);
        industryListFragment = new IndustryListFragment();
        industryListFragment.setListener(this);
    }

    private void showFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Both fragments go in the same container under the tags that restoreFragments looks up;
        // hiding the industry list leaves the keyword page visible first, matching the starting
        // mode of 1.
        transaction.add(R.id.nearby_opp_industry_layout, keyWordFragment, "keyword_page");
        transaction.add(R.id.nearby_opp_industry_layout, industryListFragment, "industry_page");
        transaction.hide(industryListFragment);

        transaction.commit();
    }

    /**
     * Target 1 carries events from the keyword page and target 2 from the industry list page; any
     * other target is ignored.
     */
    @Override
    public void onAction(int target, int actionCode, Object inParams) {
        switch (target) {
            case 1:
                onFirstPageEvent(actionCode, inParams);
                break;
            case 2:
                onSecondPageEvent(actionCode, inParams);
                break;
            default:
                break;
        }
    }

    /**
     * Codes 0 and 1 both close the activity, and code 2 moves to the industry page; any other code
     * does nothing.
     */
    private void onFirstPageEvent(int actionCode, Object inParams) {
        switch (actionCode) {
            case 0:
                finish();
                break;

            case 1:
                finish();
                break;

            case 2:
                showIndustryPage();
                break;
        }
    }

    /**
     * Code 0 returns to the keyword page and code 1 closes the activity; any other code does
     * nothing.
     */
    private void onSecondPageEvent(int actionCode, Object inParams) {
        switch (actionCode) {
            case 0:
                showKeyWordPage();
                break;

            case 1:
                finish();
                break;
        }
    }

    private void showKeyWordPage() {
        // The mode is updated before the transaction so a back press made during the animation
        // already sees the keyword page.
        industryMode = 1;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.wuba_enter_scale_anim, R.anim.wuba_exit_trans_anim);
        transaction.hide(industryListFragment);
        transaction.show(keyWordFragment);
        transaction.commit();
    }

    private void showIndustryPage() {
        // Setting mode 2 here lets the back key return to the keyword page instead of finishing.
        industryMode = 2;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.wuba_enter_trans_anim, R.anim.wuba_exit_scale_anim);
        transaction.hide(keyWordFragment);
        transaction.show(industryListFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first back event acts: mode 1 finishes and mode 2 goes back to the keyword
        // page. Repeat events from a held key return true and do nothing, so holding back does not
        // skip past the keyword page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (industryMode == 1) {
                finish();
            } else if (industryMode == 2) {
                showKeyWordPage();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
