/*
 * Signs pay callback requests from appId, groupId, referrer, timestamp, the channel id and the
 * request's uid, with no device or version fields. params must be a PayCallbackParams.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.PayCallbackParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class UidTailParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    		PayCallbackParams realParams = (PayCallbackParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.timestamp );

        sb.append( SdkPrefs.getChannelId() );
       // A null uid is appended as the text "null".
       sb.append( realParams.uid );

        return sb.toString();
    }


}
