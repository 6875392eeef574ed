package com.synoro.headmaster.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to api/explanation/add: the stored explanation.
 */
public class Explanation {

    @SerializedName("id")
    public Integer id;

    @SerializedName("question_id")
    public Integer questionId;

    @SerializedName("explanation")
    public String explanation;
}
