/*
 * Relation kinds linking an API object: query, path, header, payload.
 */
package com.torlelor.sl.domain.constant;

public enum ApiObjectRelationType {
    QUERY,PATH,HEADER,PAYLOAD
}
