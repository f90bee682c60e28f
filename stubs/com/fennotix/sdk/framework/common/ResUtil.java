// Stand-in for the maker's framework library (not in this repository): looks up the app's resource ids by name.
package com.fennotix.sdk.framework.common;

import android.content.Context;

public class ResUtil {

    public static int getLayoutID(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getID(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getStringID(String name, Context context) {
        return getIdentifier(name, "string", context);
    }

    public static int getDrawableID(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }

    public static int getStyleID(String name, Context context) {
        return getIdentifier(name, "style", context);
    }

    private static int getIdentifier(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
