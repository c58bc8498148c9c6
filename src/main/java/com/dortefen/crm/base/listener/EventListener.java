/*
 * The callback an adapter hands to each row view; it receives an event type, a position, an object
 * and optional Bundle extras.
 */
package com.dortefen.crm.base.listener;

import android.os.Bundle;

public interface EventListener {
    public void onEvent(EventType type,int pos,Object o,Bundle extras);
}
