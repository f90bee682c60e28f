package com.fennotix.sdk.inland.parser;

import com.fennotix.sdk.framework.xutils.http.annotation.HttpResponse;

/**
 * The platform server's reply envelope {state, msg, data}; data is the JSON text of the payload.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ApiResponse {

    public int state;
    public String data;
    public String msg;

    @Override
    public String toString() {
        return "ApiResponse{state=" + state + ", msg=" + msg + ", data=" + data + "}";
    }
}
