/*
 * Drives the Home and category screens as a user does. Each screen is reached from Splash, the
 * test taps its views, and the next screen is read from the intent it starts. Category lists come
 * from MockWebServer routes set up with serve. In the failure test a delayed 500 answer keeps the
 * loader visible before the error toast. Mode choice is checked both in SharedPref and in the
 * intent's mode extra.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Utils.SharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

public class HomeAndCategoriesTest extends QuizSteps {

    @Test
    public void homeStoresTheModeAndOpensEachScreen() throws Exception {
        HomeActivity home = home();
        SharedPref prefs = SharedPref.getPreferences(home);

        home.btnPractice.performClick();
        // Practice stores "practice" as the mode and passes the same word in the intent.
        assertEquals("practice", prefs.getStringData("mode", ""));
        assertEquals("practice", started(home, CategoriesActivity.class).getStringExtra("mode"));
        home.btnTest.performClick();
        // Test mode is stored as the test_mode string resource, while the intent carries "test".
        assertEquals(home.getString(R.string.test_mode), prefs.getStringData("mode", ""));
        assertEquals("test", started(home, CategoriesActivity.class).getStringExtra("mode"));

        home.btnQuestionOfTheDay.performClick();
        started(home, QuestionOfTheDayActivity.class);
        home.btnScores.performClick();
        started(home, ScoresActivity.class);
        home.btnSettings.performClick();
        started(home, SettingActivity.class);

        // The search key is trimmed before it is passed on; an empty field opens nothing and shows
        // the no_search_text toast.
        home.etSearch.setText(" capital ");
        home.btnSearch.performClick();
        assertEquals("capital", started(home, SearchQuestionActivity.class).getStringExtra("key"));
        home.etSearch.setText("");
        home.btnSearch.performClick();
        assertEquals(home.getString(R.string.no_search_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesThenSubCategoriesOpenTheQuizWithTheCategory() throws Exception {
        // The top list is served at categories/all and the children of id 10 at categories/10/all;
        // Chemistry is marked quick "1".
        serve("categories/all", list(category(9, 0, "History", "1", "0"), category(10, 0, "Science", "1", "0")));
        serve("categories/10/all", list(category(11, 10, "Physics", "1", "0"), category(12, 10, "Chemistry", "1", "1")));
        HomeActivity home = home();
        home.btnPractice.performClick();
        CategoriesActivity categories = follow(home, CategoriesActivity.class);

        // Row 1 is Science, id 10, so the sub screen loads that id's children.
        clickRow(categories.listCategories, 1);
        assertEquals("Science", ((TextView) categories.listCategories.getChildAt(1)).getText().toString());
        SubCategoriesActivity sub = follow(categories, SubCategoriesActivity.class);
        assertEquals(10, sub.categoryId);

        clickRow(sub.listCategories, 1);
        assertEquals(2, sub.listCategories.getCount());
        Intent quiz = started(sub, QuestionActivity.class);
        // The chosen category travels as JSON in the data extra and is parsed back with Gson to
        // check id, title and quick flag.
        Category chosen = new Gson().fromJson(quiz.getStringExtra("data"), Category.class);
        assertEquals(Integer.valueOf(12), chosen.getId());
        assertEquals("Chemistry", chosen.getTitle());
        assertEquals("1", chosen.getQuick());
    }

    @Test
    public void listScreensShowTheLoaderThenAToastWhenTheCallFailsOrOffline() throws Exception {
        // The 300 ms header delay keeps the call open long enough to see the loader before the 500
        // arrives.
        routes.put("categories/all", new MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        HomeActivity home = home();
        home.btnPractice.performClick();
        CategoriesActivity categories = follow(home, CategoriesActivity.class);
        assertEquals(View.VISIBLE, categories.loader.getVisibility());
        idleUntil(() -> categories.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, categories.loader.getVisibility());
        // A failed call leaves no adapter set and hides the loader.
        assertEquals(null, categories.listCategories.getAdapter());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the offline toast and sends nothing; the request
        // count is compared after 300 ms of idling to show it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int requests = server.getRequestCount();
        home.btnTest.performClick();
        follow(home, CategoriesActivity.class);
        assertEquals(home.getString(R.string.no_internet_toast), ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(requests, server.getRequestCount());
    }
}
