/*
 * Parameters for regloginverify, which pairs the user name with the received code (scode) for
 * quick registration or login. Both values are stored exactly as passed.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.UnameScodeParamsBuilder;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 快速注册登录验证接口
 */
@HttpRequest(url = "https://sapi.gameplatform.example/mobile/regloginverify", builder = UnameScodeParamsBuilder.class)
public class RegLoginVerifyParams extends RequestParams {

    public String uname;
    public String scode;

    public RegLoginVerifyParams(String uname, String scode){
        this.uname = uname;
        this.scode = scode;
    }
}
