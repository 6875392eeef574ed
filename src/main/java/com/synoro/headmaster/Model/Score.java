package com.synoro.headmaster.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Best test score of one category, kept in the local database. QuestionActivity looks rows up by
 * categoryName, so there is one row per category title.
 */
@Entity(tableName = "score")
public class Score {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String categoryName;

    public float score;

    public String thumbnail;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
