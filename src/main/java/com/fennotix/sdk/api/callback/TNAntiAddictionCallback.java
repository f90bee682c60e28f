package com.fennotix.sdk.api.callback;

/**
 * Anti-addiction notices: real name needed, not an allowed time, played too long today.
 */
public interface TNAntiAddictionCallback {

    void onNeedRealName(boolean isForce, String tipsMsg);

    void onNotAllowTime(String tipsMsg);

    void onTimeTooLong(String tipsMsg);
}
