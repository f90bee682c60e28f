/*
 * Builds and shows the update dialog with bounce-in and zoom-out animations over a dimmed
 * background, then sends tracking event "102". Also derives the download file name from the URL.
 */
package com.fennotix.sdk.inland.sdk.update;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.fennotix.sdk.inland.sdk.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateHelper {

    public static void showUpdateDialog(Context context, boolean forceUpdate, String url, String updateDesc, UpdateDialog.UpdateListener callback) {
        UpdateDialog dialog = new UpdateDialog(context, forceUpdate, url, updateDesc, callback);
        dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
        EventTracker.builder().setCode("102").setMessage("sdk start update.").send();
    }

    static String fileNameFromUrl(String url) {
        // A URL with no "/" uses the whole string here.
        String urlName = url.substring(url.lastIndexOf("/") + 1);
        String result = null;
        // A URL ending in "/" leaves this empty, and a timestamped name of the form
        // "yyyy-MM-dd-HH-mm-ss_tn_update.apk" is used instead. Otherwise URLUtil.guessFileName,
        // given no content disposition and no MIME type, works from the URL path, e.g.
        // ".../game.apk" gives "game.apk". An exception there leaves the result null.
        if (!TextUtils.isEmpty(urlName)) {
            try {
                result = URLUtil.guessFileName(url, null, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            result = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + "_tn_update.apk";
        }
        return result;
    }
}
