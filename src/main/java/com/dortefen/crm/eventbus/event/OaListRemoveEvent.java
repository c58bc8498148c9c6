package com.dortefen.crm.eventbus.event;

/**
 * Posted when an approval is handled, with the position of its page, so lists can drop it.
 */
public class OaListRemoveEvent {

    private final int position;

    public OaListRemoveEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
