// Stand-in for the maker's framework library (not in this repository): the params builder a request's @HttpRequest names; a new one is made for each send.
package com.fennotix.sdk.framework.xutils.http.app;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;

public class DefaultParamsBuilder {

    public String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable {
        return httpRequest.url();
    }

    public void buildParams(RequestParams params) throws Throwable {
    }

    public void buildSign(RequestParams params, String[] signs) throws Throwable {
    }
}
