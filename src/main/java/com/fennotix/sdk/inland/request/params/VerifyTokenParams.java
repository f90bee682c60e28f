/*
 * Sends a token, uid, uname and pdata received from a channel to the client/token endpoint. Each
 * value is stored exactly as the constructor receives it, null included.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.CommonParamsBuilder;

@HttpRequest(url = "https://verify.gameplatform.example/client/token", builder = CommonParamsBuilder.class)
public class VerifyTokenParams extends RequestParams {
	//通道传递过来的token
	public String ptoken = null;
	//通道传递过来的uid
	public String puid = null;
	//通道传递过来的uname
	public String puname = null;
	//通道传递过来的pdata
	public String pdata = null;

	public VerifyTokenParams(String ptoken, String puid, String puname, String pdata) {
		this.ptoken = ptoken;
		this.puid = puid;
		this.puname = puname;
		this.pdata = pdata;
	}
}
