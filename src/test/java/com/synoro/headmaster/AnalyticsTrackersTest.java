/*
 * Checks the AnalyticsTrackers singleton that the splash screen starts: one cached app tracker, a
 * refused second start, and a getInstance that throws before any start. AppTest's reset sets
 * instance to null after each test, so each test begins unstarted.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.analytics.Tracker;
import com.synoro.headmaster.Utils.AnalyticsTrackers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AnalyticsTrackersTest extends AppTest {

    @Test
    public void theAppStartsTheTrackersAndGivesOneAppTracker() {
        // Setting up the splash screen is what starts the singleton, so getInstance succeeds
        // afterwards.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        AnalyticsTrackers trackers = AnalyticsTrackers.getInstance();
        Tracker made = trackers.trackers.get(AnalyticsTrackers.Target.APP);
        assertSame(made, trackers.get(AnalyticsTrackers.Target.APP));
        assertSame(made, trackers.get(AnalyticsTrackers.Target.APP));
        // The tracker is built from the app_tracker XML config and the application context, not
        // the activity.
        assertEquals(R.xml.app_tracker, made.configResId);
        assertSame(RuntimeEnvironment.getApplication(), made.context);

        // Once only: a second start is refused, and the first stays.
        assertThrows(IllegalStateException.class, () -> AnalyticsTrackers.initialize(splash));
        assertSame(trackers, AnalyticsTrackers.getInstance());
    }

    @Test
    public void getInstanceBeforeInitializeThrows() {
        AnalyticsTrackers.instance = null;
        assertThrows(IllegalStateException.class, AnalyticsTrackers::getInstance);
    }
}
