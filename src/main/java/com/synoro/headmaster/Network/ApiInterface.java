package com.synoro.headmaster.Network;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.Explanation;
import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Model.Report;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface to make requests to the server over HTTP,
 * every method in this class represent a single API.
 */

public interface ApiInterface {


    /**
     * Method to create GET request to the webserver using the API to retrieve All available questions.
     */
    @GET("api/questions")
    Call<List<Question>> getQuestions();

    /**
     * Method to create GET request to the webserver using the API to retrieve question with the specified id.
     *
     * @param id
     */
    @GET("api/question/{id}")
    Call<Question> getQuestionById(@Path("id") int id);

    /**
     * Method to create GET request to the webserver using the API to retrieve All available questions that
     * match the specified search key
     */
    @GET("api/questions/search/{key}")
    Call<List<Question>> getSearchedQuestion(@Path("key") String key);

    /**
     * Method to create GET request to the webserver using the API to retrieve All available questions of
     * the specified category.
     */
    @GET("api/category/{id}/questions")
    Call<List<Question>> getQuestionsFromCategory(@Path("id") int id);

    /**
     * Method to create GET request to the webserver using the API to retrieve All main categories.
     */
    @GET("api/categories/all")
    Call<List<Category>> getCategories();

    /**
     * Method to create GET request to the webserver using the API to retrieve All sub-categories of the main
     * category specified.
     */
    @GET("api/categories/{id}/all")
    Call<List<Category>> getSubCategories(@Path("id") int id);

    /**
     * Method to create GET request to the webserver using the API to retrieve privacy policy.
     */
    @GET("api/tutorial")
    Call<PrivacyPolicy> getPrivacyPolicy();

    /**
     * Method to create GET request to the webserver using the API to retrieve All available categories.
     */
    @GET("api/allCategories")
    Call<List<Category>> getAllCategories();


    /**
     * Method to create GET request to the webserver using the API to insert question.
     */
    @GET("api/userQuestion/add")
    Call<Question> insertQuestion(@Query("categoryName") String categoryName,
                                  @Query("question_title") String question_title,
                                  @Query("number_of_choices") String number_of_choices,
                                  @Query("choice_a") String choice_a,
                                  @Query("choice_b") String choice_b,
                                  @Query("choice_c") String choice_c,
                                  @Query("choice_d") String choice_d,
                                  @Query("answer") String answer,
                                  @Query("explanation") String explanation);

    /**
     * Method to create POST request to the webserver using the API to send explanation.
     */
    @POST("api/explanation/add")
    Call<Explanation> sendExplanation(@Query("questionId") int questionId,
                                      @Query("explanation") String explanation);

    /**
     * Method to create POST request to the webserver using the API to send report.
     */
    @POST("api/report/add")
    Call<Report> sendReport(@Query("questionId") int questionId,
                            @Query("type") String type,
                            @Query("feedback") String feedback);


}
