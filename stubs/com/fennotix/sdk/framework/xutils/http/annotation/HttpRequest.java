// Stand-in for the maker's framework library (not in this repository): marks a RequestParams class with its URL and params builder.
package com.fennotix.sdk.framework.xutils.http.annotation;

import com.fennotix.sdk.framework.xutils.http.app.DefaultParamsBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
    String url();

    Class<? extends DefaultParamsBuilder> builder();
}
