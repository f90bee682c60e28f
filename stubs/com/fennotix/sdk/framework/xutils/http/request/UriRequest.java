// Stand-in for the maker's framework library (not in this repository): the sent request, handed to ResponseParser.checkResponse.
package com.fennotix.sdk.framework.xutils.http.request;

public class UriRequest {
}
