/*
 * Tests sending a report and an explanation to the mock server, each checked through the request
 * line sentTo finds and the toast that follows. The report comes from a practice quiz reached
 * through QuizSteps, and the explanation from a search result without one. The last test builds
 * both screens straight from an Intent and checks that blank input is refused.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReportAndExplanationTest extends ServedTest {

    @Test
    public void aReportFromAPracticeQuestionSendsItsTypeAndFeedback() throws Exception {
        // Serves the chain one quiz needs: main category 1, its sub-category 5, questions 11 and
        // 12, and the reply to report/add.
        serve("api/categories/all", "[" + category(1, 0, "General", "1", "0") + "]",
                "api/categories/1/all", "[" + category(5, 0, "Capitals", "1", "0") + "]",
                "api/category/5/questions", "[" + question(11, null) + "," + question(12, null) + "]",
                "api/report/add", "{\"id\":1,\"question_id\":11,\"type\":\"Wrong Answer\",\"feedback\":\"Typo\"}");
        QuestionActivity quiz = QuizSteps.quiz(QuizSteps.subCategories(home(), R.id.btnPractice), 0);

        ReportActivity report = open(quiz, R.id.imgReport, ReportActivity.class);
        // Spinner position 1 is sent as type "Wrong Answer". The feedback "Typo " arrives as
        // "Typo", so it is trimmed, and the first question's id, 11, is sent as questionId.
        report.typeSpinner.setSelection(1);
        report.feedbackInput.setText("Typo ");
        report.submitButton.performClick();
        idle(200);
        assertEquals("POST http://quiz-server.example/api/api/report/add?questionId=11&type=Wrong%20Answer&feedback=Typo HTTP/1.1",
                sentTo("report/add"));
        assertEquals(report.getString(R.string.report_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExplanationIsOfferedForAQuestionWithoutOneAndSent() throws Exception {
        // Question 8 has a null explanation, so its explanation button offers to add one instead
        // of showing a text.
        serve("api/questions/search/capital", "[" + question(8, null) + "]", "api/question/8 ", question(8, null),
                "api/explanation/add", "{\"id\":1,\"question_id\":8,\"explanation\":\"Paris is.\"}");
        SearchedQuestionActivity result = firstResult("capital");
        result.btnExplanation.performClick();
        assertEquals(result.getString(R.string.add_your_explanation), latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        SubmitExplanationActivity add = follow(result, SubmitExplanationActivity.class);

        add.explanationInput.setText("Paris is the capital.");
        add.submitButton.performClick();
        idle(200);
        // Spaces in the explanation are sent as %20 in the query string of a POST.
        assertEquals("POST http://quiz-server.example/headmaster/api/explanation/add?questionId=8&explanation=Paris%20is%20the%20capital. HTTP/1.1",
                sentTo("explanation/add"));
        assertEquals(add.getString(R.string.report_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackOrExplanationGivesAToastAndSendsNothing() throws Exception {
        // Both screens get question 11 through the "questionID" extra, with no quiz flow before
        // them.
        Intent question = new Intent().putExtra("questionID", 11);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, question).setup().get();
        // Feedback made only of spaces counts as empty and gets the literal toast text.
        report.feedbackInput.setText("  ");
        report.submitButton.performClick();
        assertEquals("Please leave a feedback", ShadowToast.getTextOfLatestToast());

        SubmitExplanationActivity add = Robolectric.buildActivity(SubmitExplanationActivity.class, question).setup().get();
        add.submitButton.performClick();
        assertEquals(add.getString(R.string.no_explanation_toast), ShadowToast.getTextOfLatestToast());
        // After 1100 ms neither screen has finished and the server has seen no request, so a
        // refused submit leaves the user on the screen.
        idle(1100);
        assertFalse(report.isFinishing() || add.isFinishing());
        assertEquals(0, server.getRequestCount());
    }
}
