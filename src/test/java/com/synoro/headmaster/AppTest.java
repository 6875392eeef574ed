package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.GsonBuilder;
import com.synoro.headmaster.Database.AppDatabase;
import com.synoro.headmaster.Database.DatabaseCall;
import com.synoro.headmaster.Model.Score;
import com.synoro.headmaster.Utils.AnalyticsTrackers;
import com.synoro.headmaster.Utils.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Base of the app's tests: the quiz server is a MockWebServer reached through the JVM proxy
 * setting, as the stand-in server is in a run, and the app's singletons start afresh each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public MockWebServer server;
    /** The server's answers once serve() is called: by the first key the request line holds; others 404. */
    public final Map<String, MockResponse> routes = new LinkedHashMap<>();
    /** The served answers wait for this (5 s at most): a test counts it down once it has tapped on the loading screen. */
    public CountDownLatch held = new CountDownLatch(0);

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void resetApp() throws Exception {
        // Lets ButterKnife's debounce (a static flag, set again by a post) clear before the next test.
        ShadowLooper.idleMainLooper();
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
            // OkHttp names a call's thread after its URL while the call runs: wait for the answer.
            for (int i = 0; i < 250 && Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(thread -> thread.getName().startsWith("OkHttp http")); i++) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (network answers take real time). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle(100);
        assertTrue(condition.getAsBoolean());
    }

    /** The intent the given screen started last, after checking which screen it opens. */
    public static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one started last, as the system would, and checks which it is. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Splash, then "Let's start": the Home screen as a user reaches it. */
    public static HomeActivity home() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.btnLetsStart).performClick();
        return follow(splash, HomeActivity.class);
    }

    public static void clickRow(ListView listView, int row) throws InterruptedException {
        idleUntil(() -> listView.getAdapter() != null);
        shadowOf(listView).populateItems();
        listView.performItemClick(listView.getChildAt(row), row, row);
    }

    public static RadioButton choice(List<RadioButton> buttons, String text) {
        for (RadioButton button : buttons) if (button.getText().toString().equals(text)) return button;
        throw new AssertionError("no choice " + text);
    }

    static AppDatabase db() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    /** Saves a best score, as a finished test round does. */
    static void save(String categoryName, float best) {
        Score score = new Score();
        score.setCategoryName(categoryName);
        score.setScore(best);
        DatabaseCall.addScoreData(db(), score);
    }

    /** Answers a request whose line holds answers[i] with answers[i + 1] (digits only: that status). */
    public void serve(String... answers) {
        for (int i = 0; i < answers.length; i += 2) {
            String answer = answers[i + 1];
            routes.put(answers[i], answer.matches("\\d+") ? new MockResponse().setResponseCode(Integer.parseInt(answer))
                    : new MockResponse().setBody(answer));
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                held.await(5, TimeUnit.SECONDS);
                for (Map.Entry<String, MockResponse> route : routes.entrySet()) {
                    if (request.getRequestLine().contains(route.getKey())) return route.getValue();
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    static String list(String... items) {
        return "[" + String.join(",", items) + "]";
    }

    static String json(Map<String, Object> fields) {
        return new GsonBuilder().serializeNulls().create().toJson(fields);
    }

    static String category(int id, int parentId, String title, String status, String quick) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("parent_id", parentId);
        c.put("title", title);
        c.put("thumbnail", null);
        c.put("status", status);
        c.put("quick", quick);
        c.put("limit_questions", null);
        return json(c);
    }

    /** A question whose right answer is its first choice. */
    static String question(int id, int categoryId, String title, String explanation, String... choices) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", id);
        q.put("category_id", categoryId);
        q.put("title", title);
        q.put("choice_a", choices[0]);
        q.put("choice_b", choices[1]);
        q.put("choice_c", choices.length > 2 ? choices[2] : null);
        q.put("choice_d", choices.length > 3 ? choices[3] : null);
        q.put("answer", choices[0]);
        q.put("explanation", explanation);
        q.put("thumbnail", null);
        q.put("number_of_answer", choices.length);
        return json(q);
    }
}
