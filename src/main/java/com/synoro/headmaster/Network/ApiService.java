package com.synoro.headmaster.Network;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Model.Question;

import java.util.List;

/**
 * Interface to implement in any class that makes requests to the webserver using APIs.
 * Results of the queries are delivered through a {@link QueryCallback}, for example:
 * categoryCall.getCategories(new QueryCallback<List<Category>>() { ... })
 *
 * For an empty implementation, see {@link NetworkCallMock}.
 */

public interface ApiService {

    /**
     * Method to create GET request to the webserver using the API to retrieve All main categories.
     */
    void getCategories(QueryCallback<List<Category>> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve All sub-categories of the main
     * category specified.
     */
    void getSubCategories(int CategoryID, QueryCallback<List<Category>> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve All available categories.
     */
    void getAllCategories(QueryCallback<List<Category>> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve question with the specified id.
     */
    void getQuestionById(int id, QueryCallback<Question> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve All available questions.
     */
    void getQuestions(QueryCallback<List<Question>> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve All available questions of
     * the specified category.
     */
    void getQuestionsFromCategory(int categoryID, QueryCallback<List<Question>> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve All available questions that
     * match the specified search key
     */
    void getSearchedQuestion(String key, QueryCallback<List<Question>> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to retrieve privacy policy.
     */
    void getPrivacyPolicy(QueryCallback<PrivacyPolicy> queryCallBack);

    /**
     * Method to create GET request to the webserver using the API to insert the specified question.
     */
    void insertQuestion(String categoryName,
                        String question_title,
                        String number_of_choices,
                        String choice_a,
                        String choice_b,
                        String choice_c,
                        String choice_d,
                        String answer,
                        String explanation);

    /**
     * Sends an explanation for the question with the given id. No callback is taken, so the caller
     * never learns whether the server accepted it. Any feedback to the user is left to the
     * implementation.
     */
    void sendExplanation(int questionId, String explanation);

    /**
     * Sends a report of the given type, with free-text feedback, for the question with the given
     * id. As with sendExplanation, no result or error reaches the caller.
     */
    void sendReport(int questionId, String type, String feedback);
}
