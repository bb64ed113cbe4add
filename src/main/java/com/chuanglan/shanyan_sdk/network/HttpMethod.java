/*
 * Enumerates two HTTP request methods, GET and POST, as plain constants.
 */
package com.chuanglan.shanyan_sdk.network;

public enum HttpMethod {
    GET,
    POST
}
