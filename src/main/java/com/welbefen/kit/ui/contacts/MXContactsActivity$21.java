/*
 * Click handler bound to one selected person. It deselects that person through handleSelectedView,
 * passing the ImageView captured when the handler was made so its tick can be cleared.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.ImageView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class MXContactsActivity$21 implements View.OnClickListener {
    final MXContactsActivity activity;
    final ImageView imageView;
    final ContactPeople people;

    MXContactsActivity$21(MXContactsActivity activity, ContactPeople contactPeople, ImageView imageView) {
        this.activity = activity;
        this.people = contactPeople;
        this.imageView = imageView;
    }

    public void onClick(View view) {
        this.activity.handleSelectedView(false, this.people, this.imageView);
    }
}
