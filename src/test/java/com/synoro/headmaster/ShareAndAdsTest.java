package com.synoro.headmaster;

import static com.synoro.headmaster.NetworkCallTest.category;
import static com.synoro.headmaster.NetworkCallTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

public class ShareAndAdsTest extends AppTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.synoro.headmaster";

    static HomeActivity openHome() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.btnLetsStart).performClick();
        return follow(splash, HomeActivity.class);
    }

    static ScoresActivity openScores(HomeActivity home) {
        home.findViewById(R.id.btnScores).performClick();
        return follow(home, ScoresActivity.class);
    }

    /** Taps the share menu item, then one button of its dialog; gives the ACTION_SEND inside the chooser. */
    static Intent share(Activity activity, DialogAction button) {
        shadowOf(activity).clickMenuItem(R.id.share);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    static void assertOpened(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoresMenuSharesThroughFacebookOrOtherAppsAndOpensSettings() {
        ScoresActivity scores = openScores(openHome());

        String facebook = share(scores, DialogAction.POSITIVE).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(facebook, facebook.contains("Headmaster MCQs") && facebook.contains(STORE));

        Intent other = share(scores, DialogAction.NEGATIVE);
        assertEquals("Headmaster MCQs", other.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(other.getStringExtra(Intent.EXTRA_TEXT).endsWith("Others.\n\n" + STORE));

        shadowOf(scores).clickMenuItem(R.id.settings);
        assertOpened(scores, SettingActivity.class);
    }

    @Test
    public void quizScreenShowsTheBannerAndLoadsFullAndRewardedAdsThatReportNoFill() throws Exception {
        Map<String, String> routes = new HashMap<>();
        routes.put("categories/all", "[" + category(1, "Main") + "]");
        routes.put("categories/1/all", "[" + category(4, "Capitals") + "]");
        routes.put("category/4/questions", "[" + question(7, "Capital of France?") + "]");
        NetworkCallTest.serve(server, "HTTP/1.1 200 OK", routes);

        HomeActivity home = openHome();
        home.findViewById(R.id.btnPractice).performClick();
        CategoriesActivity categories = follow(home, CategoriesActivity.class);
        categories = follow(pick(categories), SubCategoriesActivity.class);
        QuestionActivity quiz = follow(pick(categories), QuestionActivity.class);
        idle(500);

        ViewGroup banner = quiz.findViewById(R.id.fb_banner_container);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);

        // onCreate loads the rewarded video, which reports no fill.
        assertTrue(ShadowLog.getLogsForTag("QuestionActivity").stream()
                .anyMatch(log -> log.msg.startsWith("Rewarded video ad failed to load")));

        // Settings loads the full-screen ad before opening SettingActivity.
        shadowOf(quiz).clickMenuItem(R.id.settings);
        assertOpened(quiz, SettingActivity.class);
        idle(100);
        assertTrue(lastLog("Facebook").startsWith("Ad failed to load"));

        // The quiz screen's share menu works as the Scores one does.
        assertTrue(share(quiz, DialogAction.NEGATIVE).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    static Activity pick(CategoriesActivity list) throws Exception {
        for (int i = 0; i < 50 && list.categories == null; i++) idle(100);
        ListView view = list.listCategories;
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        return list;
    }

    @Test
    public void offlineNoBannerIsAddedAndLeavingStillAsksForTheFullAd() throws Exception {
        HomeActivity home = openHome();
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        ScoresActivity scores = openScores(home);

        assertEquals(0, ((ViewGroup) scores.findViewById(R.id.fb_banner_container)).getChildCount());
        scores.onBackPressed();
        idle(100);
        assertTrue(scores.isFinishing());
        assertTrue(lastLog("Facebook").startsWith("Ad failed to load"));
    }
}
