/*
 * Adds the shared request parameters and an MD5 signature to HTTP requests built through the
 * xutils params framework. The constructor reads app, channel and device values once from
 * SdkPrefs, the current activity and Dev, so all requests built with one instance share the same
 * timestamp. buildParams adds those values as parameters, and buildSign hashes the string from
 * buildSignSource. Subclasses override buildSignSource to add request-specific fields.
 */
package com.fennotix.sdk.inland.params;

import com.fennotix.sdk.framework.common.Dev;
import com.fennotix.sdk.framework.utils.AppUtils;
import com.fennotix.sdk.framework.utils.EncryptUtils;
import com.fennotix.sdk.framework.xutils.http.RequestParams;
import com.fennotix.sdk.framework.xutils.http.annotation.HttpRequest;
import com.fennotix.sdk.framework.xutils.http.app.DefaultParamsBuilder;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class CommonParamsBuilder extends DefaultParamsBuilder {

    protected String appId;
    protected String groupId;
    protected String referrer;

    protected String deviceId;
    
    protected String macAddress;
    protected String deviceImei;
    protected String appVersion;
    protected String sdkVersion;
    protected String timestamp;

    /**
     * SdkApiImpl.getCurrentActivity() must not be null here, because getPackageName is called on
     * its result directly.
     */
    public CommonParamsBuilder() {
        super();
        
        appId      		= SdkPrefs.getVariant();
        groupId    		= SdkPrefs.getAppKey();
        referrer   		= SdkPrefs.getChannel();
        
        appVersion 		= AppUtils.getAppVersionName( SdkApiImpl.getCurrentActivity().getPackageName() ); 
        sdkVersion     	= "3.1.2";
        // Whole seconds since the epoch; for example, 1700000000123 ms becomes "1700000000".
        timestamp  		= String.valueOf( System.currentTimeMillis() / 1000 );
        
        deviceId   		= SdkPrefs.getSdkDuid();
        macAddress 		= Dev.getMacAddress( SdkApiImpl.getCurrentActivity() );
        deviceImei 		= Dev.getPhoneIMEI( SdkApiImpl.getCurrentActivity() );
     
    }

    /**
     * Joins the fields in a fixed order with no separator, and the signature depends on that
     * order. params is not read here, but subclasses cast it to read request fields.
     */
    protected String buildSignSource(RequestParams params) {
    	// pid gid refer duid version sdkver time ch
        StringBuffer sb = new StringBuffer();
        sb.append( this.appId );
        sb.append( this.groupId );
        sb.append( this.referrer );
        sb.append( this.deviceId );
        sb.append( this.appVersion );
        sb.append( this.sdkVersion);
        sb.append( this.timestamp );
        sb.append( SdkPrefs.getChannelId() );
        
        return sb.toString();
    }
   
    
    @Override
    public void buildParams(RequestParams params) throws Throwable {
    														
    	params.addParameter("pid", this.appId);
        params.addParameter("gid", this.groupId);
        
        params.addParameter("refer", this.referrer);
   
        params.addParameter("version", this.appVersion); // app版本
        params.addParameter("sdkver", this.sdkVersion); // SDK版本
        params.addParameter("time", this.timestamp); // 时间戳
       
        params.addParameter("duid", this.deviceId);
        
        params.addParameter("mac", this.macAddress);
        params.addParameter("imei", this.deviceImei);
        
        params.addParameter("idfa","");
        params.addParameter("idfv","");
    }

    @Override
    public void buildSign(RequestParams params, String[] signs) throws Throwable {
        // The sign is the lowercase hex MD5 of buildSignSource's string; mac and imei are sent as
        // parameters but are not part of it.
        params.addParameter("sign", EncryptUtils.encryptMD5ToString(buildSignSource(params)).toLowerCase() );
    }

    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable {
        // Uses the annotation's url as-is, with no parameters appended here.
        return httpRequest.url();
    }

}
