package com.dortefen.crm.base.task;

public enum BaseTaskError {
    /**
     * Network and server failures are also reported as ERROR_TIME_OUT by BaseNetTask.
     */
    ERROR_TIME_OUT,//网络超时
    ERROR_NO_DATA,//接口无数据
    ERROR_NO_OTHER,//接口其他异常
    ERROR_DATA_PARSE,//数据解析异常
    ERROR_NO_SERVICE//服务器异常
}
