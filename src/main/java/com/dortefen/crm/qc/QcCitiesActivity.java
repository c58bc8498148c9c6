/*
 * Lists cities parsed from a bundled JSON string resource in a letter-grouped list with a side
 * letter index. Tapping a row hands the CityBean back through CityItemClickListener, touching a
 * letter scrolls through SideBarLetterListener, and the title's left button closes the screen.
 * onCreate must load the cities before building the views, because the adapter is created over
 * that list.
 */
package com.dortefen.crm.qc;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.pinyin.SideBar;
import com.dortefen.crm.qc.adapter.CitySortAdapter;
import com.dortefen.crm.qc.bean.CityBean;

import java.util.List;

public class QcCitiesActivity extends BaseActivity
{
  /**
   * Package-visible so the listener classes can reach the adapter, list and data directly.
   */
  CitySortAdapter adapter;
  ListView listView;
  List<CityBean> cities;
  private SideBar sideBar;
  private TextView dialogText;
  
  private void loadCities()
  {
    String citiesJson = getResources().getString(R.string.cities);
    // If parsing fails the list may be null; CityItemClickListener checks for null before reading
    // it.
    cities = JSON.parseArray(citiesJson, CityBean.class);
  }
  
  private void initViews()
  {
    sideBar = ((SideBar)findViewById(R.id.sidrbar));
    dialogText = ((TextView)findViewById(R.id.dialog));
    listView = ((ListView)findViewById(R.id.country_lvcountry));
    // The shared layout's filter area is not used here, so it is removed from the layout with
    // View.GONE.
    findViewById(R.id.filter_view).setVisibility(8);
    // The side bar shows the currently touched letter in this text view.
    sideBar.setTextView(dialogText);
    adapter = new CitySortAdapter(this, cities);
    adapter.setShowLetter(true);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new CityItemClickListener(this));
    sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    MisApplication.getInstance().addActivity(this);
    setCRMContentView(R.layout.wuba_filter_layout);
    mTitleBar = getTitleBar();
    mTitleBar.setRightTxtBtnVisiable(true);
    mTitleBar.setTitleText(getResources().getString(R.string.qc_city_title));
    mTitleBar.setLeftBtnListener(new CitiesBackListener(this));
    loadCities();
    initViews();
  }
}
