package com.dortefen.crm.activity;



/** skeleton */
public class AddUserActivity extends BaseActivity {
}
