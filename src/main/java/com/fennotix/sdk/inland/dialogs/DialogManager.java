package com.fennotix.sdk.inland.dialogs;

import android.app.Activity;
import android.content.Context;

import com.fennotix.sdk.inland.dialogs.views.LoginFlow;

/**
 * Entry point for the login interface.
 *
 */
public class DialogManager {

    private LoginFlow controller;
    private Context context;

    public DialogManager(Context context) {
        this.context = context;
        this.controller = new LoginFlow();
    }

    public void showDialog(Activity activity) {
        controller.autoLogin(activity);
    }

    public void hideDialog(Activity activity) {
        controller.login(activity);
    }

    /**
     * Releases the flow before dropping it. After this, controller is null, so showDialog and
     * hideDialog must not be called again.
     */
    public void release() {
        if (controller != null) {
            controller.release();
        }
        controller = null;
        context = null;
    }
}
