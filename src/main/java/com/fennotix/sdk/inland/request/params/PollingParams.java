package com.fennotix.sdk.inland.request.params;

import android.text.TextUtils;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.SignedUidParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

@HttpRequest(url = "https://sapi.gameplatform.example/verify/polling", builder = SignedUidParamsBuilder.class)
public class PollingParams extends RequestParams {

    public String drid;	// 渠道编码
    public String drname;	// 子渠道编码
    public String drlevel;	// 推广账号
    public String dsid;	// 游戏方通道id或者平台多渠道id
    public String dsname;	// 联运参数/推广联运参数
    public String uid;	//字符串 平台用户id
    public String uname; //用户名 字符串
    public String puid;	 //非必填 通道uid
    public String puname;	//通道uname 多渠道类型必填。字符串类型
    public String pnick;	//通道昵称 多渠道类型必填。字符串类型
    public int polltime; //轮询时间

    /**
     * uid and uname are always set. Every other field stays null unless its pref is non-empty.
     * puid, puname and pnick are filled from the channelUid, channelUname and channelNick prefs.
     */
    public PollingParams(int polltime){
        this.uid = SdkPrefs.getUserId();
        this.uname = SdkPrefs.getLoginName();
        if (!TextUtils.isEmpty(SdkPrefs.getRoleId())) {
            drid = SdkPrefs.getRoleId();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getRoleName())) {
            drname = SdkPrefs.getRoleName();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getRoleLevel())) {
            drlevel = SdkPrefs.getRoleLevel();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getServerId())) {
            dsid = SdkPrefs.getServerId();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getServerName())) {
            dsname = SdkPrefs.getServerName();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getChannelUid())) {
            puid = SdkPrefs.getChannelUid();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getChannelUname())) {
            puname = SdkPrefs.getChannelUname();
        }

        if (!TextUtils.isEmpty(SdkPrefs.getChannelNick())) {
            pnick = SdkPrefs.getChannelNick();
        }

        // polltime is stored as passed, with no range check.
        this.polltime = polltime;

    }

}
