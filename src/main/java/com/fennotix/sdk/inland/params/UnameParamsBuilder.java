/*
 * Signs requests whose params are a RegLoginCodeParams by adding its uname after the channel id in
 * the common signature source. Any other params type makes the cast throw.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.RegLoginCodeParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class UnameParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    		RegLoginCodeParams realParams = (RegLoginCodeParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.deviceId );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
       
        sb.append( SdkPrefs.getChannelId() );
        // The timestamp is fixed for each builder instance, so the same uname built by a new
        // instance at a later second gives a different sign.
        sb.append( realParams.uname );

        return sb.toString();
    }


}
