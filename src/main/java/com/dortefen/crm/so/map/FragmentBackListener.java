/*
 * Click handler that finishes the activity hosting the list fragment, so this control leaves the
 * whole screen.
 */
package com.dortefen.crm.so.map;

import android.view.View;

class FragmentBackListener implements View.OnClickListener {
    final SoListFragment fragment;

    FragmentBackListener(SoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
