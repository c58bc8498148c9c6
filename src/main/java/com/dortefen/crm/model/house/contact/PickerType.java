package com.dortefen.crm.model.house.contact;

/**
 * Selects which dictionary list the picker shows and which contact fields a confirmed choice
 * fills.
 */
enum PickerType {
	Position, //岗位
	Attitude  //态度
}
