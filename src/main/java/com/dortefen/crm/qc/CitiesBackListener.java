/*
 * Closes the city picker when its title bar's left button is pressed, without setting a result.
 */
package com.dortefen.crm.qc;

import android.view.View;

class CitiesBackListener
  implements View.OnClickListener
{
  CitiesBackListener(QcCitiesActivity activity)
  {
    this.activity = activity;
  }
  
  final QcCitiesActivity activity;
  
  public void onClick(View arg0)
  {
    activity.finish();
  }
}
