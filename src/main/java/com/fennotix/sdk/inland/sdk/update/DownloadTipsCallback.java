package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

class TipsListener implements TNTipsDialog.TipsCallback {

    final UpdateDialog dialog;

    TipsListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.download(dialog.autoResume);
    }
}
