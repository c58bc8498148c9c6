package com.dortefen.crm.nearbyopp.activity;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class WhatIsOppCircleListActivity extends BaseActivity {
}
