package com.dortefen.crm.activity;



/** skeleton */
public class CancelOppDialogActivity extends BaseActivity {
}
