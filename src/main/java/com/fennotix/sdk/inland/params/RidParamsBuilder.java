/*
 * Signs conversion-report requests by adding the request's rid after the channel id in the common
 * signature source. params must be a ReportConversionParams, or the cast fails.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.ReportConversionParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class RidParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    		ReportConversionParams realParams = (ReportConversionParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.deviceId );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
        sb.append( SdkPrefs.getChannelId() );
        // Because rid is appended last, a different rid gives a different MD5 sign for the same
        // device and time.
        sb.append( realParams.rid );

        return sb.toString();
    }


}
