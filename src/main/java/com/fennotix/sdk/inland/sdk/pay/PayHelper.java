package com.fennotix.sdk.inland.sdk.pay;

import android.app.Activity;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.request.params.ActiveInitParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.sdk.update.UpdateHelper;

import org.json.JSONObject;

/**
 * The activation step of init (mapi active/init): stores the device id and the float-ball switch
 * the server gives, offers an update when there is one, then finishes, whatever the outcome.
 */
public class PayHelper {

    public void start(final Activity activity, final PayFlow.Listener listener) {
        x.http().post(new ActiveInitParams(), new Callback.CommonCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject data = new JSONObject(response.data);
                    SdkPrefs.setSdkDuid(data.optString("duid"));
                    SdkPrefs.setSwitchOn(data.optInt("fwswitch") == 1);
                    JSONObject update = data.optJSONObject("update");
                    if (update != null) {
                        // The step finishes when the update dialog closes.
                        UpdateHelper.showUpdateDialog(activity, update.optInt("force") == 1,
                                update.optString("url"), update.optString("desc"), listener::onFinish);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFinish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onFinish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
