/*
 * Names the picker field being edited, which selects the branches taken in showPicker and
 * confirmPick.
 */
package com.dortefen.crm.model.house.store;

enum StoreEditType {
	Area, Circle, Service, Contribution
}
