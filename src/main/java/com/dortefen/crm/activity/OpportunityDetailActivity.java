package com.dortefen.crm.activity;



/** skeleton */
public class OpportunityDetailActivity extends BaseActivity {
}
