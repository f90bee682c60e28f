// Stand-in for the maker's framework library (not in this repository): tip dialog, one button (OK) or two (OK, cancel).
package com.fennotix.sdk.framework.view.common;

import android.content.Context;

public class TNTipsDialog extends TNConfirmDialog {

    public interface TipsConfirmCallback {
        void onConfirm();
    }

    public interface TipsCallback {
        void onCancel();

        void onConfirm();
    }

    public TNTipsDialog(Context context, String message, final TipsConfirmCallback callback) {
        super(context, message, false, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public TNTipsDialog(Context context, String message, final TipsCallback callback) {
        super(context, message, true, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
