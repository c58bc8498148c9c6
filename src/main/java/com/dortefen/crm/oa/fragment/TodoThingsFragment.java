package com.dortefen.crm.oa.fragment;



/** skeleton */
public class TodoThingsFragment extends BaseFragment {
}
