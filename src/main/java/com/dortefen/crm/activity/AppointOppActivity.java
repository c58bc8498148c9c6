package com.dortefen.crm.activity;



/** skeleton */
public class AppointOppActivity extends BaseActivity {
}
