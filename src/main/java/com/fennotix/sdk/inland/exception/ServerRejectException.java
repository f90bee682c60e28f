/*
 * Checked exception that JsonResponseParser throws when a response has state 0; it keeps the
 * server's msg and data next to the response text.
 */
package com.fennotix.sdk.inland.exception;

import com.fennotix.sdk.inland.parser.ApiResponse;

public class ServerRejectException extends Exception {
    private String serverMsg;
    private String serverData;

    public ServerRejectException(ApiResponse rsp) {
        super(rsp.toString());

        this.serverMsg = rsp.msg;
        this.serverData = rsp.data;
    }

    public String getServerData() {
        return serverData;
    }
    
    public String getServerMsg() {
        return serverMsg;
    }
}
