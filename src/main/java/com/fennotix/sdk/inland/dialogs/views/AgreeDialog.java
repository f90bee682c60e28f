/*
 * Shows a dialog holding a web view with the agreement page and reports the user's choice through
 * AgreeListener. onCreateView inflates the layout and puts the web view into the agreement area.
 * setUiBeforeShow then wires the three controls and loads the agreement URL, so it relies on the
 * fields that onCreateView set. Every handled click dismisses the dialog, which also destroys the
 * web view, before it calls the listener.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.webview.SdkWebViewHolder;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class AgreeDialog extends BaseDialog<AgreeDialog> implements View.OnClickListener {

    private SdkWebViewHolder webViewHolder;
    private RelativeLayout agreeLayout;
    private RelativeLayout closeLayout;
    private Button refuseButton;
    private Button acceptButton;
    /**
     * May be null; each click checks it before calling.
     */
    private AgreeListener callback;

    public AgreeDialog(Activity activity, AgreeListener callback) {
        super(activity, false);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        webViewHolder.destroy();
    }

    @Override
    public void onClick(View v) {
        // The close area and the refuse button both end in onRefuse; only the accept button gives
        // onAccept.
        if (v.getId() == closeLayout.getId()) {
            this.dismiss();
            if (callback != null) {
                callback.onRefuse();
            }
        } else if (v.getId() == refuseButton.getId()) {
            this.dismiss();
            if (callback != null) {
                callback.onRefuse();
            }
        } else if (v.getId() == acceptButton.getId()) {
            this.dismiss();
            if (callback != null) {
                callback.onAccept();
            }
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up at run time by name through ResUtil.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_ina_agree_dialog", mContext), null);
        agreeLayout = view.findViewById(ResUtil.getID("agree_ll", mContext));
        closeLayout = view.findViewById(ResUtil.getID("close_rl", mContext));
        refuseButton = view.findViewById(ResUtil.getID("refuse_btn", mContext));
        acceptButton = view.findViewById(ResUtil.getID("accept_btn", mContext));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewHolder = new SdkWebViewHolder(mContext);
        // The web view fills the whole agreement area.
        agreeLayout.addView(webViewHolder.getHolderView(), layoutParams);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Back and outside touches can't close it, so the user can end it only through one of the
        // three controls.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        closeLayout.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        webViewHolder.loadUrl(SdkPrefs.getAgreementUrl());
    }

    public interface AgreeListener {
        void onAccept();

        void onRefuse();
    }
}
