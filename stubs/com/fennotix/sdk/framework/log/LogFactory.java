// Stand-in for the maker's framework library (not in this repository): hands out tagged loggers.
package com.fennotix.sdk.framework.log;

public class LogFactory {

    public static TNLog getLog(String tag, boolean enabled) {
        return new TNLog(tag, enabled);
    }
}
