/*
 * Dialog that hosts a web page in an SdkWebViewHolder, with a header bar and close button, which
 * the page can drive through a JavaScript bridge. Each instance registers on the bus when built so
 * onActivityResult can pass activity results to the web view. dismiss unregisters it, destroys the
 * web view and drops pending tasks. Bridge calls arrive off the main thread, so each one posts a
 * small task to mHandler. Back in the web view runs the callback given to setBackCallback, or
 * otherwise dismisses the dialog.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.webview.SdkWebViewHolder;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xbus.annotation.BusReceiver;
import com.fennotix.sdk.inland.sdk.event.ActivityResultEvent;

/**
 * web对话框封装
 */
public class WebNoticeDialog extends BaseDialog<WebNoticeDialog> {

    private SdkWebViewHolder webHolder;
    private RelativeLayout contentLayout;
    private ImageButton backButton;
    /**
     * titleView and headerLayout are package-visible so ShowTitleTask and HideTitleTask can change
     * them.
     */
    TextView titleView;
    private ImageButton closeButton;
    RelativeLayout headerLayout;

    private SdkWebViewHolder.BackGameCallback backCallback;
    private String backLabel;

    private String url;

    private Activity activity;

    /**
     * Main-looper handler that runs bridge requests. dismiss clears its queue so no queued task
     * acts after teardown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Read in setUiBeforeShow. It defaults to true unless the three-argument constructor sets it.
     */
    private boolean cancelable = true;

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes bridge tasks still queued when the dialog closes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (webHolder != null) {
            webHolder.destroy();
            webHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    public WebNoticeDialog(Activity activity, String url) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        backLabel = null;
        Bus.getDefault().register(this);
    }

    /**
     * Object exposed to page script under the name tiny_sdk_user_h5. Each method only queues work
     * on mHandler.
     */
    class JsBridge {

        @JavascriptInterface
        public void showTitle(String title) {
            mHandler.post(new ShowTitleTask(WebNoticeDialog.this, title));
        }

        @JavascriptInterface
        public void hideTitle() {
            mHandler.post(new HideTitleTask(WebNoticeDialog.this));
        }

        @JavascriptInterface
        public void close() {
            mHandler.post(new DismissTask(WebNoticeDialog.this));
        }

        @JavascriptInterface
        public void setCancelable(boolean cancelable) {
            mHandler.post(new SetCancelableTask(WebNoticeDialog.this, cancelable));
        }

        @JavascriptInterface
        public void exitGame() {
            // Passes the bridge itself rather than the dialog; the task only posts an exit event.
            mHandler.post(new ExitPostTask(this));
        }

    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up by name through ResUtil against the activity.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_in_notice_dialog", activity), null);
        headerLayout = view.findViewById(ResUtil.getID("header_rl", activity));
        backButton = view.findViewById(ResUtil.getID("back_btn", activity));
        titleView = view.findViewById(ResUtil.getID("title_tv", activity));
        closeButton = view.findViewById(ResUtil.getID("close_btn", activity));
        contentLayout = view.findViewById(ResUtil.getID("content_rl", activity));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // initWebView reads backCallback, so setBackCallback has to run before this does;
        // GameExitHelper calls it before show.
        initWebView();
        setCanceledOnTouchOutside(false);
        // Applies the constructor flag. Page script can change it later through the bridge.
        setCancelable(cancelable);
        closeButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * 设置监听
     */
    public void setBackCallback(SdkWebViewHolder.BackGameCallback callback, String label) {
        backCallback = callback;
        backLabel = label;
    }

    private void initWebView() {
        webHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webHolder.getHolderView(), params);
        // The bridge is added before loadUrl below, so the page can use it from the start.
        webHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), "tiny_sdk_user_h5");
        if (backCallback != null) {
            webHolder.setBackGameCallback(backCallback, backLabel);
        } else {
            webHolder.setBackGameCallback(new BackDismissCallback(this));
        }
        webHolder.loadUrl(url);
    }

    public WebNoticeDialog(Activity activity, String url, boolean cancelable) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        // cancelable decides whether back can cancel the dialog. GameExitHelper passes false.
        this.cancelable = cancelable;
        Bus.getDefault().register(this);
    }

    /**
     * 返回
     *
     * @param event
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onActivityResult(ActivityResultEvent event) {
        // After dismiss, webHolder is null and results are ignored.
        if (webHolder != null) {
            webHolder.handleOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }
}
