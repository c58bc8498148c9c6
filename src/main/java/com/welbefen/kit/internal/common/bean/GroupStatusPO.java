/*
 * Holds a group's last message time and id plus member and update counts, filled when
 * GroupPO.setStats maps a nested JSON object; last_message_at stays the raw string because its
 * setter takes a String.
 */
package com.welbefen.kit.internal.common.bean;

public class GroupStatusPO extends AbstractPO {

    private static final long serialVersionUID = -7836716572027010629L;

    private String last_message_at;

    private int last_message_id;

    /**
     * members is an int count that reads 0 when its key is absent.
     */
    private int members;

    private int updates;

    public String getLast_message_at() {
        return this.last_message_at;
    }

    public int getLast_message_id() {
        return this.last_message_id;
    }

    public int getMembers() {
        return this.members;
    }

    public int getUpdates() {
        return this.updates;
    }

    public void setLast_message_at(String last_message_at) {
        this.last_message_at = last_message_at;
    }

    public void setLast_message_id(int last_message_id) {
        this.last_message_id = last_message_id;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setUpdates(int updates) {
        this.updates = updates;
    }

}
