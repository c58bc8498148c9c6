package com.dortefen.crm.activity;



/** skeleton */
public class AdviseFeedbackActivity extends BaseActivity {
}
