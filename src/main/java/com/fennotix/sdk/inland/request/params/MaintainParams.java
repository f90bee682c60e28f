/*
 * Declares no fields, so only the annotation's URL and builder class define this maintain/index
 * request.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.NoDuidParamsBuilder;

@HttpRequest(builder = NoDuidParamsBuilder.class, url = "https://mapi.gameplatform.example/maintain/index")
public class MaintainParams extends RequestParams {

}
