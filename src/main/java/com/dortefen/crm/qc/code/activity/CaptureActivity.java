package com.dortefen.crm.qc.code.activity;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class CaptureActivity extends BaseActivity {
}
