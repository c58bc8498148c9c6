package com.dortefen.crm.nearbyopp.in;

/**
 * 线索搜索范围
 */
public enum NearByCRMSearchType {
	// 搜索线索-所有线索
	ALL, 
	// 搜索线索-私海线索
	PRIVATE, 
	// 搜索线索-临时线索
	TMP, 
	// 搜索线索-公海线索
	PUBLIC

}
