package com.synoro.headmaster;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Base of the tests of the side screens: the server's answers by request line, its JSON, the way in. */
public abstract class ServedTest extends AppTest {

    /** Answers a request whose line holds routes[i] with routes[i + 1] (digits only: that status); others 404. */
    public void serve(final String... routes) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (int i = 0; i < routes.length; i += 2) {
                    if (request.getRequestLine().contains(routes[i])) {
                        return routes[i + 1].matches("\\d+") ? new MockResponse().setResponseCode(Integer.parseInt(routes[i + 1]))
                                : new MockResponse().setBody(routes[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /** The request line of the next request to that path that reached the server (skipping others). */
    public String sentTo(String path) throws InterruptedException {
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (request.getRequestLine().contains(path)) return request.getRequestLine();
        }
        throw new AssertionError("nothing sent to " + path);
    }

    /** A three-choice question whose answer is "Paris"; its explanation null or a text. */
    public static String question(int id, String explanation) {
        return "{\"id\":" + id + ",\"category_id\":5,\"title\":\"Capital of France " + id + "?\",\"choice_a\":\"Paris\","
                + "\"choice_b\":\"Rome\",\"choice_c\":\"Oslo\",\"choice_d\":null,\"answer\":\"Paris\",\"explanation\":"
                + (explanation == null ? null : "\"" + explanation + "\"") + ",\"thumbnail\":null,\"number_of_answer\":3}";
    }

    public static String category(int id, String title, String status) {
        return "{\"id\":" + id + ",\"parent_id\":0,\"title\":\"" + title + "\",\"thumbnail\":null,\"status\":\"" + status
                + "\",\"quick\":\"0\",\"limit_questions\":null}";
    }

    /** Splash, then "Let's start": the Home screen as a user reaches it. */
    public static HomeActivity home() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        return open(splash, R.id.btnLetsStart, HomeActivity.class);
    }

    /** Clicks the view with that id and opens the screen it starts. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    /** Home's search for the key, then a tap on the first result, whose question the server has loaded. */
    public static SearchedQuestionActivity firstResult(String key) throws Exception {
        HomeActivity home = home();
        home.etSearch.setText(key);
        SearchQuestionActivity search = open(home, R.id.btnSearch, SearchQuestionActivity.class);
        idle(200);
        search.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchedQuestionActivity result = follow(search, SearchedQuestionActivity.class);
        idle(200);
        return result;
    }

    /** The preference with that key on the settings screen. */
    public static Preference setting(SettingActivity settings, String key) {
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentByTag("settings_screen")).findPreference(key);
    }

    public static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    public static RadioButton choice(List<RadioButton> buttons, String text) {
        for (RadioButton button : buttons) if (button.getText().toString().equals(text)) return button;
        throw new AssertionError("no choice " + text);
    }

    public static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
