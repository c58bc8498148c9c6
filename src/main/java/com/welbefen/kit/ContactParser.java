/*
 * Turns a fastjson array of contact entries into a flat list of department and person contacts.
 * Each entry whose type is "department" becomes a ContactDepartment, and every other entry,
 * including one with no type, becomes a ContactPeople. Both kinds get the caller's deptId as their
 * parent or owning department unless it is -999. The response variant only unwraps the "items"
 * array and then delegates.
 */
package com.welbefen.kit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.util.ArrayList;
import java.util.List;

public class ContactParser {
    /**
     * Returns null for a null array and an empty list for an empty one, so a null result means no
     * array was present at all; entries keep the order they have in the array.
     */
    public List<IContact> parseContactList(JSONArray value, int deptId) {
        List<IContact> contactList = null;
        if (value == null) {
            contactList = null;
        } else {
            contactList = new ArrayList();
            for (JSONObject item : (Iterable<JSONObject>) (Iterable) value) {
                // The type match is exact and case-sensitive, so "Department" or a missing type
                // falls into the person branch.
                if ("department".equals(item.getString("type"))) {

                    ContactDepartment department = new ContactDepartment(IContact.ContactType.DEPARTMENT);
                    department.setDept_id(item.getIntValue("id"));
                    department.setShort_name(item.getString("short_name"));
                    department.setFull_name(item.getString("full_name"));
                    // -999 means no department is given
                    if (deptId != -999) {
                        department.setParent_dept_id(deptId);
                    }

                    contactList.add(department);
                } else {
                    ContactPeople people = new ContactPeople(IContact.ContactType.PEOPLE);
                    people.setPerson_id(item.getIntValue("id"));
                    people.setPerson_name(item.getString("name"));
                    people.setAccount_id(item.getIntValue("account_id"));
                    people.setRole_code(item.getIntValue("role_code"));
                    people.setAvatar_url(item.getString("avatar_url"));
                    people.setShort_pinyin(item.getString("short_pinyin"));
                    people.setPinyin(item.getString("pinyin"));
                    // The mobile number is read from the "cellvoice1" key and the work number from
                    // "workvoice", not from keys named after the setters.
                    people.setMobile_number(item.getString("cellvoice1"));
                    people.setWork_number(item.getString("workvoice"));
                    people.setDept_name(item.getString("dept_name"));
                    people.setEmail(item.getString("email"));
                    people.setLogin_name(item.getString("login_name"));
                    people.setCall_phones(item.getString("call_phones"));
                    people.setAdmin(item.getBooleanValue("admin"));
                    if (deptId != -999) {
                        people.setDept_id(deptId);
                    }

                    contactList.add(people);
                }

            }
        }
        return contactList;
    }

    public List<IContact> parseContactListResponse(JSONObject json, int deptId) {
        // Null json gives null, and a json without "items" passes null on, which also yields null.
        return json == null ? null : parseContactList((JSONArray) json.get("items"), deptId);
    }

}
