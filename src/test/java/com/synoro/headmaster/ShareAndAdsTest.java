/*
 * Tests the share and settings menu items and the Facebook ads around the quiz and scores screens.
 * share taps the menu item and a dialog button, and returns the ACTION_SEND intent wrapped in the
 * chooser that follows. The ad tests check the banner view and its height, read the logged ad
 * failures through lastLog and ShadowLog, and check that going offline leaves the banner out.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class ShareAndAdsTest extends AppTest {
    /**
     * The store page that the tests expect at the end of shared text.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.synoro.headmaster";

    static ScoresActivity openScores(HomeActivity home) {
        home.findViewById(R.id.btnScores).performClick();
        return follow(home, ScoresActivity.class);
    }

    /** Taps the share menu item, then one button of its dialog; gives the ACTION_SEND inside the chooser. */
    static Intent share(Activity activity, DialogAction button) {
        shadowOf(activity).clickMenuItem(R.id.share);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
        // The chooser wraps the real send intent in EXTRA_INTENT; both actions are asserted before
        // the inner one is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    static String lastLog(String tag) {
        // Returns the most recent message under that tag; with no log for it, get(-1) throws
        // IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void scoresMenuSharesThroughFacebookOrOtherAppsAndOpensSettings() {
        ScoresActivity scores = openScores(home());

        // The positive button (the Facebook route) must send text naming the app and holding the
        // store page.
        String facebook = share(scores, DialogAction.POSITIVE).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(facebook, facebook.contains("Headmaster MCQs") && facebook.contains(STORE));

        // The negative button (other apps) adds a subject, and its text ends with "Others." and a
        // blank line before the store page.
        Intent other = share(scores, DialogAction.NEGATIVE);
        assertEquals("Headmaster MCQs", other.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(other.getStringExtra(Intent.EXTRA_TEXT).endsWith("Others.\n\n" + STORE));

        shadowOf(scores).clickMenuItem(R.id.settings);
        started(scores, SettingActivity.class);
    }

    @Test
    public void quizScreenShowsTheBannerAndLoadsFullAndRewardedAdsThatReportNoFill() throws Exception {
        // Serves one main category, one sub-category and a two-choice question, so the quiz opens
        // at row 0.
        serve("categories/all", list(category(1, 0, "Main", "1", "0")),
                "categories/1/all", list(category(4, 0, "Capitals", "1", "0")),
                "category/4/questions", list(question(7, 4, "Capital of France?", null, "Paris", "Rome")));

        QuestionActivity quiz = QuizSteps.quiz(QuizSteps.subCategories(home(), R.id.btnPractice), 0);
        idle(500);

        ViewGroup banner = quiz.findViewById(R.id.fb_banner_container);
        // The AdView must be the last child of the banner container.
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
        // The banner is a 50 dp strip below the question, which stays on screen.
        assertEquals(Math.round(50 * quiz.getResources().getDisplayMetrics().density), banner.getHeight());
        // getGlobalVisibleRect returns true only while part of the view is on screen, so the
        // banner must not push the question off.
        assertTrue(quiz.tvQuestion.getGlobalVisibleRect(new Rect()));

        // onCreate loads the rewarded video, which reports no fill.
        assertTrue(ShadowLog.getLogsForTag("QuestionActivity").stream()
                .anyMatch(log -> log.msg.startsWith("Rewarded video ad failed to load")));

        // Settings loads the full-screen ad before opening SettingActivity.
        shadowOf(quiz).clickMenuItem(R.id.settings);
        started(quiz, SettingActivity.class);
        idle(100);
        // The full-screen ad's failure is logged under "Facebook" after the settings tap.
        assertTrue(lastLog("Facebook").startsWith("Ad failed to load"));

        // The quiz screen's share menu works as the Scores one does.
        assertTrue(share(quiz, DialogAction.NEGATIVE).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void offlineNoBannerIsAddedAndLeavingStillAsksForTheFullAd() throws Exception {
        HomeActivity home = home();
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        ScoresActivity scores = openScores(home);

        // With no network the container gets no banner child at all.
        assertEquals(0, ((ViewGroup) scores.findViewById(R.id.fb_banner_container)).getChildCount());
        scores.onBackPressed();
        idle(100);
        // Back still finishes the screen and still asks for the full-screen ad, whose failure is
        // logged.
        assertTrue(scores.isFinishing());
        assertTrue(lastLog("Facebook").startsWith("Ad failed to load"));
    }
}
