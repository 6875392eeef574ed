/*
 * Holds one analytics tracker per target for the whole app. initialize must be called exactly once
 * before getInstance, which throws otherwise, and a second initialize also throws. get creates a
 * target's tracker from the R.xml.app_tracker configuration on the first request and caches it in
 * the map, so later calls return the same object.
 */
package com.synoro.headmaster.Utils;

import android.content.Context;

import com.synoro.headmaster.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to access the Google Analytics Trackers throughout the application.
 */
public final class AnalyticsTrackers {
    public static AnalyticsTrackers instance;

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        instance = new AnalyticsTrackers(context);
    }

    public final Context appContext;

    public enum Target {
        APP
    }

    public final Map<Target, Tracker> trackers = new HashMap<>();

    public AnalyticsTrackers(Context context) {
        // Keeping the application context lets trackers outlive the component that called
        // initialize.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking for the same target cannot both create and store a
     * tracker.
     */
    public synchronized Tracker get(Target target) {
        if (!trackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
                    trackers.put(target, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return trackers.get(target);
    }
}
