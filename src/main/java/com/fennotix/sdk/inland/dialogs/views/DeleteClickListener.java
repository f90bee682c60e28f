/*
 * Delete-icon handler for one row of a PopupList. It removes that row's LoginInfo from
 * LoginInfoStore and from the shared list, refreshes the adapter, and releases the popup once the
 * list is empty.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;

import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;

class DeleteClickListener implements View.OnClickListener {
    final PopupList.PopupAdapter adapter;
    final int position;

    DeleteClickListener(PopupList.PopupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupList popupList = adapter.getPopupList();
        // The store removal reads the item before the list removal, which would otherwise shift a
        // different entry into this position.
        LoginInfoStore.remove(popupList.items.get(position));
        popupList.items.remove(position);
        adapter.notifyDataSetChanged();
        if (popupList.items.isEmpty()) {
            // 没有item，关闭
            popupList.release();
        }
    }
}
