/*
 * Tests the search screens against the mock server: results from the home search box, result
 * counts, and searching again by Enter or by the button. They also check a failing call, blank
 * input, and a searched question's choices, taps and dialog. Searches are matched by path, and the
 * count of requests shows which attempts reached the server.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class SearchTest extends ServedTest {

    @Test
    public void searchFromHomeListsResultsAndOpensOneToAnswer() throws Exception {
        // The key " capital " is padded with spaces but served only as search/capital, so the
        // search works only if the key is trimmed.
        serve("api/questions/search/capital", "[" + question(8, null) + "," + question(9, null) + "]",
                "api/question/8 ", question(8, null));
        SearchedQuestionActivity result = firstResult(" capital ");
        assertEquals("Capital of France 8?", result.tvQuestion.getText().toString());

        choice(result.answerButtons, "Paris").performClick();
        // Tapping the correct answer colours it colorAccent.
        assertEquals(result.getResources().getColor(R.color.colorAccent),
                ((ColorDrawable) choice(result.answerButtons, "Paris").getBackground()).getColor());
    }

    @Test
    public void resultCountsAndSearchingAgainByEnterAndByTheButton() throws Exception {
        // Four keys: none gets an empty list, one gets one result, many gets three, and down is
        // served "500".
        serve("search/none", "[]", "search/one", "[" + question(1, null) + "]",
                "search/many", "[" + question(1, null) + "," + question(2, null) + "," + question(3, null) + "]",
                "search/down", "500");
        SearchQuestionActivity search = Robolectric.buildActivity(SearchQuestionActivity.class,
                new Intent().putExtra("key", "none")).setup().get();
        idle(200);
        // No match shows no_match_found followed by the quoted key, and the results text is made
        // VISIBLE.
        assertEquals(search.getString(R.string.no_match_found) + " \"none\"", search.resultsText.getText().toString());
        assertEquals(View.VISIBLE, search.resultsText.getVisibility());

        search.searchInput.setText("one ");
        shadowOf(search).setCurrentFocus(search.searchInput); // the field being typed in has the focus
        // Enter on the focused field searches; the typed "one " shows as "one", and one result is
        // worded in the singular.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(200);
        assertEquals("1 result for \"one\"", search.resultsText.getText().toString());

        // The search button is taken as the second child of the input's parent, so this lookup
        // depends on the layout order.
        View button = ((ViewGroup) search.searchInput.getParent()).getChildAt(1);
        search.searchInput.setText("many");
        button.performClick();
        idle(200);
        assertEquals("3 results for \"many\"", search.resultsText.getText().toString());
        assertEquals(3, search.resultsList.getAdapter().getItemCount());

        search.searchInput.setText("down");
        button.performClick();
        idle(200);
        // The failing search must give the internet_error toast and still hide the loader.
        assertEquals(search.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.loader.getVisibility());

        search.searchInput.setText("   ");
        button.performClick();
        assertEquals(search.getString(R.string.no_search_text), ShadowToast.getTextOfLatestToast());
        // The blank search sent nothing: the four requests are none, one, many and down.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void tapsBeforeTheQuestionLoadsAChoiceDWithoutCAndLeavingBeforeTheDialog() throws Exception {
        // Question 8's third choice is null, so only three choices show, in shuffled order.
        serve("api/question/8 ", question(8, 5, "Dice?", null, "Six", "Five", null, "Four"));
        held = new CountDownLatch(1);
        SearchedQuestionActivity result = Robolectric.buildActivity(SearchedQuestionActivity.class,
                new Intent().putExtra("questionId", 8)).setup().get();
        // These taps come before held is counted down, so they are made before the question is in
        // place.
        result.btnExplanation.performClick();
        result.rbAnswer1.performClick();
        held.countDown();
        idle(200);
        assertEquals(View.GONE, result.answerButtons.get(2).getVisibility());
        assertEquals(Set.of("Six", "Five", "Four"), Set.of(result.rbAnswer1.getText().toString(),
                result.rbAnswer2.getText().toString(), result.rbAnswer4.getText().toString()));

        result.rbAnswer2.performClick();
        assertEquals(result.getResources().getColor(R.color.colorAccent),
                ((ColorDrawable) choice(result.answerButtons, "Six").getBackground()).getColor());
        result.onBackPressed();
        // After back and 1100 ms no dialog has appeared.
        idle(1100);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
