/*
 * Contract describing one API service: its id, message, payload and API types, HTTP method, a
 * property map keyed by PropertyKey, and a request/response pair. Only id, properties, request and
 * response have setters, so the other values are read-only through this interface.
 */
package com.torlelor.sl.domain.api;

import com.torlelor.sl.domain.constant.ApiType;
import com.torlelor.sl.domain.constant.MsgType;
import com.torlelor.sl.domain.constant.PayloadType;
import com.torlelor.sl.domain.constant.PropertyKey;
import com.torlelor.sl.domain.constant.RequestMethod;

import java.util.Map;

public interface IApiService {
    public Integer getId();
    public void setId(Integer id);
    public MsgType getMsgType();
    public PayloadType getPayloadType();
    public ApiType getApiType();
    public Map<PropertyKey, PropertyValue> getProperties();
    public void setProperties(Map<PropertyKey, PropertyValue> props);
    public RequestMethod getMethodType();
    public ApiRequest getRequest();
    public void setRequest(ApiRequest request);
    public ApiResponse getResponse();
    public void setResponse(ApiResponse response);
    public String getName();
}
