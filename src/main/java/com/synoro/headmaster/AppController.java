package com.synoro.headmaster;

import android.app.Application;

import com.synoro.headmaster.Utils.AnalyticsTrackers;

/**
 * The application class named in the manifest. It initializes the analytics trackers once, when
 * the app starts, and creates the APP tracker.
 */
public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }
}
