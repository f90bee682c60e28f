// Stand-in for the maker's framework library (not in this repository): sends a request off the main thread and
// returns a handle to cancel it.
package com.fennotix.sdk.framework.xutils;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.framework.xutils.http.HttpTask;
import com.fennotix.sdk.framework.xutils.http.RequestParams;

public class HttpManager {

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return HttpTask.start(true, params, callback);
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return HttpTask.start(false, params, callback);
    }
}
