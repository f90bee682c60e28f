// Stand-in for the maker's framework library (not in this repository): a tagged logger that can be switched off.
package com.fennotix.sdk.framework.log;

import android.util.Log;

public class TNLog {

    private final String tag;
    private final boolean enabled;

    TNLog(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public void print(String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
