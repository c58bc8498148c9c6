package com.dortefen.crm.radar.activity;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class RadarLibraryOppActivity extends BaseActivity {
}
