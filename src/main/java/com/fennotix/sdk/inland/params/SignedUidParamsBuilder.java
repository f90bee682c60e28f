/*
 * Signs polling requests by putting the request's uid between the timestamp and the channel id in
 * the signature source. params must be a PollingParams, or the cast fails.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.PollingParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class SignedUidParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    		PollingParams realParams = (PollingParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.deviceId );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
        // Unlike most builders here, uid comes before the channel id, so this order belongs only
        // to this request.
        sb.append( realParams.uid );
        sb.append( SdkPrefs.getChannelId() );

        return sb.toString();
    }


}
