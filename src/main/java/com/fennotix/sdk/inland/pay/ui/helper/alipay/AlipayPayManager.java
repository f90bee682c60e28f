/*
 * One shared instance serves all payments. Each pay call starts its own thread, since payV2 blocks
 * until Alipay returns. It then posts the result map to a main-looper Handler so the callbacks run
 * on the UI thread.
 */
package com.fennotix.sdk.inland.pay.ui.helper.alipay;

import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay payment with PayTask.payV2 off the main thread and reports its resultStatus on the
 * main thread: "9000" paid, "6001" cancelled, anything else failed.
 */
public class AlipayPayManager {

    private static final AlipayPayManager instance = new AlipayPayManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AlipayPayManager getInstance() {
        return instance;
    }

    public void pay(final AlipayPayRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The true argument asks Alipay to show its loading indicator while paying.
                final Map<String, String> result = new PayTask(request.activity).payV2(request.orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus is null and falls through to onPayFail. For
                        // example, "6001" calls onPayCancel with the memo text.
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            request.callback.onPaySuccess(result.get("result"));
                        } else if ("6001".equals(status)) {
                            request.callback.onPayCancel(result.get("memo"));
                        } else {
                            request.callback.onPayFail(result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}
