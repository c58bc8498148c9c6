package com.dortefen.crm.mx;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class RootActivity extends BaseActivity {
}
