package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.CommonParamsBuilder;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 快速注册接口
 */
@HttpRequest(url = "https://sapi.gameplatform.example/yk/reg", builder = CommonParamsBuilder.class)
public class RegParams extends RequestParams {


}
