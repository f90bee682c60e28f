/*
 * Builds the order/index request for placing an order. It combines a caller's HashMap of pay* keys
 * with the user ID and login name stored in prefs. Each field takes one key. Because the map's get
 * result overwrites the empty-string default, a key missing from the map leaves its field null.
 */
package com.fennotix.sdk.inland.request.params;

import android.text.TextUtils;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.DocParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

import java.util.HashMap;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 订单下订接口
 */
@HttpRequest(url = "https://mpay.gameplatform.example/order/index", builder = DocParamsBuilder.class)
public class OrderIndexParams extends RequestParams {

    public String doid = "";	//游戏方订单id
    public String dsid = "";	// 区服ID 非字符串 服务器ID，对接时定义。如：k235等。默认为“0” 0表示全服
    public String dsname = "";	//字符串类型 服务器名称
    public String dext = "";	//非字符串 发货/透传参数 透传字段，由游戏方自己定义。默认为“0”如异常检查
    public String drid ="";	//字符串类型 roleId,角色ID(必填)
    public String drname = "";	//字符串类型 roleName,角色名
    public String drlevel = "";//字符串类型 角色等级
    public String dmoney = "";//int 金额 单位：元
    public String dradio = "";		//非字符串	 金币比例 默认值：1 游戏币：金额（比例）
    public String uid = ""; 	//uid 字符串类型 用户ID
    public String uname = ""; 	//uname 字符串类型 用户名
    public String pdata = "";

    /**
     * loadParams must not be null. The keys read are payOrderId, payServerId, payServerName,
     * payExt, payRoleId, payRoleName, payRoleLevel, payMoney and payMData.
     */
    public OrderIndexParams(HashMap<String, String> loadParams){
        this.doid = loadParams.get("payOrderId");
        this.dsid = loadParams.get("payServerId");
        this.dsname = loadParams.get("payServerName");
        this.dext = loadParams.get("payExt");
        this.drid = loadParams.get("payRoleId");
        this.drname = loadParams.get("payRoleName");
        this.drlevel = loadParams.get("payRoleLevel");
        this.dmoney = loadParams.get("payMoney");
        String mData = loadParams.get("payMData");
        // pdata keeps its "" default when payMData is absent or empty. The other fields become
        // null for a missing key.
        if (!TextUtils.isEmpty(mData)) {
            this.pdata = loadParams.get("payMData");
        }
        // User identity comes from prefs rather than the map, read at the moment the object is
        // built.
        this.uid = SdkPrefs.getUserId();
        this.uname = SdkPrefs.getLoginName();
    }
}
