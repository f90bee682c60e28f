package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.CommonParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

/**
 * Description:
 * 公告
 */
@HttpRequest(builder = CommonParamsBuilder.class, url = "https://mapi.gameplatform.example/gnotice/index")
public class NoticeParams extends RequestParams {
	public String notice_type;//值为”game => 公告“”blbl => 表情礼包“” hd => 活动“ 值”announ=> 游戏公告“
	public String dsid;//游戏服务器ID
	public String act;//值为”fir=>打开“”click=>公告按钮打开内容“ 红点点击了再传click
	public String lang = "zh-Hans";//默认 zh-Hans
	public String token;//登录产生的维持登陆的token
	public String extend;//非必填

	/**
	 * lang stays "zh-Hans" and extend stays null. The token is the user token stored in prefs
	 * when the object is built.
	 */
	public NoticeParams(String notice_type, String dsid, String act){
		this.notice_type = notice_type;
		this.dsid = dsid;
		this.act = act;
		this.token = SdkPrefs.getUserToken();
	}

	/**
	 * Same as the three-argument form, but also sets extend.
	 */
	public NoticeParams(String notice_type, String dsid, String act, String extend){
		this.notice_type = notice_type;
		this.dsid = dsid;
		this.act = act;
		this.token = SdkPrefs.getUserToken();
		this.extend = extend;
	}

}
