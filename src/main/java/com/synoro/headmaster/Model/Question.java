/*
 * Gson maps the server's question JSON onto the public fields through the names in
 * @SerializedName. id and numberOfAnswer are primitive ints, so a missing or null JSON value
 * leaves them at 0. categoryId is an Integer and stays null in that case. The getters return the
 * fields as parsed, with no defaults.
 */
package com.synoro.headmaster.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A multiple-choice question as the server sends it. choice_c and choice_d are null for
 * questions with fewer choices, and answer holds the text of the right choice.
 */
public class Question {

    @SerializedName("id")
    public int id;

    @SerializedName("category_id")
    public Integer categoryId;

    @SerializedName("title")
    public String title;

    @SerializedName("choice_a")
    public String choiceA;

    @SerializedName("choice_b")
    public String choiceB;

    @SerializedName("choice_c")
    public String choiceC;

    /**
     * Can be null, like choiceC, so code that builds the choice buttons has to check it before
     * use.
     */
    @SerializedName("choice_d")
    public String choiceD;

    @SerializedName("answer")
    public String answer;

    @SerializedName("explanation")
    public String explanation;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("number_of_answer")
    public int numberOfAnswer;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChoiceA() {
        return choiceA;
    }

    public String getChoiceB() {
        return choiceB;
    }

    public String getChoiceC() {
        return choiceC;
    }

    public String getChoiceD() {
        return choiceD;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getNumberOfAnswer() {
        return numberOfAnswer;
    }
}
