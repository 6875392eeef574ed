/*
 * Implements ApiService on top of the Retrofit ApiInterface built in the constructor. Each public
 * method turns its arguments into one Retrofit Call, enqueues it and ends. The eight read methods
 * hand the body of a status-200 answer to the caller's QueryCallback.onSuccess. Every other
 * status, and every transport or conversion failure, goes to onError, so exactly one of the two
 * runs per request. The three send methods take no callback and show a toast instead, which makes
 * them read the shared context field. Besides that context, the only state an instance keeps is
 * the apiInterface proxy.
 */
package com.synoro.headmaster.Network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.synoro.headmaster.Client.ApiClient;
import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.Explanation;
import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Model.Report;
import com.synoro.headmaster.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit-backed ApiService. Every request is enqueued, so each method returns before the server
 * answers. Results arrive only through the QueryCallback, or through a toast for the send methods
 * (sent, or the error).
 */
public class NetworkCall implements ApiService {
    /**
     * Passed to ApiClient.getApiClient in the constructor, and appended to the success and failure
     * log lines of getCategories, getAllCategories, getQuestions and getPrivacyPolicy.
     */
    private static final String BASE_API_URL = "http://quiz-server.example/headmaster/";

    /**
     * Read only when insertQuestion, sendExplanation or sendReport get an answer. The constructor
     * leaves it null, so it has to be assigned before any of those three calls is made.
     */
    public Context context;
    /**
     * Every request goes through this proxy, which is read again at each call. Because it is
     * public, assigning another ApiInterface after construction sends all later requests through
     * that one instead.
     */
    public ApiInterface apiInterface;

    /**
     * Built once per instance, so every request from this object uses the same client and base
     * URL.
     */
    public NetworkCall() {
        apiInterface = ApiClient.getApiClient(BASE_API_URL).create(ApiInterface.class);
    }

