package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

class TipsConfirmListener implements TNTipsDialog.TipsConfirmCallback {

    final UpdateDialog dialog;

    TipsConfirmListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.download(dialog.autoResume);
    }
}
