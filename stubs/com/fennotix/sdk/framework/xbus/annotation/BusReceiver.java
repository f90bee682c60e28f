// Stand-in for the maker's framework library (not in this repository): marks a one-argument event receiver method.
package com.fennotix.sdk.framework.xbus.annotation;

import com.fennotix.sdk.framework.xbus.Bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusReceiver {
    Bus.EventMode mode() default Bus.EventMode.Main;
}
