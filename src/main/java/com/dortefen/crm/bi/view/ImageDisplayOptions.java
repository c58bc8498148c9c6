package com.dortefen.crm.bi.view;

/**
 * Holds the radial menu that a HideRunnable hides.
 */
public class ImageDisplayOptions {
	MenuItemView menuView;
}
