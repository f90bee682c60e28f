// Stand-in for the maker's framework library (not in this repository): a JavaScript-enabled WebView in a container, with back handling and file chooser.
package com.fennotix.sdk.framework.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;

public class SdkWebViewHolder {

    public interface BackGameCallback {
        void onBack();
    }

    private static final int FILE_CHOOSER_REQUEST = 0x5eb1;

    private final Context context;
    private final View holderView;
    private final TextView backButton;
    private WebView webView;
    private BackGameCallback backCallback;
    private ValueCallback<Uri[]> fileCallback;

    public SdkWebViewHolder(Context context) {
        this(context, false);
    }

    // The flag's meaning is not visible from the callers (all pass false); it is accepted and not used.
    public SdkWebViewHolder(Context context, boolean flag) {
        this.context = context;
        holderView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("tn_fw_web_holder", context), null);
        webView = new PageWebView(context);
        ((ViewGroup) holderView).addView(webView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = (TextView) holderView.findViewById(ResUtil.getID("tn_fw_web_back_btn", context));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCallback != null) {
                    backCallback.onBack();
                }
            }
        });
    }

    public View getHolderView() {
        return holderView;
    }

    public WebView getSdkWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Back inside the page goes back in its history, else to the callback. */
    public void setBackGameCallback(BackGameCallback callback) {
        backCallback = callback;
        backButton.setVisibility(View.GONE);
    }

    /** As the one-argument form, and shows a control with the label that also calls the callback. */
    public void setBackGameCallback(BackGameCallback callback, String label) {
        backCallback = callback;
        backButton.setText(label);
        backButton.setVisibility(View.VISIBLE);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    public void destroy() {
        if (webView == null) {
            return;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        webView = null;
    }

    /** Back inside the page goes back in its history, else to the callback when there is one. */
    private class PageWebView extends WebView {
        PageWebView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || (!canGoBack() && backCallback == null)) {
                return super.dispatchKeyEvent(event);
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (canGoBack()) {
                    goBack();
                } else {
                    backCallback.onBack();
                }
            }
            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (!(context instanceof Activity)) {
                return false;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = callback;
            try {
                ((Activity) context).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
            } catch (ActivityNotFoundException e) {
                fileCallback = null;
                return false;
            }
            return true;
        }
    }
}
