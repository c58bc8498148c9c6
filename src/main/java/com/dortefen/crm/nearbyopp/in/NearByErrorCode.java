package com.dortefen.crm.nearbyopp.in;

/**
 * 附近机会接口回调的错误类别
 */
public enum NearByErrorCode {
	//请求超时错误
	ERROR_TIME_OUT, 
	//没有返回数据
	ERROR_NO_DATA,
	//其他错误
	ERROR_NO_OTHER,
	//数据返回后解析错误
	ERROR_DATA_PARSE
}
