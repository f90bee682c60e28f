/*
 * Builds the common parameters without the device id. duid is removed after the shared parameters
 * are added, and it is left out of the signature source.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class NoDuidParamsBuilder extends CommonParamsBuilder {

    @Override
    protected String buildSignSource(RequestParams params) {
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
        sb.append( SdkPrefs.getChannelId() );
        return sb.toString();
    }

	@Override
	public void buildParams(RequestParams params) throws Throwable {
		super.buildParams(params);
		// This must run after super.buildParams, so that the duid added there is taken back out.
		params.removeParameter("duid");
	}
}
