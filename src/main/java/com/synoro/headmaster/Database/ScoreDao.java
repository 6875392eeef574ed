/*
 * Room queries on the score table. findByCategoryName returns at most one row because of LIMIT 1,
 * and null when there is none. updateScoreByCategory changes every row whose categoryName matches.
 */
package com.synoro.headmaster.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.synoro.headmaster.Model.Score;

import java.util.List;

@Dao
public interface ScoreDao {

    @Query("SELECT * FROM score")
    List<Score> getAll();

    @Query("SELECT * FROM score WHERE categoryName = :categoryName LIMIT 1")
    Score findByCategoryName(String categoryName);

    @Insert
    void insert(Score score);

    @Query("UPDATE score SET score = :score WHERE categoryName = :categoryName")
    void updateScoreByCategory(float score, String categoryName);

    @Query("DELETE FROM score")
    void deleteAll();
}
