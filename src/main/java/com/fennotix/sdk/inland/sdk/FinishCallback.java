/*
 * Pay-flow listener that, once the pay flow finishes, runs the parent's lifecycle handler init
 * again with the activity it was built with.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.inland.sdk.pay.PayFlow;

class FinishCallback implements PayFlow.Listener {

    final SdkApiImpl parent;
    final Activity activity;

    FinishCallback(SdkApiImpl parent, Activity activity){
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        parent.lifecycleHandler.init(activity);
    }
}
