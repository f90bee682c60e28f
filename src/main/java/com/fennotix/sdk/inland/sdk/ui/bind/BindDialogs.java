package com.fennotix.sdk.inland.sdk.ui.bind;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fennotix.sdk.inland.dialogs.views.BindDialog;
import com.fennotix.sdk.inland.sdk.login.register.RegisterHandler;

/**
 * Asks a new visitor account to bind a phone. cancelable shows the cancel button; bind reports
 * onSuccess, cancel and close report onCancel.
 */
public class BindDialogs {

    public static void show(Activity activity, boolean cancelable, String uid, String phone,
                            RegisterHandler.RegisterCallback callback) {
        SpannableStringBuilder message = new SpannableStringBuilder("您的游客账号 ");
        int start = message.length();
        message.append(uid);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#4C8BF5")), start, message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.append(" 尚未绑定手机号，绑定后可用手机号登录，以免账号丢失。");
        BindDialog.showDialog(activity, message, cancelable, callback);
    }
}
