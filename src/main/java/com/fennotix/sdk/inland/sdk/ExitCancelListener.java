package com.fennotix.sdk.inland.sdk;

import android.content.DialogInterface;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.BackEvent;

/**
 * Negative button of the exit dialog. It posts an exit failure with code 10006 and message "user
 * cancel." (BackEvent in either variant).
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    final SdkDelegate delegate;

    ExitCancelListener(SdkDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SdkApp.isSpecialVariant()) {
            Bus.getDefault().post(BackEvent.fail(10006, "user cancel."));
        } else {
            Bus.getDefault().post(BackEvent.getFail(10006, "user cancel."));
        }
        dialog.dismiss();
    }

}
