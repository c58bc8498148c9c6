/*
 * Returns the tapped city to the caller of the city picker as a "data" extra with an OK result,
 * then closes the picker.
 */
package com.dortefen.crm.qc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener
  implements AdapterView.OnItemClickListener
{
  CityItemClickListener(QcCitiesActivity activity)
  {
    this.activity = activity;
  }
  
  final QcCitiesActivity activity;
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The bounds check ignores taps when the city list failed to load or the position lies past
    // its end, so the picker stays open.
    if ((activity.cities != null) && (activity.cities.size() > position))
    {
      Intent intent = new Intent();
      intent.putExtra("data", activity.cities.get(position));
      activity.setResult(-1, intent);
      activity.finish();
    }
  }
}
