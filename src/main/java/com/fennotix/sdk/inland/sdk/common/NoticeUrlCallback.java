/*
 * Handles the reply to a fetch-only notice request by posting a TextResultEvent on the default
 * bus; nothing is shown. A non-empty url yields success with that url. A missing or empty url, or
 * bad JSON, yields failure code 10001 with a fixed message. A server rejection yields 10001 with
 * the server's message, and any other request error yields 10002 with the exception's message.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.text.TextUtils;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.event.TextResultEvent;

import org.json.JSONObject;

class NoticeUrlCallback implements Callback.CommonCallback<ApiResponse> {

    final NoticeDialogManager manager;

    NoticeUrlCallback(NoticeDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            JSONObject dataObj = new JSONObject(response.data);
            String url = dataObj.getString("url");
            // An empty url counts as a failure, the same as a missing key.
            if (!TextUtils.isEmpty(url)) {
                Bus.getDefault().post(TextResultEvent.success(url));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //没url或者异常返回异常
        Bus.getDefault().post(TextResultEvent.fail(10001, "获取异常！"));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ServerRejectException) {
            Bus.getDefault().post(TextResultEvent.fail(10001, ((ServerRejectException) ex).getServerMsg()));
        } else {
            //请求异常
            Bus.getDefault().post(TextResultEvent.fail(10002, ex.getMessage()));
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
