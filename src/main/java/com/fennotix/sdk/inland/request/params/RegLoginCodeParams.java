/*
 * Parameters for reglogincode, the request that sends a verification code. Only the user name is
 * carried, stored as given.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.UnameParamsBuilder;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 发送验证码接口
 */
@HttpRequest(url = "https://sapi.gameplatform.example/mobile/reglogincode", builder = UnameParamsBuilder.class)
public class RegLoginCodeParams extends RequestParams {

    public String uname;

    public RegLoginCodeParams(String uname){
        this.uname = uname;
    }
}
