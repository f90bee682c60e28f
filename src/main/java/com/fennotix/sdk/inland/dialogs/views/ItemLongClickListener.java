/*
 * Long-press handler for PopupList rows that acts like a tap: it reports the row's LoginInfo to
 * the listener and dismisses the window.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PopupList popupList;

    ItemLongClickListener(PopupList popupList) {
        this.popupList = popupList;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (popupList.listener != null) {
            popupList.listener.onItemSelected(popupList.items.get(position));
        }
        if (popupList.window != null) {
            popupList.window.dismiss();
        }
        // Returning true consumes the long press, so the item click handler doesn't also fire.
        return true;
    }
}
