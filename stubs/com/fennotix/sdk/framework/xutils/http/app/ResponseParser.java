// Stand-in for the maker's framework library (not in this repository): turns a reply body into the callback's result type.
package com.fennotix.sdk.framework.xutils.http.app;

import com.fennotix.sdk.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

public interface ResponseParser {
    void checkResponse(UriRequest request) throws Throwable;

    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
