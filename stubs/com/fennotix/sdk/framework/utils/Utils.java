// Stand-in for the maker's framework library (not in this repository): holds the application the static utils use.
package com.fennotix.sdk.framework.utils;

import android.app.Application;

public class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
