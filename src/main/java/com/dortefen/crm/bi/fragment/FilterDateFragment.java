/*
 * Shows a FilterDateView as the fragment's entire UI: onCreate builds the view once from the host
 * activity, and onCreateView returns that same object instead of inflating a layout, so onCreate
 * must run first, which the fragment lifecycle ensures.
 */
package com.dortefen.crm.bi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.crm.bi.view.FilterDateView;

public class FilterDateFragment extends Fragment {

    private static FilterDateFragment instance = null;

    private FilterDateView dateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateView = new FilterDateView(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return dateView;
    }
}
