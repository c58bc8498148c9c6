package com.welbefen.kit;

/**
 * The simple Array wheel adapter
 * 
 */
public class StringWheelAdapter implements WheelAdapter {

	// items
	private String items[];

	/**
	 * Keeps the given array itself, so later changes to it show on the wheel.
	 */
	public StringWheelAdapter(String[] items) {
		this.items = items;
	}

	/**
	 * Returns the item at the given index, or null if the index is out of range
	 * 
	 * @param index
	 *            the item index
	 */
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return items[index];
		}
		return null;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public String[] getItems() {
		return this.items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		// Fixed at 5 whatever the items are.
		return 5;
	}
}
