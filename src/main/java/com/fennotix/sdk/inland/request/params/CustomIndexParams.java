/*
 * Parameters for custom/index, which submits either a contact detail or a problem description
 * (chosen by type) together with the stored user token.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.CommonParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 提交问题接口
 */
@HttpRequest(url = "https://mapi.gameplatform.example/custom/index", builder = CommonParamsBuilder.class)
public class CustomIndexParams extends RequestParams {

    public String type;	//类型 1:联系方式，2：问题详情
    public String info;	//字符串类型 联系方式/补充描述
    public String token;

    /**
     * contactInfo goes into info whatever the type is. The token is read from prefs at
     * construction, so the object carries whatever token prefs hold at that moment.
     */
    public CustomIndexParams(String type, String contactInfo){
        this.type = type;
        this.info = contactInfo;
        token = SdkPrefs.getUserToken();
    }
}
