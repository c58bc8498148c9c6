/*
 * Switches RemindActivity between its release and newly added fragments when the radio selection
 * changes, showing one and hiding the other in a single transaction.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dortefen.crm.R;

class RemindCheckedListener  implements RadioGroup.OnCheckedChangeListener {

	final RemindActivity activity;
	
	RemindCheckedListener(RemindActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new transaction is started on each change because a committed transaction cannot be
		// committed again; an unmatched id leaves this one uncommitted.
		activity.fragmentTransaction = activity.fragmentManager
				.beginTransaction();
		switch (checkedId) {
			case R.id.radar_remind_release_radio:
				activity.fragmentTransaction.show(activity.releaseFragment);
				activity.fragmentTransaction.hide(activity.newAddFragment);
				activity.fragmentTransaction.commit();
				break;

			case R.id.radar_remind_newadd_radio:
				activity.fragmentTransaction.hide(activity.releaseFragment);
				activity.fragmentTransaction.show(activity.newAddFragment);
				activity.fragmentTransaction.commit();
				// Opening the newly added tab also hides newAddCountView.
				activity.newAddCountView.setVisibility(View.INVISIBLE);
				break;
		}
	}

}
