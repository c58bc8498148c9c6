/*
 * Marker interface that declares no methods or constants.
 */
package com.dortefen.crm.so.view;

interface PagerMarker {
}
