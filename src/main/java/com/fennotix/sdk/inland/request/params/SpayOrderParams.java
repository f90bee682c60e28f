/*
 * Payment request for spay order/index. Order, role and server data come from the caller's pay*
 * map, pway is the chosen payment way, and the token, uid and login name come from prefs.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.UidMoidParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

import java.util.HashMap;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 支付请求接口
 */
@HttpRequest(url = "https://spay.gameplatform.example/order/index", builder = UidMoidParamsBuilder.class)
public class SpayOrderParams extends RequestParams {

	public String token = "";
	public String doid = "";	//游戏方订单id
	public String dsid = ""; //游戏区信息
	public String dext = "";
	public String drid = "";	//字符串类型 roleId,角色ID(必填))
	public String drname = "";	//字符串类型 roleName,角色名
	public String drlevel = "";//字符串类型 角色等级

	public String money = "";
	public String moid = ""; //  通道方订单
	public String pway = "";

	public String uid = "";	//平台用户id
	public String uname = "";




	/**
	 * loadParams must not be null. Any pay* key missing from it turns its field from "" into null.
	 */
	public SpayOrderParams(HashMap<String, String> loadParams, String pway){
		this.doid = loadParams.get("payOrderId");
		this.dsid = loadParams.get("payServerId");
		this.dext = loadParams.get("payExt");
		this.drid = loadParams.get("payRoleId");
		this.drname = loadParams.get("payRoleName");
		this.drlevel = loadParams.get("payRoleLevel");
		this.money = loadParams.get("payMoney");
		// moid reads payMOrderId, a different key from doid's payOrderId.
		this.moid = loadParams.get("payMOrderId");
		this.pway = pway;


		this.token = SdkPrefs.getUserToken();
		this.uid = SdkPrefs.getUserId();
		this.uname = SdkPrefs.getLoginName();

	}
}
