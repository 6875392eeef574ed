package com.synoro.headmaster;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Base of the tests of the side screens: their question, the requests sent, the way in. */
public abstract class ServedTest extends AppTest {

    /** The request line of the next request to that path that reached the server (skipping others). */
    public String sentTo(String path) throws InterruptedException {
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (request.getRequestLine().contains(path)) return request.getRequestLine();
        }
        throw new AssertionError("nothing sent to " + path);
    }

    /** A three-choice question whose answer is "Paris"; its explanation null or a text. */
    public static String question(int id, String explanation) {
        return question(id, 5, "Capital of France " + id + "?", explanation, "Paris", "Rome", "Oslo");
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

    public static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
