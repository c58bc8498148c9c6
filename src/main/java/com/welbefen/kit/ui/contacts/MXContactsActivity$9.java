/*
 * Handles taps on the contacts list. A person row opens that person's detail by person id. A
 * department row loads data for that department's id, pushes the department on deptStack and
 * updates the title.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.contact.IContact$ContactType;

class MXContactsActivity$9
  implements AdapterView.OnItemClickListener
{
  final MXContactsActivity activity;

  MXContactsActivity$9(MXContactsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A position past the data items is not a contact
    if (position == this.activity.allData.size())
      return;
    // Every contact that is not a PEOPLE type is cast to ContactDepartment below, so allData must
    // hold only these two kinds.
    IContact contact = (IContact)this.activity.allData.get(position);
    if (contact.getContactType() == IContact$ContactType.PEOPLE)
    {
      this.activity.loadPersonDetail(((ContactPeople)contact).getPerson_id());
      return;
    }
    ContactDepartment department = (ContactDepartment)contact;
    this.activity.loadPersonAndDeptData(-1, -1, department.getDept_id());
    // The push comes before handleDepartmentTitle, so that call already finds the entered
    // department on top of deptStack.
    this.activity.deptStack.push(department);
    this.activity.handleDepartmentTitle();
  }
}
