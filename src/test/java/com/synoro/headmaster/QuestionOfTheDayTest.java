/*
 * Robolectric tests of QuestionOfTheDayActivity, driven by category and question responses from
 * the mock server. They cover showing a question, checking an answer by button colour, the
 * explanation and result dialogs, and leaving before the delayed dialog. They also cover an empty
 * question list, restoring a question that SharedPref says was set an hour earlier, skipping an
 * inactive category, choice visibility across reloads, and the offline dialog. Most tests go
 * through openWith, which serves, opens the screen from home and idles. The others call serve and
 * open themselves when they need the held latch, stored preferences or other questions.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.synoro.headmaster.Utils.SharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

public class QuestionOfTheDayTest extends ServedTest {

    /**
     * Reads the fill colour of a view's background. It throws ClassCastException if the background
     * is not a ColorDrawable, so every assertion using it expects answer buttons to be coloured
     * with plain colours.
     */
    static int background(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Serves the categories given, then two questions (the shown one is the second after a shuffle). */
    QuestionOfTheDayActivity openWith(String categories) throws Exception {
        // Both served questions carry the same explanation, so the explanation check holds
        // whichever of the two the shuffle puts on screen.
        serve("api/categories/all", "[" + categories + "]",
                "api/questions ", "[" + question(1, "Paris is the capital.") + "," + question(2, "Paris is the capital.") + "]");
        QuestionOfTheDayActivity day = open(home(), R.id.btnQuestionOfTheDay, QuestionOfTheDayActivity.class);
        // The 300 ms idle comes before any view is read, so callers see the screen after its load
        // has had time to finish.
        idle(300);
        return day;
    }

    @Test
    public void showsAQuestionChecksTheAnswerExplainsItAndOffersMoreQuestions() throws Exception {
        QuestionOfTheDayActivity day = openWith(category(3, 0, "History", "1", "0") + "," + category(4, 0, "Science", "1", "0"));
        // The check uses startsWith because the title holds the question's id, "Capital of France
        // 1?" or "Capital of France 2?", depending on which question is shown.
        assertTrue(day.tvQuestion.getText().toString().startsWith("Capital of France"));

        day.btnExplanation.performClick();
        assertEquals("Paris is the capital.", latestDialog().getContentView().getText().toString());
        // The negative button closes the explanation dialog before answering, so the next
        // latestDialog call finds the result dialog and not this one.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();

        choice(day.answerButtons, "Rome").performClick();
        // A wrong tap marks "Rome" colorRed and also marks the correct "Paris" colorAccent, so the
        // right answer is revealed.
        assertEquals(day.getResources().getColor(R.color.colorRed), background(choice(day.answerButtons, "Rome")));
        assertEquals(day.getResources().getColor(R.color.colorAccent), background(choice(day.answerButtons, "Paris")));

        // Waits 2100 ms for the result dialog to appear; its positive button leads back to
        // HomeActivity.
        idle(2100);
        MaterialDialog result = latestDialog();
        assertEquals(day.getString(R.string.question_answered), result.getTitleView().getText().toString());
        result.getActionButton(DialogAction.POSITIVE).performClick();
        follow(day, HomeActivity.class);
    }

    @Test
    public void leavingBeforeTheResultDialogShowsNone() throws Exception {
        QuestionOfTheDayActivity day = openWith(category(3, 0, "History", "1", "0"));
        choice(day.answerButtons, "Paris").performClick();
        // Back is pressed before the 2100 ms pass, and the test then expects no dialog at all once
        // the delay has run out.
        day.onBackPressed();
        idle(2100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapsBeforeTheQuestionsLoadDoNothingAndNoQuestionClosesTheScreen() throws Exception {
        // The question list is served empty, "[]", so there is no question to show.
        serve("api/categories/all", list(category(3, 0, "History", "1", "0")), "api/questions ", "[]");
        held = new CountDownLatch(1);
        QuestionOfTheDayActivity day = open(home(), R.id.btnQuestionOfTheDay, QuestionOfTheDayActivity.class);
        // Both taps come after held is set and before it is counted down; the assertions after the
        // idle expect them to have opened no dialog.
        day.btnExplanation.performClick();
        day.rbAnswer1.performClick();
        held.countDown();
        idle(300);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(day.getString(R.string.no_question), ShadowToast.getTextOfLatestToast());
        assertTrue(day.isFinishing());
    }

    @Test
    public void theQuestionSetAnHourAgoIsShownAgainWithItsChoicesShuffled() throws Exception {
        HomeActivity home = home();
        SharedPref prefs = SharedPref.getPreferences(home);
        // The preferences say a category and question 2 were set 3_600_000 ms (one hour) earlier,
        // so the screen is expected to show "Dice 2?" from the four served questions.
        prefs.setLongData("lastSet", System.currentTimeMillis() - 3_600_000);
        prefs.setBoolData("isCategorySet", true);
        prefs.setBoolData("isQuestionSet", true);
        prefs.setIntData("questionId", 2);
        String[] dice = new String[4];
        // Each dice question has a null third choice, which is expected to leave the third button
        // GONE. The other three texts differ, because Set.of throws IllegalArgumentException on
        // duplicates.
        for (int i = 0; i < 4; i++) dice[i] = question(i + 1, 5, "Dice " + (i + 1) + "?", null, "Six", "Five", null, "Four");
        serve("api/categories/all", list(category(3, 0, "History", "1", "0")), "api/questions ", list(dice));
        QuestionOfTheDayActivity day = open(home, R.id.btnQuestionOfTheDay, QuestionOfTheDayActivity.class);
        idle(300);
        assertEquals("Dice 2?", day.tvQuestion.getText().toString());
        assertEquals(View.GONE, day.answerButtons.get(2).getVisibility());
        // The three texts are compared as a set because the choices are shuffled onto the buttons.
        assertEquals(Set.of("Six", "Five", "Four"), Set.of(day.rbAnswer1.getText().toString(),
                day.rbAnswer2.getText().toString(), day.rbAnswer4.getText().toString()));
        // Only the screen's first load asks for the categories again: none is chosen anew.
        int categoryLoads = 0;
        // Drains the server's recorded requests, waiting up to 100 ms for each, until none is
        // left.
        for (RecordedRequest request; (request = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            if (request.getRequestLine().contains("categories/all")) categoryLoads++;
        }
        assertEquals(1, categoryLoads);
    }

    @Test
    public void anInactiveCategoryBeforeActiveOnesIsLeftOut() throws Exception {
        // "Old" (id 1) comes first in the list; the test expects the stored categoryId to be 3 or
        // 4, never 1, and never the default 0 that would mean nothing was stored.
        QuestionOfTheDayActivity day = openWith(category(1, 0, "Old", "0", "0") + "," + category(3, 0, "History", "1", "0") + ","
                + category(4, 0, "Science", "1", "0"));
        int chosen = SharedPref.getPreferences(day).getIntData("categoryId", 0);
        assertTrue("chosen " + chosen, chosen == 3 || chosen == 4);
        assertTrue(day.tvQuestion.getText().toString().startsWith("Capital of France"));
    }

    @Test
    public void aFourChoiceQuestionShownAfterATwoChoiceOneShowsAllItsChoices() throws Exception {
        // Two questions, each with only "Yes" and "No", are served first, so the third answer
        // button starts out GONE.
        String two = question(1, 5, "Two?", null, "Yes", "No");
        serve("api/categories/all", list(category(3, 0, "History", "1", "0")), "api/questions ", list(two, two));
        QuestionOfTheDayActivity day = open(home(), R.id.btnQuestionOfTheDay, QuestionOfTheDayActivity.class);
        idle(300);
        assertEquals(View.GONE, day.answerButtons.get(2).getVisibility());
        String four = question(3, 5, "Strings of a violin?", null, "Four", "Five", "Six", "Three");
        // The four-choice set is served for the loadQuestions call that follows. All four index
        // labels and buttons must then be VISIBLE again, undoing the earlier GONE.
        serve("api/questions ", list(four, four));
        day.loadQuestions();
        idle(300);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, day.indexLabels.get(i).getVisibility());
            assertEquals(View.VISIBLE, day.answerButtons.get(i).getVisibility());
        }
    }

    @Test
    public void offlineItShowsTheNoInternetDialogAndCloseLeaves() throws Exception {
        HomeActivity home = home();
        // A null active network makes the ConnectivityManager report that the device is offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        QuestionOfTheDayActivity day = open(home, R.id.btnQuestionOfTheDay, QuestionOfTheDayActivity.class);
        MaterialDialog offline = latestDialog();
        assertEquals(day.getString(R.string.no_internet_connection), offline.getTitleView().getText().toString());
        offline.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(day.isFinishing());
        // A request count of zero shows that the offline screen fetched nothing before closing.
        assertEquals(0, server.getRequestCount());
    }
}
