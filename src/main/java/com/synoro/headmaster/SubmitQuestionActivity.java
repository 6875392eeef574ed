/*
 * Collects a user-written multiple-choice question in a form and posts it to a quiz server.
 * onCreate builds the views, fills the choice-count and correct-choice spinners locally and starts
 * an asynchronous category fetch that fills the category spinner when it returns. A tap on the
 * submit button, wired through the view binding, calls submitQuestion. It copies the inputs into
 * the String fields, validates them and, when they pass, calls sendQuestion to enqueue a Retrofit
 * request built from those fields, then closes the screen a second later. Without a network
 * connection it sends the user to the settings screen instead.
 */
package com.synoro.headmaster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synoro.headmaster.Client.ApiClient;
import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Network.ApiInterface;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * SubmitQuestionActivity lets users send in their own questions
 * with a selected category, number of choices, correct choice and an explanation
 */
public class SubmitQuestionActivity extends AppCompatActivity {
    /**
     * Form inputs, looked up in onCreate; the third and fourth choices are checked only when the
     * selected choice count asks for them.
     */
    public EditText questionTitleInput;

    public EditText choiceOneInput;

    public EditText choiceTwoInput;

    public EditText choiceThreeInput;

    public EditText choiceFourInput;

    public EditText explanationInput;

    /**
     * The correct-choice spinner lists four labels whatever the count, so a pick beyond the chosen
     * count is caught in submitQuestion.
     */
    public Spinner correctChoiceSpinner;
    public Spinner categorySpinner;
    public Spinner choiceCountSpinner;

    /**
     * Values captured by the latest submitQuestion call; sendQuestion reads them, so they must be
     * set before it runs. After capture, correctChoice holds the text typed for the chosen answer
     * rather than its label.
     */
    public String category;
    public String question;
    public String choiceOne;
    public String choiceTwo;
    public String choiceThree;
    public String choiceFour;
    public String choiceCount;
    public String correctChoice;
    public String explanation;
    /**
     * Updated whenever a category row is picked; submission reads the spinner's selected item
     * directly instead.
     */
    public String selectedCategory;

    /**
     * Backing list of the category spinner: index 0 holds the placeholder prompt and the fetched
     * titles follow it.
     */
    public List<String> categories;

