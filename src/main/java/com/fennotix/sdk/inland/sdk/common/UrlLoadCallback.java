/*
 * Handles the reply to an open-notice request. A non-empty url is shown through the manager's
 * showDialog in the activity given to openNotice, then reported as a UrlResultEvent success. A
 * missing or empty url, or bad JSON, reports failure 10001 with a fixed message. A server
 * rejection reports 10001 with the server's message, and any other request error reports 10002
 * with the exception's message.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.app.Activity;
import android.text.TextUtils;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.event.UrlResultEvent;

import org.json.JSONObject;

class UrlLoadCallback implements Callback.CommonCallback<ApiResponse> {

    final NoticeDialogManager noticeManager;
    final Activity activity;

    UrlLoadCallback(NoticeDialogManager noticeManager, Activity activity) {
        this.noticeManager = noticeManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        try {
            JSONObject dataObj = new JSONObject(response.data);
            String url = dataObj.getString("url");
            if (!TextUtils.isEmpty(url)) {
                // The dialog is shown before the success event is posted, so listeners get the
                // event after show has been called.
                noticeManager.showDialog(activity, url);
                Bus.getDefault().post(UrlResultEvent.success(url));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //没url或者异常返回异常
        Bus.getDefault().post(UrlResultEvent.fail(10001, "显示异常！"));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ServerRejectException) {
            Bus.getDefault().post(UrlResultEvent.fail(10001, ((ServerRejectException) ex).getServerMsg()));
        } else {
            //请求异常
            Bus.getDefault().post(UrlResultEvent.fail(10002, ex.getMessage()));
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
