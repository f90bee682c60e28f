/*
 * Signs order requests by adding doid, dsid, uid and uname from the request after the common
 * signature source. params must be an OrderIndexParams, or the cast throws ClassCastException.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.OrderIndexParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class DocParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    	OrderIndexParams realParams = (OrderIndexParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.deviceId );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
        sb.append( SdkPrefs.getChannelId() );
        
        // The request fields come after the channel id, and changing their order changes the
        // resulting sign.
        sb.append( realParams.doid );
        sb.append( realParams.dsid );
        sb.append( realParams.uid );
        sb.append( realParams.uname );

        return sb.toString();
    }


}
