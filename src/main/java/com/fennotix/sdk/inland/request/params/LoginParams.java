/*
 * Login parameters that send a user name and password to login/index, with an optional source.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.UnamePwdParamsBuilder;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 登录接口
 */
@HttpRequest(url = "https://sapi.gameplatform.example/login/index", builder = UnamePwdParamsBuilder.class)
public class LoginParams extends RequestParams {

    public String uname;
    public String upwd;
    public String source;
    
    /**
     * Leaves source null; the three-argument form is the only way to set it.
     */
    public LoginParams(String uname, String upwd){
        this.uname = uname;
        this.upwd = upwd;
    }

    public LoginParams(String uname, String upwd, String source){
        this.uname = uname;
        this.upwd = upwd;
        this.source = source;
    }
}
