/*
 * Request parameters for the mapi active/init call. The constructor fills them with a snapshot of
 * the device: screen size, model, OS, manufacturer, package name, network type and carrier. The
 * public fields carry the values, and the annotation names the URL and the builder class
 * NoDuidParamsBuilder.
 */
package com.fennotix.sdk.inland.request.params;

import com.fennotix.sdk.framework.common.TUitls;
import com.fennotix.sdk.framework.utils.DeviceUtils;
import com.fennotix.sdk.framework.utils.NetworkUtils;
import com.fennotix.sdk.framework.utils.ScreenUtils;
import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.inland.params.NoDuidParamsBuilder;
import com.fennotix.sdk.inland.sdk.Constants;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;

/**
 * package：com.fennotix.sdk.inland.request.params
 * describe ：初始化访问接口
 */
@HttpRequest(url = "https://mapi.gameplatform.example/active/init", builder = NoDuidParamsBuilder.class)
public class ActiveInitParams extends RequestParams {
    /**
     * 分辨率
     */
    public String resolution;

    /**
     * 设备型号
     */
    public String model;

    /**
     * 移动设备操作系统。1：android 2：ios 3：微信 4：pc
     */
    public String os;

    /**
     * 操作系统版本
     */
    public String sysver;

    /**
     * 设备厂商
     */
    public String brand;

    /**
     *安卓包名、IOS的APP_ID、平台页面ID
     */
    public String pkgid;

    /**
     * 网络类型
     */
    public String ntype;

    /**
     * 网路运营商名称（针对安卓而言）
     */
    public String nname;

    /**
     * Values are read only once, here. A later change of screen or network shows up only in a
     * newly built instance.
     */
    public ActiveInitParams() {
        buildParams();
    }

    private void buildParams() {
        // Width comes first, so a screen 1080 wide and 2340 high gives "1080x2340".
        resolution = ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
        model = DeviceUtils.getModel();
        // Fixed at "1", which is the Android code in the os field's own list.
        os = "1";
        sysver = Constants.OS_VER;
        brand = DeviceUtils.getManufacturer();
        // Reads the package name from the activity that SdkApiImpl reports as current, so one must
        // be available when this object is built.
        pkgid = SdkApiImpl.getCurrentActivity().getPackageName();
        ntype = TUitls.getNetWorkTypeName();
        nname = NetworkUtils.getNetworkOperatorName();
    }
}
