/*
 * Shows saved LoginInfo entries in a dropdown PopupWindow under an anchor view. The listener
 * classes in this package read the package-private items, listener and window fields. A tap or
 * long press reports the entry and closes the window, and the delete icon removes the entry from
 * both the store and the list. release dismisses the window and clears every reference, after
 * which toggle does nothing.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;

import java.util.LinkedList;

public class PopupList {

    private Context context;
    /**
     * The same list object the caller passed in, so deletions made from the popup also change the
     * caller's list.
     */
    LinkedList<LoginInfo> items;
    private ListView listView;
    private PopupAdapter adapter;
    PopupListener listener;
    PopupWindow window;
    private int width;

    public PopupList(Context context, int width, LinkedList<LoginInfo> items, PopupListener listener) {
        this.context = context;
        this.items = items;
        this.init(width, listener);
    }

    private void init(int width, PopupListener listener) {
        this.width = width;
        this.listener = listener;
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(new ColorDrawable(Color.parseColor("#CCCCCC")));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setBackgroundResource(ResUtil.getDrawableID("tn_ina_pop_bg", context));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        int popHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width comes from the caller and height wraps the rows; the window is focusable, and
        // touches outside it can dismiss it.
        window = new PopupWindow(listView, width, popHeight, true);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        adapter = new PopupAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Dismissals reach the listener's onDismiss through DismissListener.
        window.setOnDismissListener(new DismissListener(this));
    }

    /**
     * Dismisses when the list is null or empty or the window is already showing, and otherwise
     * shows the window below the anchor. With zero items a tap never opens it.
     */
    public void toggle(View view) {
        if (window != null) {
            if (items == null || items.size() == 0 || window.isShowing()) {
                window.dismiss();
            } else {
                window.showAsDropDown(view);
            }
        }
    }

    /**
     * Dismisses a showing window, then nulls all fields; the object can't be shown again
     * afterwards.
     */
    public void release() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        this.window = null;
        this.context = null;
        this.listView = null;
        this.adapter = null;
        this.listener = null;
        this.items = null;
    }

    /**
     * Inner adapter over the outer items list, using the outer context to inflate rows.
     */
    class PopupAdapter extends BaseAdapter {

        private PopupAdapter() {
        }

        private class ViewHolder {
            private TextView nameText;
            private ImageView deleteIcon;
        }

        // Lets listeners outside this class reach the owning list.
        PopupList getPopupList() {
            return PopupList.this;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row layout is inflated only when no recycled view is offered; the ViewHolder in
            // its tag saves repeated lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(
                        "tn_ina_pop_item_view", context), null);
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(ResUtil.getID(
                        "name_tv", context));
                holder.deleteIcon = convertView.findViewById(ResUtil.getID("del_img", context));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shows the nickname, or the user name when the nickname is empty; an entry with no
            // nickname and user name u1 shows u1.
            if (TextUtils.isEmpty(items.get(position).getNickname())) {
                holder.nameText.setText(items.get(position).getUserName());
            } else {
                holder.nameText.setText(items.get(position).getNickname());
            }

            // A fresh delete listener is set on every bind because recycled rows move between
            // positions.
            holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
            return convertView;
        }
    }

    public interface PopupListener {
        void onItemSelected(LoginInfo item);

        void onDismiss();
    }
}
