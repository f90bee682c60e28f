// Stand-in for the maker's framework library (not in this repository): converts dp to pixels.
package com.fennotix.sdk.framework.utils;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
