// Stand-in for the maker's framework library (not in this repository): names the parser that turns a reply body into the annotated result class.
package com.fennotix.sdk.framework.xutils.http.annotation;

import com.fennotix.sdk.framework.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {
    Class<? extends ResponseParser> parser();
}
