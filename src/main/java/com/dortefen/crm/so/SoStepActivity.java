package com.dortefen.crm.so;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class SoStepActivity extends BaseActivity {
}
