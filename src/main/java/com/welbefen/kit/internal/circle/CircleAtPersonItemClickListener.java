/*
 * Handles taps in the picker list by looking up the tapped contact in displayList. An option-type
 * row finishes the activity at once, returning a one-element list with a person named after the
 * group. A person row flips that person's selection. Other types do nothing.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CircleAtPersonItemClickListener implements OnItemClickListener {
	final CircleAtPersonActivity activity;

	CircleAtPersonItemClickListener(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position equal to displayList.size() is the row after the last contact, which has no
		// contact behind it and is skipped.
		if (position != activity.displayList.size()) {
			IContact contact = activity.displayList.get(position);
			ImageView selecticon;
			switch (contact.getContactType()) {
			case OPTION_AT:
				List<WBPersonPO> atList = new ArrayList<WBPersonPO>();
				WBPersonPO atAll = new WBPersonPO();
				atAll.setName(activity.group.getName());
				atList.add(atAll);
				// The list goes under the "multiChoiceResult" extra, and the activity's current
				// resultCode is used with it.
				activity.resultIntent.putExtra("multiChoiceResult",
						(Serializable) atList);
				activity.setResult(activity.resultCode, activity.resultIntent);
				activity.finish();
				break;
			case PEOPLE:
				selecticon = (ImageView) view.findViewById(R.id.selectIcon);
				ContactPeople people = (ContactPeople) contact;
				// Selected ids are kept as strings, so the numeric person id is converted before
				// the lookup. A match means deselect; no match means select.
				if (activity.selectedIds.contains(String.valueOf(people.getPerson_id()))) {
					activity.toggleSelection(false, people, selecticon);
				} else {
					activity.toggleSelection(true, people, selecticon);
				}
				break;
			default:
				break;
			}
		}

	}
}
