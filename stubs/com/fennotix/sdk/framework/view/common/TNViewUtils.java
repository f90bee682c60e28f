// Stand-in for the maker's framework library (not in this repository): toasts and the confirm/tip dialogs.
package com.fennotix.sdk.framework.view.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;

public final class TNViewUtils {

    private TNViewUtils() {
    }

    public static void sdkShowTips(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Two buttons: onConfirm or onCancel, then the dialog closes. */
    public static void showConfirmDialog(Activity activity, String message, boolean showAnim,
                                         TNConfirmDialog.ConfirmCallback callback) {
        show(new TNConfirmDialog(activity, message, true, callback), showAnim);
    }

    /** One button: onConfirm, then the dialog closes. */
    public static void showTipsConfirm(Context context, String message, TNTipsDialog.TipsConfirmCallback callback) {
        show(new TNTipsDialog(context, message, callback), true);
    }

    /** Two buttons: onConfirm or onCancel, then the dialog closes. */
    public static void showTipsDialog(Context context, boolean showAnim, String message, TNTipsDialog.TipsCallback callback) {
        show(new TNTipsDialog(context, message, callback), showAnim);
    }

    private static void show(TNConfirmDialog dialog, boolean showAnim) {
        if (showAnim) {
            dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit());
        }
        dialog.dimEnabled(true).show();
    }
}
