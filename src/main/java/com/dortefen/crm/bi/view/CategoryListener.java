package com.dortefen.crm.bi.view;

/**
 * The popup around a filter view: closed when the user taps outside the filter.
 */
public interface CategoryListener {
	void close();
}
