/*
 * Routes every click on the two-page step screen to the owning SoStepActivity, reading and
 * changing its fields directly. The left button steps the pager back from page 1 to page 0, and on
 * page 0 it closes the screen instead. The next and submit buttons act only after that step's
 * validation returns true. The city and product triggers show the one shared picker with their own
 * list and clear presetValue, so StepPickerListener must report a fresh selection before
 * confirmPicker runs.
 */
package com.dortefen.crm.so;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.so.opp.SoMyOppActivity;

class StepClickListener implements View.OnClickListener {
	/**
	 * Activity whose pager, picker, lists and helper methods every branch uses.
	 */
	final SoStepActivity activity;
	private Context context;

    public StepClickListener(SoStepActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.so_left_but:
			// On the second page this works as a back step inside the pager; on the first page
			// there is nothing to go back to, so it leaves the screen.
			if (activity.viewPager.getCurrentItem() == 1) {
				activity.viewPager.setCurrentItem(0);
			} else {
				activity.finish();
			}
			break;
		case R.id.so_right_but:
			activity.scanCard();
			break;
		case R.id.so_picker_cancel_img:
			activity.pickerLayout.setVisibility(View.GONE);
			activity.pickerLayout.startAnimation(activity.pickerExitAnim);
			activity.resetTabBackgrounds();
			break;
		case R.id.so_picker_confirm_img:
			activity.confirmPicker();
			break;
		case R.id.so_main_picker:
			activity.confirmPicker();
			break;
		case R.id.so_step1_city_layout:
		case R.id.so_step1_city_img:
			activity.highlightCityTab();
			activity.pickerLayout.setVisibility(View.VISIBLE);
			activity.pickerLayout.startAnimation(activity.pickerEnterAnim);
			activity.picker.setData(activity.cityNames);
			// The tag records which list the picker currently shows, here "city" rather than
			// "product".
			activity.picker.setTag("city");
			activity.presetValue = ""; // 弹出选择器时先清空已选值
			break;
		case R.id.so_step1_product_layout:
		case R.id.so_step1_product_img:
			activity.highlightProductTab();
			activity.pickerLayout.setVisibility(View.VISIBLE);
			activity.pickerLayout.startAnimation(activity.pickerEnterAnim);
			activity.picker.setData(activity.productNames);
			activity.picker.setTag("product");
			activity.presetValue = "";
			break;
		case R.id.next_step_layout:
			if (activity.validateStep1()) {
				activity.viewPager.setCurrentItem(1);
			}
			break;
		case R.id.submit_layout:
			if (activity.validateStep2()) {
				activity.submitOpportunity();
			}
			break;
		case R.id.so_myreject_img:
		case R.id.so_myreject_txt_img:
			Intent intent = new Intent(activity, SoMyOppActivity.class);
			activity.startActivity(intent);
			// Finishing after starting the list screen takes this step screen off the back stack.
			activity.finish();
			break;
		default:
			break;
		}
	}
}
