// Stand-in for the maker's framework library (not in this repository): entry point of the HTTP client, x.http().
package com.fennotix.sdk.framework.xutils;

public final class x {

    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
