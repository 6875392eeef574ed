package com.synoro.headmaster.Database;

import com.synoro.headmaster.Model.Score;

import java.util.List;

/**
 * The score queries the screens make, each run at once on the calling thread.
 */
public class DatabaseCall {

    public static List<Score> getAllScore(AppDatabase db) {
        return db.scoreDao().getAll();
    }

    /**
     * Returns null when the category has no saved score.
     */
    public static Score findByCategoryName(AppDatabase db, String categoryName) {
        return db.scoreDao().findByCategoryName(categoryName);
    }

    public static void addScoreData(AppDatabase db, Score score) {
        db.scoreDao().insert(score);
    }

    public static void updateScoreBycategory(AppDatabase db, float score, String categoryName) {
        db.scoreDao().updateScoreByCategory(score, categoryName);
    }

    public static void deleteAllData(AppDatabase db) {
        db.scoreDao().deleteAll();
    }
}
