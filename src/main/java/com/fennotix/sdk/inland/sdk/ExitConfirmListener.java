package com.fennotix.sdk.inland.sdk;

import android.content.DialogInterface;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.BackEvent;

/**
 * Positive button of the exit dialog. It posts an exit success event (BackEvent in either
 * variant), then dismisses the dialog.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final SdkDelegate delegate;

    ExitConfirmListener(SdkDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SdkApp.isSpecialVariant()) {
            Bus.getDefault().post(BackEvent.success());
        } else {
            Bus.getDefault().post(BackEvent.getSucc());
        }
        dialog.dismiss();
    }

}
