// Stand-in for the maker's framework library (not in this repository): process-wide event bus that delivers each
// posted object on the main thread to the @BusReceiver methods of registered objects whose parameter accepts it.
package com.fennotix.sdk.framework.xbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fennotix.sdk.framework.xbus.annotation.BusReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Bus {

    public enum EventMode {
        Main
    }

    private static final String TAG = "Bus";
    private static final Bus INSTANCE = new Bus();

    private final List<Object> receivers = new ArrayList<>();

    public static Bus getDefault() {
        return INSTANCE;
    }

    public void register(Object target) {
        if (target == null) {
            return;
        }
        synchronized (receivers) {
            if (!isRegistered(target)) {
                receivers.add(target);
            }
        }
    }

    public void unregister(Object target) {
        synchronized (receivers) {
            for (int i = 0; i < receivers.size(); i++) {
                if (receivers.get(i) == target) {
                    receivers.remove(i);
                    return;
                }
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    private boolean isRegistered(Object target) {
        synchronized (receivers) {
            for (Object o : receivers) {
                if (o == target) {
                    return true;
                }
            }
            return false;
        }
    }

    private void dispatch(Object event) {
        List<Object> snapshot;
        synchronized (receivers) {
            snapshot = new ArrayList<>(receivers);
        }
        for (Object target : snapshot) {
            for (Method method : target.getClass().getMethods()) {
                if (method.getAnnotation(BusReceiver.class) == null
                        || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    continue;
                }
                if (!isRegistered(target)) {
                    break;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target, event);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "receiver " + method + " failed on " + event, e.getCause());
                } catch (Exception e) {
                    Log.e(TAG, "cannot deliver " + event + " to " + method, e);
                }
            }
        }
    }
}
