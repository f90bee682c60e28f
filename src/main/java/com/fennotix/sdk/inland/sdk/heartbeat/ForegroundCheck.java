package com.fennotix.sdk.inland.sdk.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundCheck implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "ForegroundCheck";

    public static final long DELAY_MILLIS = 500;   // timing tolerance for detecting background transition

    private static ForegroundCheck instance;

    /**
     * Initialise the singleton. This is optional as the singleton will be initialised when first obtained
     * provided one of the getInstance() methods has been called beforehand
     */
    public static ForegroundCheck init(Application app) {
        if (instance == null) {
            instance = new ForegroundCheck();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Obtain the single instance, initialising it with the given Application if necessary
     */
    public static ForegroundCheck getInstance(Application app) {
        if (instance == null) {
            init(app);
        }
        return instance;
    }

    /**
     * Obtain the single instance, allowing the Application to be obtained if necessary
     */
    public static ForegroundCheck getInstanceFromContext(Context context) {
        if (instance == null) {
            final Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application)appContext);
            }
            else {
                throw new IllegalStateException("AppForegroundCheck is not initialised and cannot obtain the Application object");
            }
        }
        return instance;
    }

    /**
     * Obtain the single instance - it is assumed this is only invoked after initialisation
     */
    public static ForegroundCheck requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppForegroundCheck is not initialised - invoke " +
                "at least once with parameterised init/get");
        }
        return instance;
    }

    List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    boolean inForeground = false;
    boolean paused = true;
    private Handler handler = new Handler();
    private Runnable pendingCheck;

    /**
     * Its not possible to detect a transition to background via activity lifecycle, so instead check if
     * paused for a short period before declaring background. This method handles resuming after a pause less than the
     * timing tolerance.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;

        if (pendingCheck != null) handler.removeCallbacks(pendingCheck);

        if (wasBackground) {
            Log.i(TAG, "went foreground");
            for (Listener listener : listeners) {
                try {
                    listener.onBecameForeground();
                } catch (Exception exc) {
                    Log.e(TAG, "Listener threw exception!", exc);
                }
            }
        } else {
            Log.i(TAG, "still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingCheck != null) handler.removeCallbacks(pendingCheck);

        handler.postDelayed(pendingCheck = new Runnable() {
            @Override
            public void run() {
                if (inForeground && paused) {
                    inForeground = false;
                    Log.i(TAG, "went background");
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception exc) {
                            Log.e(TAG, "Listener threw exception!", exc);
                        }
                    }
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, DELAY_MILLIS);


    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    public boolean isForeground() {
        return inForeground;
    }

    public boolean isBackground() {
        return !inForeground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        public void onBecameBackground();
        public void onBecameForeground();
    }
}
