/*
 * Pay-result notice for cbk/banhao. Role, server and money come from the caller's map, coin is
 * derived from rate times money, and the token and uid come from prefs.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.UidTailParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

import java.util.HashMap;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ： 支付结果通知接口
 */
@HttpRequest(url = "https://spay.gameplatform.example/cbk/banhao", builder = UidTailParamsBuilder.class)
public class PayCallbackParams extends RequestParams {

	public String token = "";
	public String uid = "";	//平台用户id
	public String dsid = ""; //游戏区信息
	public String drid = "";	//字符串类型 roleId,角色ID(必填))
	public String drname = "";	//字符串类型 roleName,角色名
	public String drlevel = "";//字符串类型 角色等级

	public String money = "";
	public String coin = "";


	public PayCallbackParams(HashMap<String, String> loadParams){
		this.dsid = loadParams.get("payServerId");
		this.drid = loadParams.get("payRoleId");
		this.drname = loadParams.get("payRoleName");
		this.drlevel = loadParams.get("payRoleLevel");
		this.money = loadParams.get("payMoney");
		try {
			// coin is payMRate times payMoney; for example, a rate of 10 and money of 6 give "60".
			this.coin = "" + Integer.parseInt(loadParams.get("payMRate")) * Integer.parseInt(loadParams.get("payMoney"));
		} catch (NumberFormatException e){
			// Reached when either value is missing or not an integer (for example "6.5"); coin
			// then equals money. A missing key also lands here, because parseInt(null) throws
			// NumberFormatException.
			coin = money;
			e.printStackTrace();
		}

		this.token = SdkPrefs.getUserToken();
		this.uid = SdkPrefs.getUserId();

	}
}
