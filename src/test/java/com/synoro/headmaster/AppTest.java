package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.synoro.headmaster.Database.AppDatabase;
import com.synoro.headmaster.Utils.AnalyticsTrackers;
import com.synoro.headmaster.Utils.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Base of the app's tests: the quiz server is a MockWebServer reached through the JVM proxy
 * setting, as the stand-in server is in a run, and the app's singletons start afresh each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void resetApp() throws Exception {
        server.shutdown();
        AnalyticsTrackers.instance = null;
        SharedPref.instance = null;
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /**
     * Lets the network threads answer and runs what they post to the main looper (Retrofit's
     * callbacks, Picasso), moving the looper's clock on by the given time.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the screen that the given one started last, as the system would, and checks which it is. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
