/*
 * HTTP request methods, the value returned by IApiService.getMethodType.
 */
package com.torlelor.sl.domain.constant;

public enum RequestMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
}
