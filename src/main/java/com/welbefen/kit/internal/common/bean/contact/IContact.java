/*
 * Common contract for contact entries: each reports its ContactType and a parent department id.
 */
package com.welbefen.kit.internal.common.bean.contact;

public interface IContact {
    
    String CONTACT_TYPE_STRING_PEOPLE     = "user";
    String CONTACT_TYPE_STRING_DEPARTMENT = "department";
    
    ContactType getContactType();
    
    int getParentDeptID();

    enum ContactType {
        
        PEOPLE, DEPARTMENT, OPTION_SERVICE, OPTION_COMPANY,OPTION_RECENT,OPTION_MULTICHAT,OPTION_AT,
    }
}
