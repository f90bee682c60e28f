/*
 * Shows an app-update prompt and drives the download of the new package. Confirming runs
 * checkNetworkAndDownload, which downloads at once on Wi-Fi and otherwise asks the user first.
 * download starts an HTTP GET whose DownloadCallback switches to the progress layout and updates
 * it; on success it saves the file path and shows an install prompt, and on error it shows a retry
 * prompt. forceUpdate decides whether the dialog can be cancelled and whether each prompt offers a
 * cancel choice. downloadTask keeps the running request so DismissListener can cancel it.
 */
package com.fennotix.sdk.inland.sdk.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.common.TUitls;
import com.fennotix.sdk.framework.utils.AppUtils;
import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.framework.xutils.common.task.PriorityExecutor;
import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;

import java.io.File;
import java.util.concurrent.Executor;

public class UpdateDialog extends BaseDialog<UpdateDialog> {

    public interface UpdateListener {
        public void onFinish();
    }

    private static final int DOWNLOAD_THREAD_COUNT = 2;
    /**
     * Each dialog instance gets its own executor, which is handed to every request through
     * setExecutor.
     */
    private final Executor downloadExecutor = new PriorityExecutor(DOWNLOAD_THREAD_COUNT, true);
    UpdateListener listener;
    /**
     * Replaced on each download call, so only the latest request can be cancelled.
     */
    Callback.Cancelable downloadTask;
    /**
     * True for the first download so a partial file can be resumed; the retry callbacks set it to
     * false before retrying.
     */
    boolean autoResume = true;

    private boolean forceUpdate = true;
    private String description;
    private String url;
    /**
     * Recomputed on every download call.
     */
    private String savePath = null;

    private TextView contentText;
    private LinearLayout contentLayout;
    private RelativeLayout normalLayout, loadingLayout;
    private Button confirmButton, cancelButton;
    private ProgressBar progressBar;
    private TextView speedText, processText;

    public UpdateDialog(Context context, boolean forcedToUpdate, @NonNull String serverUrl, @NonNull String updateDescription, @NonNull UpdateListener callback) {
        super(context, false);
        listener = callback;
        forceUpdate = forcedToUpdate;
        description = updateDescription;
        url = serverUrl;
    }

