/*
 * Asks the server for a notice page url and either opens it in a WebNoticeDialog or only reports
 * it. openNotice and fetchNoticeUrl send the same NoticeParams and differ only in two things. The
 * first is the type value, TYPE_OPEN or TYPE_FETCH. The second is the callback: UrlLoadCallback
 * shows the page through showDialog, while NoticeUrlCallback only posts the url as an event. The
 * manager keeps at most one dialog of its own open at a time.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.app.Activity;

import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.request.params.NoticeParams;

/**
 * 公告管理
 */
public class NoticeDialogManager {

    /**
     * Request type sent in NoticeParams: fetch only the url, or open the page.
     */
    private final static String TYPE_FETCH = "1";
    private final static String TYPE_OPEN = "2";
    private WebNoticeDialog dialog;


    /**
     * 获取并打开公告页
     */
    public void openNotice(final Activity activity, String noticeType, String serverId, String ext) {
        NoticeParams params;
        // Only null selects the constructor without extend. An empty string goes to the
        // four-argument one.
        if (ext == null) {
            params = new NoticeParams(noticeType, serverId, TYPE_OPEN);
        } else {
            params = new NoticeParams(noticeType, serverId, TYPE_OPEN, ext);
        }
        // The activity is carried to the callback so the dialog opens in it once the url arrives.
        x.http().post(params, new UrlLoadCallback(this, activity));
    }

    /**
     * 仅获取公告页url
     */
    public void fetchNoticeUrl(final Activity activity, String noticeType, String serverId, String ext) {
        NoticeParams params;
        if (ext == null) {
            params = new NoticeParams(noticeType, serverId, TYPE_FETCH);
        } else {
            params = new NoticeParams(noticeType, serverId, TYPE_FETCH, ext);
        }
        x.http().post(params, new NoticeUrlCallback(this));
    }

    /**
     * 显示web页面对话框
     *
     * @param activity
     * @param url
     */
    final void showDialog(Activity activity, String url) {
        // A newer page replaces any open one, so each manager has only one notice dialog showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new WebNoticeDialog(activity, url);
        dialog.show();
    }

    /**
     * 关闭公告页
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
