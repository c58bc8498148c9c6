/*
 * Handles taps on RelationCustomerActivity's private-library list. Row 0 opens
 * RadarLibraryOppActivity with libType 6 for a result under request code 100. Any other row
 * returns the matching opportunity to the caller and closes the screen.
 */
package com.dortefen.crm.radar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PrivateLibItemClickListener implements AdapterView.OnItemClickListener {

	final RelationCustomerActivity activity;
	
	PrivateLibItemClickListener(RelationCustomerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onItemClick(AdapterView<?> parent, View view, int position,
                                                                long id) {
       if(position == 0){
    	   Intent intent = new Intent(activity, RadarLibraryOppActivity.class);
    	   intent.putExtra("libType", 6);
    	   intent.putExtra("need_show_help", false);
    	   activity.startActivityForResult(intent, 100);
       }else{
    	   // Data rows are offset by one because row 0 is the entry row, so position 3 returns
    	   // privateOpps.get(2).
    	   activity.resultBundle.putSerializable("searchOpp", (Serializable) activity.privateOpps.get(position-1));
    	   activity.resultIntent.putExtras(activity.resultBundle);
    	   activity.setResult(Activity.RESULT_OK, activity.resultIntent);
    	   activity.finish();
       }
	}

}
