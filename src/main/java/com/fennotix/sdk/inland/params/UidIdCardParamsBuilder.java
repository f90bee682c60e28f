/*
 * Signs ID card requests by adding uid and then id_card_number after the timestamp and before the
 * channel id. params must be an IdCardParams, or the cast fails.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.request.params.IdCardParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class UidIdCardParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
    		IdCardParams realParams = (IdCardParams) params;
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.deviceId );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
        
        // Both request fields come before the channel id, in the same way as
        // SignedUidParamsBuilder.
        sb.append( realParams.uid );
        sb.append( realParams.id_card_number );
        sb.append( SdkPrefs.getChannelId() );

        return sb.toString();
    }


}
