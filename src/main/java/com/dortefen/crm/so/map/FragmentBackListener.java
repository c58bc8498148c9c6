package com.dortefen.crm.so.map;

import android.view.View;

/**
 * Finishes the hosting activity; this assumes the fragment is still attached.
 */
class FragmentBackListener implements View.OnClickListener {
    final SoListFragment f;

    FragmentBackListener(SoListFragment pF) {
        f = pF;
    }

    public void onClick(View v) {
        f.getActivity().finish();
    }
}
