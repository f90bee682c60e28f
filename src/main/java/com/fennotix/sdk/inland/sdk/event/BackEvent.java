package com.fennotix.sdk.inland.sdk.event;

/**
 * Exit result. Status 0: the user confirmed exit; 2: the SDK's page asked the game to exit.
 */
public class BackEvent extends BaseResultEvent {

    private BackEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static BackEvent success() {
        return new BackEvent(0, null, 0, null);
    }

    public static BackEvent getSucc() {
        return success();
    }

    public static BackEvent exitGame() {
        return new BackEvent(2, null, 0, null);
    }

    public static BackEvent fail(int code, String message) {
        return new BackEvent(1, null, code, message);
    }

    public static BackEvent getFail(int code, String message) {
        return fail(code, message);
    }

}
