package com.synoro.headmaster.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz category as the server sends it. Main categories have parent_id 0. status, quick and
 * limit_questions come as strings: status "1" is active, quick "1" is a quick round, and
 * limit_questions, when not null, caps the number of questions of a round.
 */
public class Category {

    @SerializedName("id")
    public Integer id;

    @SerializedName("parent_id")
    public Integer parentId;

    @SerializedName("title")
    public String title;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("status")
    public String status;

    @SerializedName("quick")
    public String quick;

    @SerializedName("limit_questions")
    public String limitQuestions;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStatus() {
        return status;
    }

    public String getQuick() {
        return quick;
    }

    public String getLimitQuestions() {
        return limitQuestions;
    }
}
