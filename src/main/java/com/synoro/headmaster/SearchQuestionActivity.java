/*
 * Shows the questions that match a search text. It first runs the query passed in the launching
 * intent's "key" extra, then any new text the user enters. onCreate sets up logging, the Facebook
 * share dialog and fonts, looks up the views, wires the search field, and starts the first search
 * when the network is available. Pressing Enter in the field and calling searchQuestion both store
 * the trimmed text in the shared query field, show the loader and call performSearch.
 * performSearch sends query through NetworkCall, and its callback fills the result text and the
 * list and then hides the loader.
 */
package com.synoro.headmaster;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cielyang.android.clearableedittext.ClearableAutoCompleteTextView;
import com.synoro.headmaster.Adapter.SearchedQuestionsAdapter;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Utils;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SearchQuestionActivity extends AppCompatActivity {
    public ClearableAutoCompleteTextView searchInput;
    public String query;
    public List<Question> questions;
    public AVLoadingIndicatorView loader;
    public TextView resultsText;
    public RecyclerView resultsList;
    public SearchedQuestionsAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SearchQuestionActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this);
        new ShareDialog(this);
        // Clearing the adapters before adding one keeps Logger from gaining another
        // AndroidLogAdapter each time this screen is created.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ButterKnife.bind(this);

        setContentView(R.layout.activity_search_question);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/OpenSans-Regular.ttf").setFontAttrId(R.attr.fontPath).build());
        // The text is trimmed so that surrounding spaces reach neither the request nor the result
        // message; the intent's extras must hold a "key" string, or this line throws.
        query = getIntent().getExtras().getString("key").trim();
        searchInput = findViewById(R.id.searchEditText);
        // The cursor is made visible when the field is tapped or gets any key press.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setCursorVisible(true);
            }
        });

        // Enter on the search field hides the keyboard and runs a new search
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                searchInput.setCursorVisible(true);

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard using the window token of whichever view
                            // currently has focus.
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            query = searchInput.getText().toString().trim();
                            // Writes the trimmed text back, so the field shows exactly what was
                            // searched.
                            searchInput.setText(query);
                            // As with the search button, an empty query shows a toast and sends
                            // no request.
                            if (query.isEmpty()) {
                                Toast.makeText(SearchQuestionActivity.this, getString(R.string.no_search_text), Toast.LENGTH_LONG).show();
                            } else if (Utils.isNetworkAvailable(getApplicationContext())) {
                                loader.show();
                                performSearch();
                            } else {
                                Toast.makeText(SearchQuestionActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
                // Returning false leaves every key, Enter included, to the field's normal
                // handling, so typing still works.
                return false;
            }

        });
        setTitle("Searched Results");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // These views are looked up after the listeners are set; the key listener only uses loader
        // once a key is pressed.
        loader = findViewById(R.id.loader);
        resultsList = findViewById(R.id.listSearchedQuestions);
        resultsText = findViewById(R.id.tvSearchResults);
        // The first search uses the intent's query as it is, with no empty check, unlike the two
        // later search paths.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            loader.show();
            performSearch();
        } else {
            Toast.makeText(SearchQuestionActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }


    /**
     * Runs a search from the field's current text; unlike the Enter path, it neither hides the
     * keyboard nor checks the network first.
     */
    public void searchQuestion(View v) {
        query = searchInput.getText().toString().trim();
        if (!query.isEmpty()) {
            loader.show();
            performSearch();
        } else
            Toast.makeText(this, getString(R.string.no_search_text), Toast.LENGTH_LONG).show();
    }


    /**
     * The caller shows the loader first. On success this hides it and replaces the list with a new
     * layout manager and adapter built from the returned results; on an error it hides it too.
     */
    public final void performSearch() {
        NetworkCall networkCall = new NetworkCall();
        networkCall.getSearchedQuestion(query, new QueryCallback<List<Question>>() {
            @Override
            public void onSuccess(List<Question> searchedQuestions) {
                Gson gson = new Gson();
                String output = gson.toJson(searchedQuestions);
                questions = searchedQuestions;
                // The message depends on the count: 0 gives the no-match text plus the quoted
                // query, 1 gives "1 result for "cat"", and 3 gives "3 results for "cat"".
                String resultsMessage = questions.size() == 0 ? (getString(R.string.no_match_found) + " \"" + query + "\"") : questions.size() == 1 ? Integer.toString(questions.size()) + " result for \"" + query + "\"" : Integer.toString(questions.size()) + " results for \"" + query + "\"";
                resultsText.setText(resultsMessage);
                // Each search builds a new layout manager and adapter on the list rather than
                // updating the old adapter.
                resultsList = findViewById(R.id.listSearchedQuestions);
                resultsList.setHasFixedSize(true);
                resultsList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                adapter = new SearchedQuestionsAdapter(getApplicationContext(), questions);
                resultsList.setAdapter(adapter);
                resultsText.setVisibility(View.VISIBLE);
                // The serialized output is used only for this debug log.
                Log.d("SearchQuestionActivity", "Question Data: " + output);
                // The loader is hidden only if it is still shown, since both callbacks end the
                // loading state that the caller started.
                if (loader.isShown()) {
                    loader.hide();
                }
            }

            @Override
            public void onError(Throwable th) {
                // Any failure shows one generic error toast, and the previous results stay on
                // screen.
                Toast.makeText(SearchQuestionActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                if (loader.isShown()) {
                    loader.hide();
                }
            }
        });
    }
}
