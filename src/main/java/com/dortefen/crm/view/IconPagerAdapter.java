/*
 * Contract for an adapter that supplies an icon resource id per index and an item count.
 */
package com.dortefen.crm.view;

public interface IconPagerAdapter {
	int getIconResId(int index);

    int getCount();

}
