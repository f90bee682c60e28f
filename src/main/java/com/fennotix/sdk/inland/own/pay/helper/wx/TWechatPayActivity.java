/*
 * Receives WeChat SDK results for a payment and reports them to the PayCallback that
 * WechatPayHelper's builder stored. onCreate builds an IWXAPI from the static appId and passes the
 * launch intent to it. onNewIntent does the same for a reused instance, and the SDK then calls
 * onResp. PayBuilder.build must set both statics before the activity is launched, and onDestroy
 * clears them.
 */
package com.fennotix.sdk.inland.own.pay.helper.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TWechatPayActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static so the builder can hand it over before the activity exists; a later build replaces
     * it.
     */
    private static WechatPayHelper.PayCallback callback;
    private static String appId = "";

    public synchronized static void setAppId(String id) {
        appId = id;
    }

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
        appId = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest intent rather than the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach the callback. ERR_OK maps to success, ERR_USER_CANCEL to cancel,
        // and anything else to failure with the code.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (callback != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK)
                    callback.onSuccess();
                else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
                    callback.onCancel();
                else
                    callback.onFail("wechat code = " + resp.errCode);
            }
        }
        // Finishes for every response type, not only for pay responses.
        finish();
    }

    public synchronized static void setCallback(WechatPayHelper.PayCallback call) {
        callback = call;
    }

}
