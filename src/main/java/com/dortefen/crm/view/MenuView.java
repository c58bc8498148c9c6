package com.dortefen.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a title menu: one row per text, the chosen row checked.
 */
public class MenuView extends ListView {

	private final List<String> menuList = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;

	public MenuView(Context context, List<String> items) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setChoiceMode(CHOICE_MODE_SINGLE);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, menuList);
		setAdapter(adapter);
		setMenuList(items);
	}

	public void setMenuList(List<String> items) {
		menuList.clear();
		if (items != null) {
			menuList.addAll(items);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Checks the row at id without calling the item click listener.
	 */
	public void setSelectIdNoNotify(int id) {
		setItemChecked(id, true);
	}
}
