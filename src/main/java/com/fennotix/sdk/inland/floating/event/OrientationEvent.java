package com.fennotix.sdk.inland.floating.event;

import android.content.res.Configuration;

/**
 * Bus event: the activity's configuration changed; the ball is placed again for the new one.
 */
public class OrientationEvent {

    private final Configuration configuration;

    public OrientationEvent(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
