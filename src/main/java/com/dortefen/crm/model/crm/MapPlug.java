/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.dortefen.crm.model.crm;

public class MapPlug {
}
