/*
 * Row tap handler for PopupList. It reports the tapped LoginInfo to the listener and then
 * dismisses the window, so the listener gets onItemSelected before the window's dismiss callback.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PopupList popupList;

    ItemClickListener(PopupList popupList) {
        this.popupList = popupList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (popupList.listener != null) {
            popupList.listener.onItemSelected(popupList.items.get(position));
        }
        if (popupList.window != null) {
            popupList.window.dismiss();
        }
    }
}
