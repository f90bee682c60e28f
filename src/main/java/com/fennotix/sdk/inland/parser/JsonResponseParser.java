/*
 * Turns a JSON response body into an ApiResponse, copying state, data and msg when they are
 * present. State 2 throws ServerErrorException, state 0 throws ServerRejectException, and any
 * other state returns the ApiResponse. checkResponse performs no check.
 */
package com.fennotix.sdk.inland.parser;

import android.text.TextUtils;

import com.fennotix.sdk.framework.xutils.http.app.ResponseParser;
import com.fennotix.sdk.framework.xutils.http.request.UriRequest;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.exception.ServerRejectException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonResponseParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        ApiResponse apiResponse = new ApiResponse();

        JSONObject json = new JSONObject(result);
        if(json.has("state")) {
            // When state is missing, the field keeps the value ApiResponse starts with, and that
            // value still decides the checks below.
            apiResponse.state = json.getInt("state");
        }

        if(json.has("data")) {
        	String data= json.getString("data");
        	// empty, "[]" and "\"\"" payloads are treated as no data
        	if (!TextUtils.isEmpty(data) 
        			&& !data.equals("[]")
        			&& !data.equals("\"\"") ) {
        		apiResponse.data = data; 
        	}        	
        }

        if(json.has("msg")) {
            apiResponse.msg = json.getString("msg");
        }

        // State is checked only after msg and data are read, so both exceptions carry them.
        if(apiResponse.state==2) {
            throw new ServerErrorException(apiResponse);

        } else if(apiResponse.state==0) {
            throw new ServerRejectException(apiResponse);
        
        }

        return apiResponse;
    }
}
