/*
 * Stand-in for the mPaaS framework's MicroApplicationContext (host app, not available here):
 * the host's service registry (by interface name), its app registry and app start, and the
 * top activity tracked from the activity lifecycle.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroApplicationContext {

    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, Class<? extends MicroApplication>> appClasses = new HashMap<>();
    private final Map<String, MicroApplication> runningApps = new HashMap<>();
    /** Target ids of the starts of apps not registered here (apps of the host). */
    private final List<String> startedApps = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    /** Called by the host Application on each onCreate: a new process for the apps and activities. */
    public void attach(Application app) {
        runningApps.clear();
        startedApps.clear();
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    private void moveToTop(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public WeakReference<Activity> getTopActivity() {
        synchronized (activities) {
            return new WeakReference<>(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        }
    }

    public synchronized void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String interfaceName) {
        return (T) services.get(interfaceName);
    }

    public <T> T getExtServiceByInterface(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }

    public synchronized void registerApp(String appId, Class<? extends MicroApplication> appClass) {
        appClasses.put(appId, appClass);
    }

    public void startApp(String sourceAppId, String targetAppId, Bundle params) {
        Class<? extends MicroApplication> appClass;
        MicroApplication app;
        synchronized (this) {
            appClass = appClasses.get(targetAppId);
            app = runningApps.get(targetAppId);
            if (appClass == null) {
                startedApps.add(targetAppId);
                return;
            }
        }
        if (app != null) {
            app.onRestart(params);
            return;
        }
        try {
            app = appClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create app " + targetAppId, e);
        }
        synchronized (this) {
            runningApps.put(targetAppId, app);
        }
        app.onCreate(params);
        app.onStart();
    }

    public synchronized List<String> getStartedApps() {
        return new ArrayList<>(startedApps);
    }

    public void startActivity(MicroApplication app, Intent intent) {
        getTopActivity().get().startActivity(intent);
    }
}
