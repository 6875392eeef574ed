/*
 * Tests SubmitQuestionActivity: the categories load into a spinner, and submit checks the fields
 * in a fixed order, one toast per missing field. Only a complete question is sent, as a GET whose
 * query string holds every field. The @Before and @After pair turns Robolectric's real spinner
 * selection on for each test and off afterwards. submit resets the toasts before each click, so
 * each assertion sees only that click's toast.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class SubmitQuestionTest extends ServedTest {

    // The category spinner's listener selects the item again: the framework then calls it no more, as
    // Robolectric does only with its real spinner selection.
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // Clears the property so later test classes get Robolectric's default spinner handling
        // again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    void served() {
        // Serves two categories and the reply to userQuestion/add.
        serve("api/allCategories", "[" + category(3, 0, "History", "1", "0") + "," + category(4, 0, "Science", "1", "0") + "]",
                "api/userQuestion/add", question(20, null));
    }

    /** Clicks Submit and gives the toast it shows. */
    static String submit(SubmitQuestionActivity screen) throws Exception {
        // Without the reset, a click that shows no toast would return the previous one and the
        // assertion could pass wrongly.
        ShadowToast.reset();
        screen.findViewById(R.id.btnSubmitQuestion).performClick();
        idle(200);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fromSettingsATwoChoiceQuestionIsSent() throws Exception {
        served();
        SettingActivity settings = open(home(), R.id.btnSettings, SettingActivity.class);
        click(setting(settings, settings.getString(R.string.submit_question)));
        SubmitQuestionActivity screen = follow(settings, SubmitQuestionActivity.class);
        idle(200);
        // The spinner holds three items: the choose_a_category prompt at 0, then History at 1 and
        // Science at 2.
        assertEquals(3, screen.categorySpinner.getCount());
        assertEquals(screen.getString(R.string.choose_a_category), screen.categorySpinner.getItemAtPosition(0));
        assertEquals("Science", screen.categorySpinner.getItemAtPosition(2));

        screen.categorySpinner.setSelection(2);
        screen.questionTitleInput.setText("Capital of Italy");
        // Count index 0 means two choices, so number_of_choices=2 is sent, with choice_c and
        // choice_d empty. The untouched correct-choice spinner gives answer=Rome, the first
        // choice.
        screen.choiceCountSpinner.setSelection(0);
        screen.choiceOneInput.setText("Rome");
        screen.choiceTwoInput.setText("Paris");
        screen.explanationInput.setText("Rome is.");
        assertEquals(screen.getString(R.string.report_toast), submit(screen));
        assertEquals("GET http://api.example/quiz/api/userQuestion/add?categoryName=Science&question_title=Capital%20of%20Italy"
                        + "&number_of_choices=2&choice_a=Rome&choice_b=Paris&choice_c=&choice_d=&answer=Rome&explanation=Rome%20is. HTTP/1.1",
                sentTo("userQuestion/add"));
        idle(1000);
        // The screen closes by itself once 1000 ms have passed after a successful submit.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachMissingFieldGivesItsToastInOrderAndOnlyAFullQuestionIsSent() throws Exception {
        served();
        held = new CountDownLatch(1);
        SubmitQuestionActivity screen = Robolectric.setupActivity(SubmitQuestionActivity.class);
        // Submit before the categories have loaded asks for a category too.
        screen.findViewById(R.id.btnSubmitQuestion).performClick();
        held.countDown();
        assertEquals(screen.getString(R.string.no_category_selected_toast), ShadowToast.getTextOfLatestToast());
        idle(200);
        // The toasts come in a fixed order: category, question, choices one and two, then the
        // third and fourth as the count asks for them. The default count asks for a fourth choice,
        // as index 2 does, while index 1 asks for a third.
        assertEquals(screen.getString(R.string.no_category_selected_toast), submit(screen));
        screen.categorySpinner.setSelection(1);
        assertEquals(screen.getString(R.string.no_question_toast), submit(screen));
        screen.questionTitleInput.setText("Capital of Norway");
        screen.choiceOneInput.setText("Oslo");
        assertEquals(screen.getString(R.string.no_one_two_choice_toast), submit(screen));
        screen.choiceTwoInput.setText("Bergen");
        assertEquals(screen.getString(R.string.no_fourth_choice_toast), submit(screen));
        screen.choiceCountSpinner.setSelection(1);
        assertEquals(screen.getString(R.string.no_third_choice_toast), submit(screen));
        screen.choiceThreeInput.setText("Tromso");
        screen.choiceCountSpinner.setSelection(2);
        assertEquals(screen.getString(R.string.no_fourth_choice_toast), submit(screen));
        // The one request is the category load, so none of the refused submits reached the server.
        assertEquals(1, server.getRequestCount());

        screen.choiceFourInput.setText("Narvik");
        // Index 3 picks the fourth choice, so answer=Narvik is sent. The empty explanation ends
        // the query as "explanation=" just before the space of the request line.
        screen.correctChoiceSpinner.setSelection(3);
        assertEquals(screen.getString(R.string.report_toast), submit(screen));
        String sent = sentTo("userQuestion/add");
        assertTrue(sent, sent.contains("categoryName=History&question_title=Capital%20of%20Norway&number_of_choices=4"
                + "&choice_a=Oslo&choice_b=Bergen&choice_c=Tromso&choice_d=Narvik&answer=Narvik&explanation= "));
    }
}
