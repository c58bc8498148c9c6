package com.dortefen.crm.eventbus.event;

/**
 * Posted when the line chart page is shown, so that it animates its lines.
 */
public class AnimMutilLineEvent {
}
