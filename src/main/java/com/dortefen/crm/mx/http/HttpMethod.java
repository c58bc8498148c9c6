/*
 * The four HTTP verbs that ClientHttpClient can build a request for.
 */
package com.dortefen.crm.mx.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
