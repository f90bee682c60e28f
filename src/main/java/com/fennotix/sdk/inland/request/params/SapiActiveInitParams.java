package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.CommonParamsBuilder;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ：SDK初始化接口
 */
@HttpRequest(url = "https://sapi.gameplatform.example/active/init", builder = CommonParamsBuilder.class)
public class SapiActiveInitParams extends RequestParams {

}
