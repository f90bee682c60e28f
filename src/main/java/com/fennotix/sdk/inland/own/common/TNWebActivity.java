/*
 * Hosts an SDK web page: the launching Intent supplies a url and a query string, which are joined
 * as url + "?" + params and loaded into an SdkWebViewHolder placed in the content layout. Page
 * script calls back through a JsBridge exposed as tiny_sdk_user_h5; bridge calls that touch the UI
 * post runnables to a main-looper Handler, and those runnables reach this activity through the
 * bridge's activity field. onDestroy clears pending posts and releases the holder.
 */
package com.fennotix.sdk.inland.own.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.webview.SdkWebViewHolder;

public class TNWebActivity extends Activity {

    public static final String urlParamsKey = "urlParams";

    public static final String urlKey = "url";

    String urlParams;

    String url;

    private Activity activity;

    /**
     * Bound to the main looper so bridge callbacks, which arrive on another thread, do their UI
     * work on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    SdkWebViewHolder webViewHolder;

    private ImageButton backButton;

    private TextView titleView;

    private ImageButton closeButton;

    private RelativeLayout headerLayout;

    private RelativeLayout contentLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through page history first; the key closes the activity only when no history
        // is left.
        if (webViewHolder != null && webViewHolder.getSdkWebView() != null
                && webViewHolder.getSdkWebView().canGoBack()) {
            webViewHolder.getSdkWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = this.getIntent();
        // A missing extra reads as null, and concatenation then puts the text null into the
        // address; for example, no url with params a=1 loads null?a=1.
        urlParams = intent.getStringExtra(urlParamsKey);
        url = intent.getStringExtra(urlKey);
        // The layout must be set before initViews looks up views in it, and initViews must run
        // before initWebView adds into contentLayout.
        setContentView(ResUtil.getLayoutID("tn_in_web_act", activity));
        initViews();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any posted bridge runnables so none runs against a finished activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webViewHolder != null) {
            webViewHolder.destroy();
            webViewHolder = null;
        }
    }

    private void initViews() {
        headerLayout = findViewById(ResUtil.getID("header_rl", activity));
        backButton = findViewById(ResUtil.getID("back_btn", activity));
        titleView = findViewById(ResUtil.getID("title_tv", activity));
        closeButton = findViewById(ResUtil.getID("close_btn", activity));
        contentLayout = findViewById(ResUtil.getID("content_rl", activity));
        backButton.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webViewHolder.getHolderView(), layoutParams);
        // Registered before the first load so that page can already see the tiny_sdk_user_h5
        // object.
        webViewHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), "tiny_sdk_user_h5");
        webViewHolder.loadUrl(url + "?" + urlParams);
    }

    class JsBridge {

        // outer activity, used by the posted runnables
        final TNWebActivity activity = TNWebActivity.this;

        private JsBridge() {

        }

        @JavascriptInterface
        public String getInfo() {
            return urlParams;
        }

        @JavascriptInterface
        public void showToast(String message) {
            handler.post(new ShowTipsRunnable(JsBridge.this, message));
        }

        @JavascriptInterface
        public void loadUrl() {
            handler.post(new LoadUrlRunnable(JsBridge.this));
        }

        @JavascriptInterface
        public void bindPhoneResetUname(String jsonStr) {

        }

        @JavascriptInterface
        public void resetPassword(String url, String username, String password) {
            handler.post(new ResetPasswordRunnable(JsBridge.this, url, username, password));
        }

        @JavascriptInterface
        public void switchUser() {
            // This only shows a confirm prompt; the logout happens in the callback after the user
            // agrees.
            handler.post(new SwitchUserRunnable(JsBridge.this));
        }
    }

}
