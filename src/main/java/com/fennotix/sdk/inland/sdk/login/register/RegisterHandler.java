package com.fennotix.sdk.inland.sdk.login.register;

/**
 * The answer to the bind-phone prompt shown after a visitor registers.
 */
public class RegisterHandler {

    public interface RegisterCallback {
        void onCancel();

        void onSuccess();
    }
}
