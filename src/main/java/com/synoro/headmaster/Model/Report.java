package com.synoro.headmaster.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to api/report/add: the stored report.
 */
public class Report {

    @SerializedName("id")
    public Integer id;

    @SerializedName("question_id")
    public Integer questionId;

    @SerializedName("type")
    public String type;

    @SerializedName("feedback")
    public String feedback;
}
