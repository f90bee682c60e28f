/*
 * Conversion report for report/conversion, built from an SdkCallbackResult, a device snapshot and
 * the role and server details stored in prefs. The result's rid and ret become strings, and its
 * msg is copied only when non-empty. The device fields repeat the active-init gathering. Each
 * prefs value replaces its empty-string default only when non-empty, so the role and server fields
 * are never null.
 */
package com.fennotix.sdk.inland.request.params;

import android.text.TextUtils;

import com.fennotix.sdk.framework.common.TUitls;
import com.fennotix.sdk.framework.utils.DeviceUtils;
import com.fennotix.sdk.framework.utils.NetworkUtils;
import com.fennotix.sdk.framework.utils.ScreenUtils;
import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.RidParamsBuilder;
import com.fennotix.sdk.inland.sdk.Constants;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.sdk.inland.sdk.SdkCallback;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ：转化上报
 */
@HttpRequest(url = "https://mapi.gameplatform.example/report/conversion", builder = RidParamsBuilder.class)
public class ReportConversionParams extends RequestParams {

    /**
     * 操作动作/类型
     */
    public String rid = "";

    /**
     * 1：游戏成功 0：游戏失败
     */
    public String ret = "";

    /**
     * ret为0时，带上游戏报错信息
     */
    public String msg = "";

    /**
     * 分辨率
     */
    public String resolution = "";

    /**
     * 设备型号
     */
    public String model = "";

    /**
     * 移动设备操作系统。1：android 2：ios 3：微信 4：pc
     */
    public String os = "";

    /**
     * 操作系统版本
     */
    public String sysver = "";

    /**
     * 设备厂商
     */
    public String brand = "";

    /**
     *安卓包名、IOS的APP_ID、平台页面ID
     */
    public String pkgid = "";

    /**
     * 网络类型
     */
    public String ntype = "";

    /**
     * 网路运营商名称（针对安卓而言）
     */
    public String nname = "";


    /**
     * 渠道标号
     */
    public String drid = "";

    /**
     * 子渠道号
     */
    public String drname = "";

    /**
     * 推广帐号
     */
    public String drlevel = "";

    /**
     * 推广链接ID
     */
    public String dsid = "";

    /**
     * 推广联运参数
     */
    public String dsname = "";


    public ReportConversionParams(SdkCallback.SdkCallbackResult callbackResult) {
        // String.valueOf turns the result's values into text, so 1 becomes "1".
        rid = String.valueOf(callbackResult.getRid());
        ret = String.valueOf(callbackResult.getRet());
        if (!TextUtils.isEmpty(callbackResult.getMsg())) {
            msg = callbackResult.getMsg();
        }

        // Same device fields, gathered in the same order as ActiveInitParams, so the two reports
        // describe the device identically.
        resolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
        model = DeviceUtils.getModel();
        os = "1";
        sysver = Constants.OS_VER;
        brand = DeviceUtils.getManufacturer();
        // SdkApiImpl must report a current activity at the time the report is built.
        pkgid = SdkApiImpl.getCurrentActivity().getPackageName();
        ntype = TUitls.getNetWorkTypeName();
        nname = NetworkUtils.getNetworkOperatorName();

        // Prefs values are copied only when non-empty, so a report built before role info is
        // stored sends "" for drid through dsname.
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
    }
}
