/*
 * Opens SoMyOppDetailActivity for the tapped row, passing that row's opportunity under the "data"
 * extra.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class EndItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SoMyOppEndFragmet soMyOppEndFragmet;
    EndItemClickListener(SoMyOppEndFragmet soMyOppEndFragmet) {
        this.soMyOppEndFragmet = soMyOppEndFragmet;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the list is null or when the position lies past its end.
        if (soMyOppEndFragmet.opportunities != null && soMyOppEndFragmet.opportunities.size() > position) {
            Intent intent = new Intent(soMyOppEndFragmet.getActivity(), SoMyOppDetailActivity.class);
            // The cast requires each list element to implement Parcelable; otherwise the tap
            // throws ClassCastException.
            intent.putExtra("data", (Parcelable) soMyOppEndFragmet.opportunities.get(position));
            soMyOppEndFragmet.getActivity().startActivity(intent);
        }
    }
}
