/*
 * Forwards the popup window's dismissal to the PopupList listener; the null check covers the
 * listener being cleared by PopupList.release.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final PopupList popupList;

    DismissListener(PopupList popupList) {
        this.popupList = popupList;
    }

    @Override
    public void onDismiss() {
        if (popupList.listener != null) {
            popupList.listener.onDismiss();
        }
    }
}
