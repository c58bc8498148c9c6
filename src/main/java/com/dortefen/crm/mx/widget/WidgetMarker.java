/*
 * Declares an empty interface with no methods, in the widget package.
 */
package com.dortefen.crm.mx.widget;

public interface WidgetMarker {

}
