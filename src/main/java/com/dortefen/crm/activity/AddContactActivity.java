package com.dortefen.crm.activity;



/** skeleton */
public class AddContactActivity extends BaseActivity {
}
