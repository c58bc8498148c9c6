package com.dortefen.crm.mx.activity;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class GesturePasswordActivity extends BaseActivity {
}
