/*
 * Marks the SDK initialized when GameExitHelper finishes, then replays a login the game requested
 * before init completed, clearing the pending flag only if sdkApi is still set.
 */
package com.fennotix.sdk.inland.sdk;

import com.fennotix.sdk.inland.sdk.common.GameExitHelper;

class InitFinishCallback implements GameExitHelper.FinishListener {

    final SdkEventHandler eventHandler;

    InitFinishCallback(SdkEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onFinish() {
        SdkApiImpl.setInitialized(true);
        if (SdkApiImpl.isPendingLogin() && eventHandler.sdkApi != null) {
            eventHandler.sdkApi.resumePendingLogin();
            SdkApiImpl.setPendingLogin(false);
        }
    }
}
