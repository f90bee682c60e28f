/*
 * Hands a prepared order back to the channel: PayOrderHandler calls onPayOrder with the order map,
 * which goes with the stored activity to the delegate's psdkApi.pay.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.inland.sdk.pay.PayOrderHandler;

import java.util.HashMap;

class PayCallbackAdapter implements PayOrderHandler.PayOrderListener {

    final SdkDelegate delegate;
    final Activity activity;

    PayCallbackAdapter(SdkDelegate delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onPayOrder(HashMap<String, String> params) {
        delegate.psdkApi.pay(activity, params);
    }
}
