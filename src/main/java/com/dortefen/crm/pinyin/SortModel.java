/*
 * Serializable holder of a key, a display value and the sort letters that PinyinComparator orders
 * by. The fields are public as well as reachable through setters, so either route changes them.
 */
package com.dortefen.crm.pinyin;

import java.io.Serializable;

public class SortModel implements Serializable{

	private static final long serialVersionUID = 8619695543705334527L;
	
	public String key;
	public String value;
	public String sortLetters; // 显示数据拼音的首字母
	
	public String getKey() {
		return key;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getValue() {
		return value;
	}
	
	public void setKey(String key){
		this.key = key;
	}
	
	public void setSortLetters(String key){
		this.sortLetters = key;
	}
	
	public void setValue(String key){
		this.value = key;
	}
	
}
