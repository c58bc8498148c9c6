/*
 * Empty class with no fields or methods.
 */
package com.dortefen.crm.view;

public class FilterHeadViewNew {
}
