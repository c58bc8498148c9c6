/*
 * Empty callback type passed to OaJsInterface through setCallback.
 */
package com.dortefen.crm.util;

public interface OaJsCallback {
}
