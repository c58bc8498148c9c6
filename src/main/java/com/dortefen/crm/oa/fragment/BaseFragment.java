package com.dortefen.crm.oa.fragment;

import android.support.v4.app.Fragment;

/** skeleton */
public class BaseFragment extends Fragment {
}
