package com.synoro.headmaster;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the quiz tests: the way from SplashActivity to a quiz, and the host's media
 * info for the quiz sounds.
 */
public abstract class QuizSteps extends AppTest {
    /** Every sound source the app asked MediaPlayer for. */
    public final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void serveAndPlay() {
        // The looping quiz music outlasts every test: Robolectric loops a short looping sound
        // without moving its clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(ds.equals(sound(R.raw.quiz_music)) ? 600_000 : 400, 0);
        });
        serve("categories/all", list(category(10, 0, "Science", "1", "0")));
    }

    /** Home's mode button, then the first main category: its sub-categories. */
    public static SubCategoriesActivity subCategories(HomeActivity home, int modeButton) throws InterruptedException {
        home.findViewById(modeButton).performClick();
        CategoriesActivity categories = follow(home, CategoriesActivity.class);
        clickRow(categories.listCategories, 0);
        SubCategoriesActivity sub = follow(categories, SubCategoriesActivity.class);
        idleUntil(() -> sub.listCategories.getAdapter() != null);
        return sub;
    }

    /** Taps a sub-category and waits for its first question to show. */
    public static QuestionActivity quiz(SubCategoriesActivity sub, int row) throws InterruptedException {
        clickRow(sub.listCategories, row);
        QuestionActivity q = follow(sub, QuestionActivity.class);
        idleUntil(() -> q.questions != null);
        return q;
    }

    public static String shown(QuestionActivity q) {
        return q.tvQuestion.getText() + " " + q.tvQuestionCount.getText();
    }

    static DataSource sound(int rawId) {
        return DataSource.toDataSource("android.resource://com.synoro.headmaster/" + rawId);
    }
}
