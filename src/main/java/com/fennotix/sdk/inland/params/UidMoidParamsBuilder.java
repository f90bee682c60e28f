/*
 * Signs spay order requests with a shorter source: appId, groupId, referrer and timestamp, then
 * the channel id, uid and moid. params must be a SpayOrderParams, or the cast fails.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.SpayOrderParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class UidMoidParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    		SpayOrderParams realParams = (SpayOrderParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        // deviceId, appVersion and sdkVersion are left out of this signature.
        sb.append( this.timestamp );

        sb.append( SdkPrefs.getChannelId() );
       sb.append( realParams.uid );
       sb.append( realParams.moid );
        return sb.toString();
    }


}
