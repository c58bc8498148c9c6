/*
 * Returns the tapped city to the caller: reads the item's value from the activity's sortAdapter,
 * looks up the matching city object, and finishes with RESULT_OK.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.crm.pinyin.SortModel;

class CityListItemClickListener implements AdapterView.OnItemClickListener
{
    final CityListActivity activity;

    CityListItemClickListener(CityListActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        // The adapter item must be a SortModel, and its value is what identifies the city for
        // findCityByValue.
        String areaName = ((SortModel)this.activity.sortAdapter.getItem(position)).getValue();
        intent.putExtra("action_to_city_baseinfo", this.activity.findCityByValue(areaName));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
