package com.dortefen.crm.nearbyopp.fragment;

import android.support.v4.app.Fragment;

/** skeleton */
public class MyOppCircleListFragment extends Fragment {
}
