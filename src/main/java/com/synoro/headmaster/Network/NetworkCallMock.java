/*
 * Implements every ApiService method with an empty body, so no request is made, no toast appears
 * and no QueryCallback is ever called.
 */
package com.synoro.headmaster.Network;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Model.Question;

import java.util.List;

/**
 * Empty implementation of "ApiService", showing the methods that a class
 * making requests to the server using APIs has to implement.
 */

public class NetworkCallMock implements ApiService {
    /**
     * Neither onSuccess nor onError runs, so a caller that waits for one of them before updating a
     * screen keeps waiting.
     */
    @Override
    public void getCategories(QueryCallback <List<Category>> queryCallBack) {

    }

    @Override
    public void getSubCategories(int CategoryID, QueryCallback<List<Category>> queryCallBack) {

    }

    @Override
    public void getAllCategories(QueryCallback <List<Category>> queryCallBack) {

    }

    @Override
    public void getQuestionById(int id, QueryCallback <Question> queryCallBack) {


    }

    @Override
    public void getQuestions(QueryCallback <List<Question>> queryCallBack) {

    }

    @Override
    public void getQuestionsFromCategory(int categoryID, QueryCallback <List<Question>> queryCallBack) {

    }

    @Override
    public void getSearchedQuestion(String key, QueryCallback <List<Question>> queryCallBack) {

    }

    @Override
    public void getPrivacyPolicy(QueryCallback <PrivacyPolicy> queryCallBack) {

    }

    /**
     * The arguments are dropped. Nothing here reads a Context, so unlike NetworkCall none has to
     * be set first.
     */
    @Override
    public void insertQuestion(String categoryName, String question_title,
                               String number_of_choices, String choice_a,
                               String choice_b, String choice_c,
                               String choice_d, String answer,
                               String explanation) {

    }

    /**
     * Both values are discarded, with no response and no toast.
     */
    @Override
    public void sendExplanation(int questionId, String explanation) {

    }

    @Override
    public void sendReport(int questionId, String type, String feedback) {

    }
}
