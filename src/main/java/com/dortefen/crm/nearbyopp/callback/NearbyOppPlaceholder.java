/*
 * Declares an empty class with no fields or methods.
 */
package com.dortefen.crm.nearbyopp.callback;

public class NearbyOppPlaceholder {
}
