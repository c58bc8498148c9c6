package com.dortefen.crm.activity;



/** skeleton */
public class ReleaseOppDialogActivity extends BaseActivity {
}
