/*
 * Tests for the quiz screen in test mode, driven through Robolectric. Each test serves category
 * and question data, opens a round from the home screen, clicks answers and helper buttons, and
 * advances the main looper so timers and post-answer delays run. It then checks the shown
 * question, the score, the sounds played, the result dialog, the best score stored in the database
 * and the progress kept in shared preferences. The @Before setup gives every test the same two
 * subcategories and three questions.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.synoro.headmaster.Database.DatabaseCall;
import com.synoro.headmaster.Utils.CustomCountDownTimer;
import com.synoro.headmaster.Utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class TestQuizTest extends QuizSteps {

    @Before
    public void physics() {
        // Two subcategories under parent 10. Index 0 opens Physics; index 1 opens Quick Physics,
        // which the quick-round test uses.
        serve("categories/10/all", list(category(11, 10, "Physics", "1", "0"), category(12, 10, "Quick Physics", "1", "1")));
        // The tests treat the first answer listed for each question as the right one, e.g.
        // "Newton", "300000 km/s" and "Yes".
        String questions = list(
                question(101, 11, "Unit of force?", null, "Newton", "Joule", "Watt", "Pascal"),
                question(102, 11, "Speed of light?", null, "300000 km/s", "1000 km/s", "30 km/s"),
                question(103, 11, "Is sound a wave?", null, "Yes", "No"));
        serve("category/11/questions", questions);
        serve("category/12/questions", questions);
    }

    /**
     * Moves the main looper's clock forward by whole seconds, so any timer callbacks that fall due
     * in that span run.
     */
    static void seconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Counts the answer buttons drawn with strikethrough, which is how fifty-fifty marks the
     * answers it removes.
     */
    static long struck(QuestionActivity q) {
        return q.answerButtons.stream().filter(b -> (b.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0).count();
    }

    /**
     * Wrong answers are checked as total minus right, so a question left to time out counts as
     * wrong. For example, 3 questions with 1 right gives "Wrong answers: 2".
     */
    static void assertResult(QuestionActivity q, String score, int total, int right) {
        assertTrue(q.resultDialog.isShowing());
        assertEquals("Your score: " + score, q.dialogYourScore.getText().toString());
        assertEquals("Total questions: " + total, q.dialogTotalQuestion.getText().toString());
        assertEquals("Correct answers: " + right, q.dialogCorrectAnswer.getText().toString());
        assertEquals("Wrong answers: " + (total - right), q.dialogWrongAnswer.getText().toString());
    }

    @Test
    public void testRoundTimesScoresSavesTheBestAndClosesToTheSubCategories() throws Exception {
        SubCategoriesActivity sub = subCategories(home(), R.id.btnTest);
        QuestionActivity q = quiz(sub, 0);
        assertEquals("Unit of force? 1/3", shown(q));
        assertTrue(q.mediaPlayer.isPlaying());
        // After 59 seconds the first question is still shown. After 61 seconds the round has moved
        // on, and the score is still 0, so a timeout neither adds nor subtracts.
        seconds(59);
        assertEquals("Unit of force? 1/3", shown(q));
        seconds(2);
        assertEquals("Speed of light? 2/3", shown(q));
        assertEquals("Score: 0.0", q.tvScore.getText().toString());

        choice(q.answerButtons, "300000 km/s").performClick();
        // A right answer adds 1, and the question timer pauses while the answer is shown.
        assertEquals(1.0f, q.score, 0);
        assertTrue(q.timer.paused);
        assertTrue(sounds.contains(sound(R.raw.right)));
        // Waiting 2100 ms lets the pause after an answer end so the next question appears.
        idle(2100);
        assertEquals("Is sound a wave? 3/3", shown(q));
        assertEquals("Score: 1.0", q.tvScore.getText().toString());
        choice(q.answerButtons, "No").performClick();
        // A wrong answer takes off 0.5, so the score goes from 1.0 to 0.5.
        assertEquals(0.5f, q.score, 0);
        assertTrue(sounds.contains(sound(R.raw.wrong)));
        idle(2100);

        assertResult(q, "0.5", 3, 1);
        assertFalse(q.mediaPlayer.isPlaying());
        assertEquals(0.5f, DatabaseCall.findByCategoryName(db(), "Physics").getScore(), 0);

        q.dialogClose.performClick();
        idle(600);
        assertTrue(q.isFinishing());
        // Closing from the dialog resets the saved position for category 11 in test mode to 0.
        assertEquals(0, SharedPref.getPreferences(q).getIntData("test_11_currentQuestionNo", -1));
        SubCategoriesActivity back = follow(q, SubCategoriesActivity.class);
        idleUntil(() -> back.listCategories.getAdapter() != null);
        assertEquals(10, back.categoryId);
        assertEquals("Physics", back.categories.get(0).getTitle());
    }

    @Test
    public void fiftyFiftyAndSkipWorkTwiceEachEvenAcrossReopeningUntilRestart() throws Exception {
        serve("category/11/questions", list(
                question(101, 11, "Q1", null, "A1", "B1", "C1", "D1"),
                question(102, 11, "Q2", null, "A2", "B2", "C2", "D2"),
                question(103, 11, "Q3", null, "A3", "B3"),
                question(104, 11, "Q4", null, "A4", "B4", "C4", "D4"),
                question(105, 11, "Q5", null, "A5", "B5", "C5", "D5")));
        SubCategoriesActivity sub = subCategories(home(), R.id.btnTest);
        QuestionActivity q = quiz(sub, 0);

        // Each pass uses fifty-fifty once, which strikes two answers but never the right one, then
        // skips. After two passes both helpers have reached their limits.
        for (int i = 1; i <= 2; i++) {
            q.btnFiftyFifty.performClick();
            assertEquals(2, struck(q));
            assertEquals(0, choice(q.answerButtons, "A" + i).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            assertFalse(q.btnFiftyFifty.isEnabled());
            idle(100);
            q.btnSkip.performClick();
            idle(100);
        }
        // Q3 has only two answers, so fifty-fifty reports that it is unavailable rather than that
        // its limit is reached.
        assertEquals("Q3 3/5", shown(q));
        q.btnFiftyFifty.performClick();
        assertEquals(q.getString(R.string.fifty_fifty_unavailable), ShadowToast.getTextOfLatestToast());
        idle(100);
        q.btnSkip.performClick();
        assertEquals(q.getString(R.string.skip_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("Q3 3/5", shown(q));
        choice(q.answerButtons, "A3").performClick();
        idle(2100);
        q.btnFiftyFifty.performClick();
        assertEquals(q.getString(R.string.fifty_fifty_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(0, struck(q));

        // Reopening the category resumes at Q4, and both limits stay used up.
        QuestionActivity again = quiz(sub, 0);
        assertEquals("Q4 4/5", shown(again));
        again.btnSkip.performClick();
        assertEquals(q.getString(R.string.skip_limit), ShadowToast.getTextOfLatestToast());
        idle(100);
        again.btnFiftyFifty.performClick();
        assertEquals(0, struck(again));
        idle(100);
        // Restarting goes back to Q1 and frees the skip limit again.
        again.restartGame.performClick();
        assertEquals("Q1 1/5", shown(again));
        idle(100);
        again.btnSkip.performClick();
        assertEquals("Q2 2/5", shown(again));
    }

    @Test
    public void onlyAHigherScoreReplacesTheSavedBestAndTheDialogRestartsTheRound() throws Exception {
        serve("category/11/questions", list(question(101, 11, "Unit of force?", null, "Newton", "Joule")));
        // Seeds a best score of 0.5 so that a lower result of -0.5 must leave it in place.
        save("Physics", 0.5f);
        QuestionActivity q = quiz(subCategories(home(), R.id.btnTest), 0);

        choice(q.answerButtons, "Joule").performClick();
        idle(2100);
        assertResult(q, "-0.5", 1, 0);
        assertEquals(0.5f, DatabaseCall.findByCategoryName(db(), "Physics").getScore(), 0);

        q.dialogRestartButton.performClick();
        idle(200);
        assertFalse(q.resultDialog.isShowing());
        assertEquals("Score: 0.0", q.tvScore.getText().toString());
        choice(q.answerButtons, "Newton").performClick();
        idle(2100);
        assertResult(q, "1.0", 1, 1);
        // Still one row for Physics, so the better score replaces the stored one instead of adding
        // a row.
        assertEquals(1, DatabaseCall.getAllScore(db()).size());
        assertEquals(1.0f, DatabaseCall.findByCategoryName(db(), "Physics").getScore(), 0);
    }

    @Test
    public void aQuickRoundRunsOneTimerAndMovesOnAtEachAnswer() throws Exception {
        // Opens Quick Physics, whose single timer runs across every question.
        QuestionActivity q = quiz(subCategories(home(), R.id.btnTest), 1);
        CustomCountDownTimer timer = q.timer;
        seconds(20);
        choice(q.answerButtons, "Newton").performClick();
        assertEquals("Speed of light? 2/3", shown(q));
        choice(q.answerButtons, "30 km/s").performClick();
        assertEquals("Is sound a wave? 3/3", shown(q));
        assertSame(timer, q.timer);
        assertFalse(timer.paused);
        // After 20 of the run's 60 seconds the bar shows 40, and answering neither paused nor
        // replaced the timer.
        assertEquals(40, q.pbTimer.getProgress());

        // Time is now 59 seconds, so the round is still open. At 61 seconds it ends with 1 right
        // out of 3 and a score of 1 - 0.5 = 0.5.
        seconds(39);
        assertFalse(q.resultDialog.isShowing());
        seconds(2);
        assertResult(q, "0.5", 3, 1);
    }

    @Test
    public void aTestRoundResumesItsScoreAndPositionApartFromPractice() throws Exception {
        HomeActivity home = home();
        SubCategoriesActivity sub = subCategories(home, R.id.btnTest);
        QuestionActivity q = quiz(sub, 0);
        choice(q.answerButtons, "Joule").performClick();
        idle(2100);

        // Reopening test mode restores the position and the -0.5 score, while practice mode starts
        // again at question 1.
        QuestionActivity again = quiz(sub, 0);
        assertEquals("Speed of light? 2/3", shown(again));
        assertEquals("Score: -0.5", again.tvScore.getText().toString());
        assertEquals(-0.5f, again.score, 0);

        assertEquals("Unit of force? 1/3", shown(quiz(subCategories(home, R.id.btnPractice), 0)));
    }

    @Test
    public void withSoundOffNoMusicNorAnswerSoundPlays() throws Exception {
        HomeActivity home = home();
        // The sound setting is stored as the string "false".
        SharedPref.getPreferences(home).setStringData(home.getString(R.string.sound), "false");
        QuestionActivity q = quiz(subCategories(home, R.id.btnTest), 0);
        assertFalse(q.mediaPlayer.isPlaying());
        choice(q.answerButtons, "Newton").performClick();
        idle(2100);
        choice(q.answerButtons, "30 km/s").performClick();
        assertFalse(sounds.contains(sound(R.raw.right)));
        assertFalse(sounds.contains(sound(R.raw.wrong)));
        // With sound off, scoring still works: 1 - 0.5 = 0.5.
        assertEquals(0.5f, q.score, 0);
        idle(2100);
        choice(q.answerButtons, "Yes").performClick();
        idle(2100);
        q.dialogRestartButton.performClick();
        idle(200);
        assertFalse(q.mediaPlayer.isPlaying());
    }
}
