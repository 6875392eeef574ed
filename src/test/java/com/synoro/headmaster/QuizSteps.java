package com.synoro.headmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared steps of the quiz tests: the server's answers by path, the JSON the server sends, the
 * way from SplashActivity to a quiz, and the host's media info for the quiz sounds.
 */
public abstract class QuizSteps extends AppTest {
    static final String API = "http://quiz-server.example/headmaster/api/";

    /** Answers by path after ".../api/"; a path not given answers 404. */
    public final Map<String, MockResponse> routes = new HashMap<>();
    /** Every sound source the app asked MediaPlayer for. */
    public final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void serveAndPlay() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestLine().split(" ")[1].replace(API, "");
                MockResponse response = routes.get(path);
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        // The looping quiz music outlasts every test: Robolectric loops a short looping sound
        // without moving its clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(ds.equals(sound(R.raw.quiz_music)) ? 600_000 : 400, 0);
        });
        serve("categories/all", list(category(10, 0, "Science", "0")));
    }

    /** Lets ButterKnife's debounce (a static flag, set again by a post) clear before the next test. */
    @After
    public void clearDebounce() {
        ShadowLooper.idleMainLooper();
    }

    public void serve(String path, String json) {
        routes.put(path, new MockResponse().setBody(json));
    }

    static String list(String... items) {
        return "[" + String.join(",", items) + "]";
    }

    static String json(Map<String, Object> fields) {
        return new GsonBuilder().serializeNulls().create().toJson(fields);
    }

    static String category(int id, int parentId, String title, String quick) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("parent_id", parentId);
        c.put("title", title);
        c.put("thumbnail", null);
        c.put("status", "1");
        c.put("quick", quick);
        c.put("limit_questions", null);
        return json(c);
    }

    /** A question whose right answer is its first choice. */
    static String question(int id, String title, String explanation, String... choices) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", id);
        q.put("category_id", 11);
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

    /** Runs the main looper until the condition holds (network answers take real time). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) idle(100);
        assertTrue(condition.getAsBoolean());
    }

    public static void clickRow(ListView listView, int row) throws InterruptedException {
        idleUntil(() -> listView.getAdapter() != null);
        shadowOf(listView).populateItems();
        listView.performItemClick(listView.getChildAt(row), row, row);
    }

    public static HomeActivity home() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.btnLetsStart).performClick();
        return follow(splash, HomeActivity.class);
    }

    /** Home's mode button, then the first main category: its sub-categories. */
    public static SubCategoriesActivity subCategories(HomeActivity home, int modeButton) throws InterruptedException {
        home.findViewById(modeButton).performClick();
        CategoriesActivity categories = follow(home, CategoriesActivity.class);
        clickRow(categories.listCategories, 0);
        SubCategoriesActivity sub = follow(categories, SubCategoriesActivity.class);
        idleUntil(() -> sub.listCategories.getAdapter() != null);
        return sub;
    }

    /** Taps a sub-category and waits for its first question to show. */
    public static QuestionActivity quiz(SubCategoriesActivity sub, int row) throws InterruptedException {
        clickRow(sub.listCategories, row);
        QuestionActivity q = follow(sub, QuestionActivity.class);
        idleUntil(() -> q.questions != null);
        return q;
    }

    public static RadioButton choice(QuestionActivity q, String text) {
        for (RadioButton button : q.answerButtons) {
            if (button.getText().toString().equals(text)) return button;
        }
        throw new AssertionError("no answer " + text);
    }

    public static String shown(QuestionActivity q) {
        return q.tvQuestion.getText() + " " + q.tvQuestionCount.getText();
    }

    static DataSource sound(int rawId) {
        return DataSource.toDataSource("android.resource://com.synoro.headmaster/" + rawId);
    }
}