    @Override
    public View onCreateView() {
        // Layout and view ids are looked up by name at runtime, so each name must exist in the
        // app's resources.
        View view = LayoutInflater.from(mContext).inflate(
                ResUtil.getLayoutID("tn_in_update_dialog", mContext), null);
        contentLayout = view.findViewById(ResUtil.getID("content_rl", mContext));
        contentText = view.findViewById(ResUtil.getID("content_tv", mContext));
        normalLayout = view.findViewById(ResUtil.getID("normal_rl", mContext));
        loadingLayout = view.findViewById(ResUtil.getID("loading_rl", mContext));

        confirmButton = view.findViewById(ResUtil.getID("confirm_btn", mContext));
        cancelButton = view.findViewById(ResUtil.getID("cancel_btn", mContext));
        progressBar = view.findViewById(ResUtil.getID("loading_pb", mContext));
        speedText = view.findViewById(ResUtil.getID("speed_tv", mContext));
        processText = view.findViewById(ResUtil.getID("process_tv", mContext));
        // Touching outside never closes the dialog, and in forced mode the back key cannot close
        // it either.
        setCanceledOnTouchOutside(false);

        if (forceUpdate) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }
        // Attached here so every way of closing the dialog (cancel button, back key, prompt
        // cancel) reaches DismissListener.
        setOnDismissListener(new DismissListener(this));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        normalLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // Hiding cancel in forced mode leaves confirm as the only way forward.
        if (forceUpdate) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // An empty description keeps the layout's default text.
        if (!TextUtils.isEmpty(description)) {
            contentText.setText(description);
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * The layout is reset to the normal view; the progress view returns only when onStarted fires.
     * Any network type name other than exactly "WIFI" shows a cellular-download prompt, which has
     * a single button in forced mode and can be cancelled otherwise. Only on Wi-Fi does download
     * run directly, with the current autoResume.
     */
    final void checkNetworkAndDownload() {
        normalLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (!TUitls.getNetWorkTypeName().equals("WIFI")) { // 获取当前连接的网络类型
            if (forceUpdate) {
                TNViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID("tn_in_not_wifi_type_download_tips", mContext)), new DownloadConfirmCallback(this));
            } else {
                TNViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID("tn_in_not_wifi_type_download_tips", mContext)), new DownloadTipsCallback(this));
            }
        } else {
            download(autoResume);
        }
    }

    final void download(boolean resume) {
        // For a URL ending in "/files/game.apk" the path is "<cache
        // dir>/tn_update_files/game.apk": the internal cache from API 24 on, the external cache
        // below it. Because the name is fixed and auto-rename is off, downloading the same URL
        // again targets the same file.
        if (Build.VERSION.SDK_INT >= 24) {
            savePath = mContext.getCacheDir() + File.separator + "tn_update_files" + File.separator +
                    UpdateHelper.fileNameFromUrl(url);
        } else {
            savePath = mContext.getExternalCacheDir() + File.separator + "tn_update_files" + File.separator
                    + UpdateHelper.fileNameFromUrl(url);
        }
        RequestParams params = new RequestParams(url);
        // Passing false discards resuming of a partly downloaded file.
        params.setAutoResume(resume); // 断点续传
        params.setAutoRename(false); // 下载文件是否自动重命名
        params.setSaveFilePath(savePath);
        params.setExecutor(downloadExecutor);
        params.setCancelFast(true);
        // The returned handle is kept so DismissListener can cancel the request.
        this.downloadTask = x.http().get(params, new DownloadCallback());
    }

    class DownloadCallback implements Callback.CommonCallback<File>,
            Callback.ProgressCallback<File> {
        /**
         * Gives the prompt callbacks in other classes access to the owning dialog.
         */
        final UpdateDialog dialog = UpdateDialog.this;

        @Override
        public void onSuccess(File result) {
            normalLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // 存储apk文件路径及版本
            SdkPrefs.setUpdateApkPath(result.getAbsolutePath());
            SdkPrefs.setUpdateApkVersion(AppUtils.getAppVersionName(SdkApiImpl.getCurrentActivity().getPackageName()));

            // Forced mode gets a single-button install prompt; otherwise the prompt can also be
            // cancelled, which dismisses the dialog.
            if (forceUpdate) {
                TNViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID("tn_in_update_to_install", mContext)), new InstallConfirmCallback(DownloadCallback.this, result));
            } else {
                TNViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID("tn_in_update_to_install", mContext)), new InstallTipsCallback(DownloadCallback.this, result));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Uses the same forced and optional split as onSuccess; both retry callbacks clear
            // autoResume before trying again.
            if (forceUpdate) {
                TNViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID("tn_in_update_to_retry", mContext)), new RetryConfirmCallback(DownloadCallback.this));
            } else {
                TNViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID("tn_in_update_to_retry", mContext)), new RetryTipsCallback(DownloadCallback.this));
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Example: total 2,000,000 and current 500,000 give 0.25 × 100 = 25.
            int progress = (int) ((current * 1.0 / total) * 100);
            progressBar.setProgress(progress);
            String data = Formatter.formatFileSize(mContext, current) + "/"
                    + Formatter.formatFileSize(mContext, total);
            processText.setText(data);
        }

        @Override
        public void onStarted() {
            // The only place that shows the progress layout.
            UpdateDialog.this.normalLayout.setVisibility(View.GONE);
            UpdateDialog.this.loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWaiting() {
        }

        /**
         * Cancellation comes only from DismissListener, while the dialog is already closing, so
         * the UI is not touched.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
