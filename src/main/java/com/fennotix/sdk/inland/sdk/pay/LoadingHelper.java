package com.fennotix.sdk.inland.sdk.pay;

/**
 * Whether the SDK is still getting ready; init clears it once its result is in.
 */
public class LoadingHelper {

    private static boolean loading = false;

    public static synchronized void setLoading(boolean loading) {
        LoadingHelper.loading = loading;
    }
}
