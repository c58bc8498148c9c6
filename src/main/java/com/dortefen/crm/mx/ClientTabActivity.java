package com.dortefen.crm.mx;

import com.dortefen.crm.activity.BaseActivity;

/** skeleton */
public class ClientTabActivity extends BaseActivity {
}
