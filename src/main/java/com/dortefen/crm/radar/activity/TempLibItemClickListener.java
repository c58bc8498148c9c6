/*
 * Handles taps on the temporary-library list. Row 0 opens RadarLibraryOppActivity with libType 5
 * for a result under request code 100. Any other row sets the matching tempOpps entry as the
 * result and finishes.
 */
package com.dortefen.crm.radar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TempLibItemClickListener implements AdapterView.OnItemClickListener {

	final RelationCustomerActivity activity;
	
	TempLibItemClickListener(RelationCustomerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onItemClick(AdapterView<?> parent, View view, int position,
                                                                long id) {
      if(position == 0){
   	   Intent intent = new Intent(activity, RadarLibraryOppActivity.class);
   	   intent.putExtra("libType", 5);
   	   intent.putExtra("need_show_help", false);
   	   activity.startActivityForResult(intent, 100);
      }else{
   	   // position - 1 skips the entry row, so position 1 returns tempOpps.get(0); the activity's
   	   // shared resultBundle and resultIntent carry it back under "searchOpp".
   	   activity.resultBundle.putSerializable("searchOpp", (Serializable) activity.tempOpps.get(position-1));
   	   activity.resultIntent.putExtras(activity.resultBundle);
   	   activity.setResult(Activity.RESULT_OK, activity.resultIntent);
   	   activity.finish();
      }
	}

}
