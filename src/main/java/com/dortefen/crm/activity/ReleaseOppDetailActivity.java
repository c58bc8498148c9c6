package com.dortefen.crm.activity;



/** skeleton */
public class ReleaseOppDetailActivity extends BaseActivity {
}
