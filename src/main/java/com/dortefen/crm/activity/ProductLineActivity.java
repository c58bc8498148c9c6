package com.dortefen.crm.activity;



/** skeleton */
public class ProductLineActivity extends BaseActivity {
}
