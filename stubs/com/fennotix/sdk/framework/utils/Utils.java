// Stand-in for the maker's framework library (not in this repository): holds the application the static utils use.
package com.fennotix.sdk.framework.utils;

import android.app.Application;

public class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Utils.init(Application) was not called", e);
            }
            if (app == null) {
                throw new IllegalStateException("Utils.init(Application) was not called");
            }
        }
        return app;
    }
}