    /**
     * Success means status 200 exactly. Retrofit also calls onResponse for 201, 204, 404 or 500,
     * and all of those take the else branch, so onError receives a new Exception whose message is
     * the HTTP status message. The body of a 200 answer is passed on as it came from the
     * converter.
     */
    @Override
    public void getCategories(final QueryCallback<List<Category>> queryCallBack) {

        Call<List<Category>> call = apiInterface.getCategories();
        // enqueue returns at once, so this method ends before the server answers and the callback
        // runs later.
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // Worked case: a 404 reply has code 404, fails this test, is logged with the Call
                // object and becomes onError(new Exception(response.message())).
                if (response.code() == 200) {
                    Log.d("NetworkCall", "No Error: " + response.code() + " - " + BASE_API_URL);
                    queryCallBack.onSuccess(response.body());
                } else {
                    Log.d("NetworkCall", "Network Error: " + call.toString());
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            // Reached when no usable HTTP response exists, for example a failed connection or a
            // body the converter cannot read. The Throwable is forwarded unchanged rather than
            // wrapped.
            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.d("NetworkCall", "Error: " + t.getMessage() + " - " + BASE_API_URL);
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * Same 200-only rule as getCategories, but without logging. CategoryID fills the {id} segment,
     * so 7 requests api/categories/7/all.
     */
    @Override
    public void getSubCategories(int CategoryID, final QueryCallback<List<Category>> queryCallBack) {

        Call<List<Category>> call = apiInterface.getSubCategories(CategoryID);
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.code() == 200) {
                    queryCallBack.onSuccess(response.body());
                } else {
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * Same flow and log lines as getCategories, but against api/allCategories instead of
     * api/categories/all.
     */
    @Override
    public void getAllCategories(final QueryCallback<List<Category>> queryCallBack) {

        Call<List<Category>> call = apiInterface.getAllCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.code() == 200) {
                    Log.d("NetworkCall", "No Error: " + response.code() + " - " + BASE_API_URL);
                    queryCallBack.onSuccess(response.body());
                } else {
                    Log.d("NetworkCall", "Network Error: " + call.toString());
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.d("NetworkCall", "Error: " + t.getMessage() + " - " + BASE_API_URL);
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * id fills the {id} segment, so 12 requests api/question/12. A single Question, not a list,
     * reaches onSuccess.
     */
    @Override
    public void getQuestionById(int id, final QueryCallback<Question> queryCallBack) {

        Call<Question> call = apiInterface.getQuestionById(id);
        call.enqueue(new Callback<Question>() {
            @Override
            public void onResponse(Call<Question> call, Response<Question> response) {
                if (response.code() == 200) {
                    queryCallBack.onSuccess(response.body());
                } else {
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<Question> call, Throwable t) {
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * Logs like getCategories and delivers the whole list from api/questions in one onSuccess
     * call.
     */
    @Override
    public void getQuestions(final QueryCallback<List<Question>> queryCallBack) {

        Call<List<Question>> call = apiInterface.getQuestions();
        call.enqueue(new Callback<List<Question>>() {
            @Override
            public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                if (response.code() == 200) {
                    Log.d("NetworkCall", "No Error: " + response.code() + " - " + BASE_API_URL);
                    queryCallBack.onSuccess(response.body());
                } else {
                    Log.d("NetworkCall", "Network Error: " + call.toString());
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Question>> call, Throwable t) {
                Log.d("NetworkCall", "Error: " + t.getMessage() + " - " + BASE_API_URL);
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * categoryID 3 becomes api/category/3/questions. Non-200 answers and failures reach onError
     * without any log line.
     */
    @Override
    public void getQuestionsFromCategory(int categoryID, final QueryCallback<List<Question>> queryCallBack) {

        Call<List<Question>> call = apiInterface.getQuestionsFromCategory(categoryID);
        call.enqueue(new Callback<List<Question>>() {
            @Override
            public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                if (response.code() == 200) {
                    queryCallBack.onSuccess(response.body());
                } else {
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Question>> call, Throwable t) {
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * The key is put into a path segment, which Retrofit percent-encodes by default, so a key
     * containing a space is sent encoded rather than breaking the URL.
     */
    @Override
    public void getSearchedQuestion(String key, final QueryCallback<List<Question>> queryCallBack) {

        Call<List<Question>> call = apiInterface.getSearchedQuestion(key);
        call.enqueue(new Callback<List<Question>>() {
            @Override
            public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                if (response.code() == 200) {
                    queryCallBack.onSuccess(response.body());
                } else {
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Question>> call, Throwable t) {
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * The request goes to api/tutorial, and the body is converted to PrivacyPolicy before
     * onSuccess sees it.
     */
    @Override
    public void getPrivacyPolicy(final QueryCallback<PrivacyPolicy> queryCallBack) {

        Call<PrivacyPolicy> call = apiInterface.getPrivacyPolicy();
        call.enqueue(new Callback<PrivacyPolicy>() {
            @Override
            public void onResponse(Call<PrivacyPolicy> call, Response<PrivacyPolicy> response) {
                if (response.code() == 200) {
                    Log.d("NetworkCall", "No Error: " + response.code() + " - " + BASE_API_URL);
                    queryCallBack.onSuccess(response.body());
                } else {
                    Log.d("NetworkCall", "Network Error: " + call.toString());
                    queryCallBack.onError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<PrivacyPolicy> call, Throwable t) {
                Log.d("NetworkCall", "Error: " + t.getMessage() + " - " + BASE_API_URL);
                queryCallBack.onError(t);
            }
        });
    }

    /**
     * All nine arguments become query parameters of a GET to api/userQuestion/add, and Retrofit
     * leaves out any parameter whose value is null. The caller gets nothing back, and the response
     * body is never read; only the status code picks the toast.
     */
    @Override
    public void insertQuestion(String categoryName,
                               String question_title,
                               String number_of_choices,
                               String choice_a,
                               String choice_b,
                               String choice_c,
                               String choice_d,
                               String answer,
                               String explanation) {
        apiInterface.insertQuestion(categoryName,
                question_title,
                number_of_choices,
                choice_a,
                choice_b,
                choice_c,
                choice_d,
                answer,
                explanation)
                .enqueue(new Callback<Question>() {
                    @Override
                    public void onResponse(Call<Question> call, Response<Question> response) {
                        // Status 200 is the question sent; any other status, and a failure, show
                        // the error toast. context must already be set here.
                        Toast.makeText(context.getApplicationContext(), context.getString(response.code() == 200 ? R.string.report_toast : R.string.internet_error), Toast.LENGTH_SHORT).show();
                    }

                    // With no status to inspect, the error toast is the only possible outcome
                    // here.
                    @Override
                    public void onFailure(Call<Question> call, Throwable t) {
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A POST with no body: questionId and explanation travel in the query string of
     * api/explanation/add. Since there is no callback, the caller cannot learn whether the server
     * accepted it.
     */
    @Override
    public void sendExplanation(int questionId, String explanation) {
        apiInterface.sendExplanation(questionId, explanation).enqueue(new Callback<Explanation>() {
            @Override
            public void onResponse(Call<Explanation> call, Response<Explanation> response) {
                // Same toasts as insertQuestion: status 200 is sent, anything else an error. This
                // needs context to be set.
                Toast.makeText(context.getApplicationContext(), context.getString(response.code() == 200 ? R.string.report_toast : R.string.internet_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Explanation> call, Throwable t) {
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also a bodiless POST, to api/report/add, with questionId, type and feedback as query
     * parameters. As with the other send methods, the result shows only as a toast.
     */
    @Override
    public void sendReport(int questionId, String type, String feedback) {
        apiInterface.sendReport(questionId, type, feedback).enqueue(new Callback<Report>() {
            @Override
            public void onResponse(Call<Report> call, Response<Report> response) {
                // Same toasts as insertQuestion: status 200 is sent, anything else an error. This
                // needs context to be set.
                Toast.makeText(context.getApplicationContext(), context.getString(response.code() == 200 ? R.string.report_toast : R.string.internet_error), Toast.LENGTH_SHORT).show();
            }

            // A failed transport gives the same error toast as a non-200 status, so the user
            // cannot tell the two cases apart.
            @Override
            public void onFailure(Call<Report> call, Throwable t) {
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
