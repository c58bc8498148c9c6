package com.dortefen.crm.eventbus.event;

/**
 * Asks the approval detail screen to drop its current page.
 */
public class RemoveItemEvent {
}
