/*
 * Event pairing a department member with an opportunity type string; DepartmentActivity posts it
 * through EventBus once a type is chosen.
 */
package com.dortefen.crm.radar.action;

import com.dortefen.crm.radar.model.DeptMemberInfo;

public class DeptMemberEvent {
    private DeptMemberInfo member;
    private String oppType;

    public DeptMemberEvent(DeptMemberInfo memberInfo, String opp) {
        member = memberInfo;
        oppType = opp;
    }

    public DeptMemberInfo getMember() {
        return member;
    }

    public String getOppType() {
        return oppType;
    }
}
