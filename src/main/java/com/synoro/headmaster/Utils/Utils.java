/*
 * Helpers for screens: HTML text rendering, a network check and a question lookup. getQuestion
 * starts a request through NetworkCall, and its success callback stores the result in the static
 * lastQuestion through setLastQuestion. getQuestion returns the title of whatever question that
 * field holds when the call returns.
 */
package com.synoro.headmaster.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;

public class Utils {
    public static Question lastQuestion;

    public static Question setLastQuestion(Question question) {
        lastQuestion = question;

        return question;
    }

    public static Spanned fromHtml(String param) {
        Spanned sp;

        // From API 24 the flagged fromHtml is used; older devices have only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sp = Html.fromHtml(param, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sp = Html.fromHtml(param);
        }

        return sp;
    }

    public static String getQuestion(int id) {
        NetworkCall networkCall = new NetworkCall();
        networkCall.getQuestionById(id, new QueryCallback<Question>() {

            @Override
            public void onSuccess(Question item) {
                Log.d("Utils", "All questions: " + item.getTitle());
                setLastQuestion(item);

            }

            // A failed request leaves lastQuestion unchanged.
            @Override
            public void onError(Throwable t) {

            }
        });

        // The request is answered later: until a first question has arrived there is no title.
        return lastQuestion == null ? null : lastQuestion.getTitle();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; a network that is still
        // connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
