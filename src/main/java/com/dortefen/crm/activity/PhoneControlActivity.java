package com.dortefen.crm.activity;



/** skeleton */
public class PhoneControlActivity extends BaseActivity {
}
