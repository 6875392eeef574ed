/*
 * Checks that ScoresActivity lists the best scores saved in the database, one row per category in
 * the order saved. Each row shows the name and "Score: " followed by the float, so 2.5f shows as
 * "Score: 2.5" and -0.5f as "Score: -0.5".
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ScoresTest extends QuizSteps {

    static String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void scoresListsEachSavedBestScoreWithItsCategory() throws Exception {
        save("Physics", 2.5f);
        save("History", -0.5f);
        HomeActivity home = home();
        home.btnScores.performClick();
        RecyclerView list = follow(home, ScoresActivity.class).listScore;
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates its child rows only when measured and laid out; without this the
        // children counted below would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        assertEquals(2, list.getChildCount());
        assertEquals("Physics", row(list, 0, R.id.tvCategoryName));
        assertEquals("Score: 2.5", row(list, 0, R.id.tvScore));
        assertEquals("History", row(list, 1, R.id.tvCategoryName));
        assertEquals("Score: -0.5", row(list, 1, R.id.tvScore));
    }
}
