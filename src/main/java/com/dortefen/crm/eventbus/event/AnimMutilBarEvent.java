package com.dortefen.crm.eventbus.event;

/**
 * Posted when the grouped bar chart page is shown, so that it animates its bars.
 */
public class AnimMutilBarEvent {
}
