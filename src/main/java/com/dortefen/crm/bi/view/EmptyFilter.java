/*
 * An implementation of MenuMarker that adds no fields or methods of its own.
 */
package com.dortefen.crm.bi.view;

public class EmptyFilter implements MenuMarker{
}
