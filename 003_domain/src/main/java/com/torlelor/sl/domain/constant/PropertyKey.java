/*
 * Keys for the property map held by IApiService implementations.
 */
package com.torlelor.sl.domain.constant;

public enum PropertyKey {
    RESOURCE,ENTRYPOINT,METHODTYPE
}