    /**
     * Overrides onBackPressed and also finishes the activity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Binds butterknife library and calligraphy library it initializes UI items and loads
     * the views
     *
     * @param savedInstanceState Bundle saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_question);

        // Registers the Android log adapter for Logger
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // Must follow setContentView, because the generated binding looks up the submit button in
        // the inflated layout and attaches submitQuestion as its click handler.
        ButterKnife.bind(this);

        // Sets the default font loaded from assets and the view attribute that can override it per
        // view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        setTitle(getString(R.string.submit_question));

        // The action bar can be absent, hence the null check; taps on the Up arrow arrive in
        // onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Views are looked up by hand here; the ButterKnife binding only wires the submit button's
        // click.
        categorySpinner = findViewById(R.id.spinnerSubmitQuestion);
        questionTitleInput = findViewById(R.id.etQuestionTitle);
        choiceCountSpinner = findViewById(R.id.spinnerNumberOfChoice);
        choiceOneInput = findViewById(R.id.etChoiceOne);
        choiceTwoInput = findViewById(R.id.etChoiceTwo);
        choiceThreeInput = findViewById(R.id.etChoiceThree);
        choiceFourInput = findViewById(R.id.etChoiceFour);
        correctChoiceSpinner = findViewById(R.id.spinnerCorrectChoice);
        explanationInput = findViewById(R.id.etExplanation);

        // The list must exist before loadCategories, whose callback appends to it; until that
        // callback runs the category spinner has no adapter.
        categories = new ArrayList<>();
        loadCategories();

        // Choices that the user can select
        List<String> choices = new ArrayList<>();

        // Adding four choices to Choices ArrayList
        choices.add(getString(R.string.choice_a));
        choices.add(getString(R.string.choice_b));
        choices.add(getString(R.string.choice_c));
        choices.add(getString(R.string.choice_d));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, choices);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Positions 0 to 3 map to choices A to D; submitQuestion relies on this order when it
        // compares the selected position with the choice count.
        correctChoiceSpinner.setAdapter(dataAdapter);

        // Selecting the first choice by default
        correctChoiceSpinner.setSelection(0);

        // Creating adapter for spinner
        List<String> choiceCountList = new ArrayList<>();
        // All possible number of choices of the questions
        choiceCountList.add("2");
        choiceCountList.add("3");
        choiceCountList.add("4");

        ArrayAdapter<String> choiceCountAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, choiceCountList);

        choiceCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        choiceCountSpinner.setAdapter(choiceCountAdapter);

        // Index 2 of the list 2, 3, 4 makes four choices the default.
        choiceCountSpinner.setSelection(2);
    }

    /**
     * The Up arrow follows the same path as the back button; returning true marks the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Determines if the network is available or not,
     * if it's not available then sends the user to {@link SettingActivity}.
     * Otherwise reads the selected category, the question, the number of choices,
     * the choices, the correct choice and the explanation, validates them
     * and sends the question
     */
    @OnClick(R.id.btnSubmitQuestion)
    public void submitQuestion() {
        if (Utils.isNetworkAvailable(getBaseContext())) {
            // Until the categories have loaded the spinner has no item: that counts as no category.
            category = categorySpinner.getSelectedItem() == null ? "" : categorySpinner.getSelectedItem().toString();
            question = questionTitleInput.getText().toString().trim();
            // The count spinner gets its adapter and selection in onCreate, so its selected item
            // is set by the time the button can be tapped.
            choiceCount = choiceCountSpinner.getSelectedItem().toString();
            choiceOne = choiceOneInput.getText().toString().trim();
            choiceTwo = choiceTwoInput.getText().toString().trim();
            choiceThree = choiceThreeInput.getText().toString().trim();
            choiceFour = choiceFourInput.getText().toString().trim();

            // Read as a label first, then replaced below by the text typed in the matching choice
            // field, which is the value the server receives.
            correctChoice = correctChoiceSpinner.getSelectedItem().toString();

            switch (correctChoice) {
                case "Choice A":
                    correctChoice = choiceOne;
                    break;
                case "Choice B":
                    correctChoice = choiceTwo;
                    break;
                case "Choice C":
                    correctChoice = choiceThree;
                    break;
                case "Choice D":
                    correctChoice = choiceFour;
                    break;
            }

            explanation = explanationInput.getText().toString().trim();

            Log.d("SubmitQuestionActivity", "submitQuestion: " +
                    "category - " + category +
                    " - question - " + question +
                    " - Number of choices - " + choiceCount +
                    " - choice 1 - " + choiceOne +
                    " - choice 2 - " + choiceTwo +
                    " - choice 3 - " + choiceThree +
                    " - choice 4 - " + choiceFour +
                    " - Correct - " + correctChoice +
                    " - Expl - " + explanation);
            // Checks run in order and stop at the first failure: category, question text, then the
            // first two choices; the placeholder entry at index 0 counts as no category.
            if (category.equals(getString(R.string.choose_a_category)) || TextUtils.isEmpty(category)) {
                Toast.makeText(this, getString(R.string.no_category_selected_toast), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(question)) {
                Toast.makeText(this, getString(R.string.no_question_toast), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(choiceOne) || TextUtils.isEmpty(choiceTwo)) {
                Toast.makeText(this, getString(R.string.no_one_two_choice_toast), Toast.LENGTH_SHORT).show();
            } else {
                // The count decides which extra fields are required: "4" needs both the third and
                // fourth choices, "3" needs the third, "2" needs neither.
                switch (choiceCount) {
                    case "4":
                        if (TextUtils.isEmpty(choiceFour) || TextUtils.isEmpty(choiceThree)) {
                            Toast.makeText(this, getString(R.string.no_fourth_choice_toast), Toast.LENGTH_SHORT).show();

                        } else {
                            // The request is only queued here; finish is posted one second later
                            // without waiting for the response.
                            sendQuestion();
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    },
                                    1000L);
                        }
                        break;

                    // Only counts below four can leave a selected label without a matching choice.
                    // Example: count "2" with Choice C gives position 2, and 2 >= 2 rejects it;
                    // count "3" with Choice C gives 2 < 3 and passes.
                    case "2":
                    case "3":
                        if (choiceCount.equals("3") && TextUtils.isEmpty(choiceThree)) {
                            Toast.makeText(this, getString(R.string.no_third_choice_toast), Toast.LENGTH_SHORT).show();
                        } else if (correctChoiceSpinner.getSelectedItemPosition() >= Integer.parseInt(choiceCount)) {
                            // The correct choice must be one of the choices the question has.
                            Toast.makeText(this, getString(R.string.no_correct_choice_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            sendQuestion();
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    },
                                    1000L);
                        }
                }
            }
        } else {
            // Without a connection the form is abandoned: the user is sent to settings and this
            // activity finishes, discarding the typed input.
            Toast.makeText(this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, SettingActivity.class));
            finish();
        }
    }

    /**
     * Sends question to {@link ApiInterface} 's insertQuestion
     */
    public final void sendQuestion() {
        // Passes the captured fields positionally to insertQuestion; every value, including the
        // choice count, goes as a String.
        Call<Question> call = ApiClient.getApiClient("http://api.example/quiz/").
                create(ApiInterface.class).insertQuestion(
                category,
                question,
                choiceCount,
                choiceOne,
                choiceTwo,
                choiceThree,
                choiceFour,
                correctChoice,
                explanation);

        Log.d("SubmitQuestionActivity", "send: " + call.toString());

        // Retrofit on Android delivers enqueue callbacks on the main thread, which is what lets
        // the callbacks below show toasts.
        call.enqueue(new Callback<Question>() {
            @Override
            public void onFailure(Call<Question> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as on a connection or
                // conversion error.
                Log.d("SubmitQuestionActivity", "onFailure: " + t.toString());
                Toast.makeText(SubmitQuestionActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Question> call, Response<Question> response) {
                Log.d("SubmitQuestionActivity", "onResponse: " + response.toString());
                // Retrofit also calls onResponse for HTTP error codes: only 200 is a question sent.
                Toast.makeText(SubmitQuestionActivity.this, getString(response.code() == 200 ? R.string.report_toast : R.string.internet_error), Toast.LENGTH_SHORT).show();                    }
        });
    }

    /**
     * Gets all categories from the server, puts the choose category entry at the first
     * position of the spinner and the fetched categories after it
     */
    public final void loadCategories() {
        // If the fetch fails the spinner keeps no items and only a toast is shown, so submission
        // keeps reporting that no category is selected.
        new NetworkCall().getAllCategories(new QueryCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categoryList) {

                // The placeholder goes first and each title lands at i + 1; for example three
                // fetched titles give a four-item list with titles at 1, 2 and 3.
                categories.add(0, getString(R.string.choose_a_category));

                for (int i = 0; i < categoryList.size(); i++) {
                    categories.add(i + 1, categoryList.get(i).getTitle());
                }

                Log.d("SubmitQuestionActivity", "categories: " + categories.toString());

                // getDropDownView just defers to the default; isEnabled disables row 0, so the
                // placeholder cannot be picked from the list, though it stays selected until the
                // user chooses a category.
                ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, categories) {
                    @Override
                    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        return super.getDropDownView(position, convertView, parent);
                    }

                    @Override
                    public boolean isEnabled(int position) { // Prevent from being clickable
                        return position != 0;
                    }
                };
                myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                categorySpinner.setAdapter(myAdapter);

                categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Keeps the trimmed title of the picked row.
                        selectedCategory = adapterView.getItemAtPosition(i).toString().trim();
                        categorySpinner.setSelection(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(SubmitQuestionActivity.this, "Couldn't connect to the server!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
