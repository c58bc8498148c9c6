package com.dortefen.crm.eventbus.event;

/**
 * Posted when an approval's delegate states change: "open" where adding or replacing a delegate
 * is allowed.
 */
public class OaItemStateChangeEvent {

    private final int position;
    private final String insertDelegate;
    private final String replaceDelegate;

    public OaItemStateChangeEvent(int position, String insertDelegate, String replaceDelegate) {
        this.position = position;
        this.insertDelegate = insertDelegate;
        this.replaceDelegate = replaceDelegate;
    }

    public int getPosition() {
        return position;
    }

    public String getInsertDelegate() {
        return insertDelegate;
    }

    public String getReplaceDelegate() {
        return replaceDelegate;
    }
}
