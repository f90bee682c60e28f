/*
 * Parameters for the identity check at verify/idcard. The two constructors differ in where uid and
 * uname come from and in the type they send. Both read the role and server IDs from prefs at
 * construction.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.UidIdCardParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 实名认证接口
 */
@HttpRequest(url = "https://sapi.gameplatform.example/verify/idcard", builder = UidIdCardParamsBuilder.class)
public class IdCardParams extends RequestParams {

    public String uid;    //用户ID
    public String uname;
    public String type;    //验证方式
    public String name;        //用户姓名
    public String id_card_number;    //用户身份证或者护照
    public String drid;        // 渠道编号
    public String dsid;        //区服号

    /**
     * Takes the uid and login name stored in prefs and sends type "2".
     */
    public IdCardParams(String name, String id_card_number) {
        this.uid = SdkPrefs.getUserId();
        this.uname = SdkPrefs.getLoginName();
        this.type = "2";
        this.name = name;
        this.id_card_number = id_card_number;
        this.drid = SdkPrefs.getRoleId();
        this.dsid = SdkPrefs.getServerId();
    }

    /**
     * Takes the uid and uname from the caller instead of prefs and sends type "1". idCardName goes
     * into the name field.
     */
    public IdCardParams(String idCardName, String id_card_number, String uid, String uname) {
        this.uid = uid;
        this.uname = uname;
        this.type = "1";
        this.name = idCardName;
        this.id_card_number = id_card_number;
        this.drid = SdkPrefs.getRoleId();
        this.dsid = SdkPrefs.getServerId();
    }
}
