/*
 * Declares an empty interface that PrivateLibraryAdapter takes through setListener and keeps as a
 * field.
 */
package com.dortefen.crm.adapter;

public interface PrivateLibraryListener {

}
