package com.dortefen.crm.external.baidumap;

import android.support.v4.app.Fragment;

/** skeleton */
public class BaseMapFragment extends Fragment {
}
