/*
 * Plays a practice round in the Physics sub-category. The setup serves one sub-category under id
 * 10 and three questions with four, three and two choices, each with its first choice right. The
 * tests check the title and position text, the colours given to a wrong pick and to the right
 * answer, the explanation dialog, moving back and forth, reporting, and reopening the quiz where
 * it was left.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PracticeQuizTest extends QuizSteps {

    @Before
    public void physics() {
        // Served before each test; a test may serve this key again, replacing the route.
        serve("categories/10/all", list(category(11, 10, "Physics", "1", "0")));
        serve("category/11/questions", list(
                question(101, 11, "Unit of force?", "Named after Isaac Newton.", "Newton", "Joule", "Watt", "Pascal"),
                question(102, 11, "Speed of light?", null, "300000 km/s", "1000 km/s", "30 km/s"),
                question(103, 11, "Is sound a wave?", null, "Yes", "No")));
    }

    /**
     * Answer buttons carry a ColorDrawable background, read back as an int colour.
     */
    static int colour(RadioButton button) {
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void aLimitAboveTheServedQuestionsEndsTheRoundAtTheLastOne() throws Exception {
        // limit_questions is raised to "5" while only three questions are served, so the round
        // must still end after the third.
        serve("categories/10/all", list(category(11, 10, "Physics", "1", "0")
                .replace("\"limit_questions\":null", "\"limit_questions\":\"5\"")));
        QuestionActivity q = quiz(subCategories(home(), R.id.btnPractice), 0);
        assertEquals("Unit of force? 1/3", shown(q));
        // Three Next taps from question 1 pass question 3 and bring up the result dialog.
        for (int i = 0; i < 3; i++) q.btnNext.performClick();
        assertTrue(q.resultDialog.isShowing());
    }

    @Test
    public void practiceShowsColoursStepsExplainsReportsAndResumes() throws Exception {
        SubCategoriesActivity sub = subCategories(home(), R.id.btnPractice);
        QuestionActivity q = quiz(sub, 0);
        assertEquals("Unit of force? 1/3", shown(q));

        choice(q.answerButtons, "Joule").performClick();
        // The wrong pick turns red, the right answer is marked in the accent colour, and the score
        // stays 0.
        assertEquals(q.getColor(R.color.colorRed), colour(choice(q.answerButtons, "Joule")));
        assertEquals(q.getColor(R.color.colorAccent), colour(choice(q.answerButtons, "Newton")));
        assertEquals(0, q.rightAnswerCount);

        q.btnExplanation.performClick();
        MaterialDialog explanation = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Named after Isaac Newton.", explanation.getContentView().getText().toString());
        // Confirming the explanation dialog moves on to question 2, which shows only its three
        // choices.
        explanation.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Speed of light? 2/3", shown(q));
        assertEquals(3, q.answerButtons.stream().filter(b -> b.isShown()).count());

        q.btnNext.performClick();
        assertEquals("Is sound a wave? 3/3", shown(q));
        q.btnPrevious.performClick();
        assertEquals("Speed of light? 2/3", shown(q));

        q.imgReport.performClick();
        // The report screen receives the id of the question on screen, 102.
        assertEquals(102, follow(q, ReportActivity.class).getIntent().getIntExtra("questionID", 0));

        // Reopening the same category resumes at question 2, not the first.
        QuestionActivity again = quiz(sub, 0);
        assertEquals("Speed of light? 2/3", shown(again));
        choice(again.answerButtons, "300000 km/s").performClick();
        assertEquals(1, again.rightAnswerCount);
        // A right pick raises the count to 1 and disables every choice.
        assertTrue(again.answerButtons.stream().noneMatch(b -> b.isEnabled()));
    }
}
