package com.dortefen.crm.util;

/** SKELETON-SUPA */
public class Md5Util {
}
