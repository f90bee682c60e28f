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

    public void login(Activity activity) {
        controller.autoLogin(activity);
    }

    public void switchAccount(Activity activity) {
        controller.switchAccount(activity);
    }

    /**
     * Releases the flow before dropping it. After this, controller is null, so login and
     * switchAccount must not be called again.
     */
    public void release() {
        if (controller != null) {
            controller.release();
        }
        controller = null;
        context = null;
    }
}
