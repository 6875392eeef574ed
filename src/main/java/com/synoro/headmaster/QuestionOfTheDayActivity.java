/*
 * Shows one daily quiz question with up to four answer choices, judges the user's pick, and then
 * sends the user on to the home screen. onResume checks stored preferences to see whether the
 * saved category and question still fall inside a day-long window; when they do not,
 * loadCategories picks a random active category and chains into loadQuestions. loadQuestions
 * shuffles the fetched questions, moves the remembered question to position 1, stores its id and
 * calls showQuestion. The radio group's listener passes each pick to checkAnswer with
 * questionIndex, which colours the buttons, highlights the right one and, two seconds later,
 * offers to leave. SharedPref holds the state that links visits: the timestamp, the category and
 * question ids, their set flags, and a JSON copy of each category's question list that is used
 * when the question request fails.
 */
package com.synoro.headmaster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Ads;
import com.synoro.headmaster.Utils.Constants;
import com.synoro.headmaster.Utils.SharedPref;
import com.synoro.headmaster.Utils.Utils;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * onCreate binds the views and builds the fixed parts of the screen. Android calls onResume after
 * it and again each time the screen returns, and onResume decides what to load. The network
 * callbacks then fill questions and draw it through showQuestion.
 */
public class QuestionOfTheDayActivity extends AppCompatActivity {

    @BindView(R.id.rgAnswers)
    public RadioGroup rgAnswers;
    @BindView(R.id.tvQuestion)
    public TextView tvQuestion;
    @BindView(R.id.tvQuestionCount)
    public TextView tvQuestionCount;
    @BindView(R.id.rbAnswer1)
    public RadioButton rbAnswer1;
    @BindView(R.id.rbAnswer2)
    public RadioButton rbAnswer2;
    @BindView(R.id.rbAnswer3)
    public RadioButton rbAnswer3;
    @BindView(R.id.rbAnswer4)
    public RadioButton rbAnswer4;
    /**
     * Shown while categories or questions are loading. The network callbacks and showQuestion hide
     * it, and each of them checks isShown first.
     */
    @BindView(R.id.loader)
    public AVLoadingIndicatorView loader;

    /**
     * The question list, indexed by questionIndex. loadQuestions replaces it with the shuffled
     * server response, or with the cached copy when the request fails.
     */
    public List<Question> questions;
    /**
     * Zero means "not yet known". Both loadQuestions callbacks fill it from the list size only
     * while it is still zero, and showQuestion draws an index only when it is below this count.
     */
    public int questionCount;
    public Category category;
    /**
     * Keys used in this class: "lastSet", "categoryId", "questionId", "isCategorySet",
     * "isQuestionSet" and "questionTitle". It also uses the vibration string resource, and one
     * JSON cache per category, keyed by the category id written as a decimal string.
     */
    public SharedPref prefs;
    @BindView(R.id.btnExplanation)
    public Button btnExplanation;
    @BindView(R.id.ivQuestionPhoto)
    public ImageView ivQuestionPhoto;
    @BindView(R.id.tvQ1Index)
    public TextView tvQ1Index;
    @BindView(R.id.tvQ2Index)
    public TextView tvQ2Index;
    @BindView(R.id.tvQ3Index)
    public TextView tvQ3Index;
    @BindView(R.id.tvQ4Index)
    public TextView tvQ4Index;
    public List<String> categoryTitles;
    /**
     * Parallel to answerButtons. Entry i in both lists is the label and the button of one answer
     * row, and showQuestion and highlightCorrectAnswer loop over exactly four entries, so each
     * list must hold four.
     */
    public ArrayList<TextView> indexLabels;
    public ArrayList<RadioButton> answerButtons;
    public ShareDialog shareDialog;

    /**
     * checkAnswer branches on this flag. When it is true, a wrong pick does not vibrate, and only
     * the highlight runs.
     */
    public boolean answerLocked = false;
    public boolean categorySet = false, questionSet = false;
    public Dialog resultDialog;
    /**
     * Raw pixel sizes from the display metrics. The small layouts are chosen only when both limits
     * hold.
     */
    public int screenHeight, screenWidth;

    public Context context;
    /**
     * categoryId selects the question cache key and is stored under "categoryId". questionId is
     * the remembered question that loadQuestions moves into the shown position.
     */
    public int questionId, categoryId;
    /**
     * Ids of the categories whose status is "1", filled by loadCategories. Position 0 after
     * shuffling becomes the day's category.
     */
    public List<Integer> categoryIds;
    /**
     * The epoch milliseconds read from "lastSet". loadQuestions and loadCategories update only the
     * preference, so this field keeps the value read by onCreate or by the last onResume, and
     * showQuestion compares against that value.
     */
    public long lastSetTime;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context before any view is inflated, so Calligraphy can apply its
        // configured font to inflated text views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back (and Up, through onSupportNavigateUp) always opens HomeActivity explicitly, instead
        // of returning to whatever screen lies below this one in the task.
        startActivity(new Intent(QuestionOfTheDayActivity.this, HomeActivity.class));
        finish();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The SDK is initialised before the ShareDialog is created, because the share flow in
        // onOptionsItemSelected relies on it.
        FacebookSdk.sdkInitialize(this);
        shareDialog = new ShareDialog(this);

        prefs = SharedPref.getPreferences(this);
        // Defaulting to the current time makes a first-ever launch count as inside the day window.
        // onResume then sees isCategorySet as false and calls loadCategories.
        lastSetTime = prefs.getLongData("lastSet", System.currentTimeMillis());
        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // Both operands are always evaluated, but on booleans the result is the same as with &&.
        // For example, 800x480 picks the small layout, while 854x480 or 800x600 picks the normal
        // one.
        if (screenHeight <= 800 & screenWidth <= 480) {
            setContentView(R.layout.activity_question_of_the_day_small);
        } else {
            setContentView(R.layout.activity_question_of_the_day);
        }
        // The banner goes into the layout's fb_banner_container, so it follows setContentView.
        setupAds();
        // Enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        centerToolbarTitle();
        // Clearing the adapters first keeps repeated creations of this activity from stacking
        // duplicate log outputs.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Must run after setContentView, since the bound fields are read immediately below; before
        // binding they are still null.
        ButterKnife.bind(this);
        // Sets the default font path and font attribute that Calligraphy uses for wrapped
        // contexts.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Order matters: slot 0 to 3 stands for choice A to D in the unshuffled display, and
        // hidden C and D rows are addressed as slots 2 and 3.
        indexLabels = new ArrayList<>();
        indexLabels.add(tvQ1Index);
        indexLabels.add(tvQ2Index);
        indexLabels.add(tvQ3Index);
        indexLabels.add(tvQ4Index);

        answerButtons = new ArrayList<>();
        answerButtons.add(rbAnswer1);
        answerButtons.add(rbAnswer2);
        answerButtons.add(rbAnswer3);
        answerButtons.add(rbAnswer4);

        questionCount = 0;
        categoryIds = new ArrayList<>();
        categoryTitles = new ArrayList<>();
        // Offline, nothing is loaded here, and only the retry dialog below is offered.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            loadCategories();
            questions = new ArrayList<>();
            // The question on screen sits at position 1, not 0. loadQuestions moves the remembered
            // question there, and showQuestion(1) needs at least two questions.
            questionIndex = 1;

            Log.d("QuestionActivity", "QuestionsData: " + questions.toString());
            if (questions.toString() != null) {
                loader.show();
                // Each change of the checked button calls checkAnswer with the current
                // questionIndex, so the pick is judged against whatever question is on screen.
                rgAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        checkAnswer(questionIndex);
                    }
                });
                setTitle(getString(R.string.question_of_the_day));
            } else {
                Toast.makeText(QuestionOfTheDayActivity.this, getString(R.string.no_question), Toast.LENGTH_LONG).show();
            }

            // A full-screen translucent dialog with a transparent window background. Its layout
            // follows the same small-screen rule as the activity.
            resultDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            if (resultDialog.getWindow() != null) {
                resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (screenHeight <= 800 & screenWidth <= 480) {
                resultDialog.setContentView(R.layout.dialog_result_small);
            } else {
                resultDialog.setContentView(R.layout.dialog_result);
            }
            Ads.loadFacebookFullAd(context);

            // The listener calls showExplanation, which returns early until questions holds an
            // entry at questionIndex.
            btnExplanation.setVisibility(View.VISIBLE);
            btnExplanation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExplanation();
                }
            });
        } else {
            // Not cancelable, so the user must choose. Close finishes the activity, and the
            // positive button calls onResume, which checks the network again and shows this dialog
            // once more if the device is still offline.
            new MaterialStyledDialog.Builder(this)
                    .setTitle(getString(R.string.no_internet_connection))
                    .setDescription(getString(R.string.no_internet_connection_description))
                    .setNegativeText(getString(R.string.close))
                    .setPositiveText(getString(R.string.connected))
                    .setCancelable(false)
                    .setScrollable(true, 5)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            onResume();
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings opens SettingActivity on top of this screen, without finishing it.
        if (id == R.id.settings) {
            Ads.loadFacebookFullAd(context);
            startActivity(new Intent(QuestionOfTheDayActivity.this, SettingActivity.class));
        }
        // Offers two share routes: the Facebook link share, or a plain-text share through the
        // system chooser.
        if (id == R.id.share) {
            new MaterialStyledDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setDescription(getString(R.string.share_heading))
                    .setIcon(R.drawable.app_icon)
                    .setScrollable(true, 5)
                    .setPositiveText(getString(R.string.share_on_facebook))
                    .setNegativeText(getString(R.string.share_on_other))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String title = getString(R.string.app_name);
                            // The link points to this app's store page, built from the running
                            // package name, so it follows the application id.
                            String description = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setQuote(title)
                                    .setContentUrl(Uri.parse(description))
                                    .build();
                            // The content is shown only when the Facebook share dialog supports
                            // link content; otherwise the tap has no effect.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                shareDialog.show(content);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Builds a text/plain ACTION_SEND with the app name as subject and a
                            // message plus store link as body. Any exception while starting the
                            // chooser is caught and ignored, so nothing appears.
                            try {
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                String shareText = getString(R.string.app_name);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
                                String shareMessage = "\nDownload General Knowledge App for All Competitive Exams; PPSC, FPSC, CSS, NTS and Others\n\n";
                                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(sendIntent, "choose one"));
                            } catch (Exception e) {
                            }
                        }
                    })
                    .show();
        }

        // Returning the base result leaves unhandled items, such as Up, to AppCompatActivity,
        // which sends Up to onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            // Defaults apply when nothing is stored yet: the current time for "lastSet", category
            // 6, question 1, and false for both flags.
            lastSetTime = prefs.getLongData("lastSet", System.currentTimeMillis());
            int cid = prefs.getIntData("categoryId", 6);
            int qid = prefs.getIntData("questionId", 1);
            categorySet = prefs.getBoolData("isCategorySet", false);
            questionSet = prefs.getBoolData("isQuestionSet", false);
            Log.d("QuestionActivity", "Difference: " + Long.toString(System.currentTimeMillis() - lastSetTime));
            // The stored question stays for a day: 86399 s, in milliseconds as the times are.
            if (System.currentTimeMillis() - lastSetTime < 86399L * 1000) {
                Log.d("QuestionActivity", "Inside: " + categoryId);
                // Three cases within the window. With no category yet, the whole chain starts
                // over. With a category but no question, questions are fetched for the stored
                // category. With both, questions are fetched again and the stored questionId is
                // moved into the shown position.
                if (!categorySet) {
                    Log.d("QuestionActivity", "Fetching Category ID");
                    questionCount = 0;
                    loadCategories();
                } else if (!questionSet) {
                    Log.d("QuestionActivity", "Fetching Question ID ");
                    categoryId = cid;
                    questionCount = 0;
                    loadQuestions();
                } else {
                    Log.d("QuestionActivity", "else nothing - " + categoryId);
                    categoryId = cid;
                    questionId = qid;
                    loadQuestions();
                }
                // Loading is asynchronous, so the loader can be hidden here before any result
                // arrives; the callbacks hide it again when they finish.
                if (loader.isShown()) {
                    loader.hide();
                }
            } else {
                // Outside the window the stored flags are not consulted. loadCategories picks a
                // new category and refreshes "lastSet", and loadQuestions then stores a new
                // question id.
                loader.show();
                loadCategories();
            }
            // Reset after the load has been started, so the callbacks fill questionCount from the
            // size of the list they receive.
            questionCount = 0;
            int heightPixels = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
            int widthPixels = getApplicationContext().getResources().getDisplayMetrics().widthPixels;

            // questions is empty and questionIndex is 1 until a callback replaces them, so
            // checkAnswer and showExplanation return early in the meantime.
            questions = new ArrayList<>();
            questionIndex = 1;

            Log.d("QuestionActivity", "QuestionsData: " + questions.toString());
            if (questions.toString() != null) {
                // Replaces the listener set in onCreate with an equivalent one.
                rgAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        checkAnswer(questionIndex);
                    }
                });
                setTitle(getString(R.string.question_of_the_day));
            } else {
                Toast.makeText(QuestionOfTheDayActivity.this, getString(R.string.no_question), Toast.LENGTH_LONG).show();
            }

            // Rebuilt on each resume with the same settings as in onCreate.
            resultDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            if (resultDialog.getWindow() != null) {
                resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (heightPixels <= 800 & widthPixels <= 480) {
                resultDialog.setContentView(R.layout.dialog_result_small);
            } else {
                resultDialog.setContentView(R.layout.dialog_result);
            }

            btnExplanation.setVisibility(View.VISIBLE);
            btnExplanation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExplanation();
                }
            });
            if (loader.isShown()) {
                loader.hide();
            }
        } else {
            new MaterialStyledDialog.Builder(this)
                    .setTitle(getString(R.string.no_internet_connection))
                    .setDescription(getString(R.string.no_internet_connection_description))
                    .setNegativeText(getString(R.string.close))
                    .setPositiveText(getString(R.string.connected))
                    .setCancelable(false)
                    .setScrollable(true, 5)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            onResume();
                        }
                    })
                    .show();
        }
    }

    public final void setupAds() {

        // Registers the device id from resources as a test device for Facebook Audience Network.
        AdSettings.addTestDevice(getString(R.string.testDeviceID));

        if (Constants.isOnline(this)) {
            // A 50 dp banner whose placement id comes from resources. Both layouts must contain
            // fb_banner_container, since findViewById would otherwise return null here.
            AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
// Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.fb_banner_container);


// Add the ad view to your activity layout
            adContainer.addView(adView);

// Request an ad
            adView.loadAd();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and opens HomeActivity. Returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Explains the question at questionIndex. When no explanation exists, the user can open
     * SubmitExplanationActivity, which receives that question's id in the "questionID" extra.
     * Before a question is there, a tap does nothing.
     */
    public final void showExplanation() {
        if (questionIndex >= questions.size()) return;

        if (questions.get(questionIndex).getExplanation() != null) {
            // Shown when the question has an explanation, rendered from HTML. Neither button does
            // anything beyond dismissing the dialog.
            new MaterialStyledDialog.Builder(this)
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .setTitle(getString(R.string.explanation))
                    .setDescription(Utils.fromHtml(questions.get(questionIndex).getExplanation().trim()))
                    .setNegativeText(getString(R.string.close))
                    .setPositiveText(getString(R.string.next))
                    .setCancelable(false)
                    .setScrollable(true, 5)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .show();
        } else {
            // Unlike the explanation dialog, this one can be cancelled by tapping outside it.
            new MaterialStyledDialog.Builder(this)
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .setTitle(getString(R.string.explanation))
                    .setDescription(R.string.add_your_explanation)
                    .setNegativeText(getString(R.string.close))
                    .setPositiveText(getString(R.string.add_explanation))
                    .setCancelable(true)
                    .setScrollable(true, 5)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(QuestionOfTheDayActivity.this, SubmitExplanationActivity.class);
                            intent.putExtra("questionID", questions.get(questionIndex).getId());
                            startActivity(intent);
                        }
                    })
                    .show();
        }

    }

    /**
     * Fetches the question list, caches it under the current categoryId, and shows the question at
     * position 1. categoryId must be set before the call, because the cache key and the stored
     * question depend on it.
     */
    public final void loadQuestions() {
        NetworkCall call = new NetworkCall();
        call.getQuestions(new QueryCallback<List<Question>>() {
            @Override
            public void onSuccess(List<Question> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response);
                // The JSON is written before the shuffle, so the cache keeps the order in which
                // the server returned the list.
                prefs.setStringData(Integer.toString(categoryId), json);

                // Shuffling gives a random question at position 1, unless the loop below finds the
                // remembered questionId.
                Collections.shuffle(response);
                Log.d("QuestionActivity", "Get question id: " + Integer.toString(questionId));

                // Put the stored question of the day at the index that gets shown
                for (int i = 0; i < response.size(); i++) {
                    if (response.size() > 1 && response.get(i).getId() == questionId) {
                        Log.d("QuestionActivity", "Get question ID (fetched) : " + Integer.toString(response.get(i).getId()));
                        response.set(1, response.get(i));
                    }
                }

                // From here on, questions is the same list object the callback received, with its
                // shuffled order and the copy moved into position 1.
                questions = response;

                if (questionCount == 0)
                    questionCount = response.size();
                questionIndex = 1;

                // The id and title persisted here are read from position 1 after the shuffle and
                // the copy. onResume later passes this questionId back into the loop above.
                // "lastSet" is refreshed to now, which restarts the window checked in onResume.
                // With fewer than two questions nothing is stored, and showQuestion handles the
                // list.
                if (Utils.isNetworkAvailable(getBaseContext())) {
                    if (questionIndex < questions.size()) {
                        questionSet = true;
                        prefs.setLongData("lastSet", new Date().getTime());
                        prefs.setBoolData("isQuestionSet", true);
                        prefs.setIntData("questionId", questions.get(questionIndex).getId());
                        prefs.setStringData("questionTitle", questions.get(questionIndex).getTitle());
                    }
                    showQuestion(1);
                } else {
                    Toast.makeText(QuestionOfTheDayActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable error) {
                // On failure, the cached JSON for the current category is used when it exists. It
                // is shown in stored order, without the shuffle or the move of the remembered
                // question, at the current questionIndex.
                String jsonString = prefs.getStringData(Integer.toString(categoryId), "");
                if (!jsonString.isEmpty()) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds Question objects instead of untyped maps.
                    Type listType = new TypeToken<ArrayList<Question>>() {
                    }.getType();
                    questions = new Gson().fromJson(jsonString, listType);
                    if (questionCount == 0)
                        questionCount = questions.size();

                    showQuestion(questionIndex);
                } else {
                    // With no cache to fall back on, the answers are hidden, the user is told
                    // about the connection error, and the activity closes.
                    rgAnswers.setVisibility(View.GONE);
                    Toast.makeText(QuestionOfTheDayActivity.this, getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                    finish();
                }
                if (loader.isShown()) {
                    loader.hide();
                }
            }
        });
    }

    /**
     * Draws the question at index into the shared views. Each call first makes all four rows
     * visible again, so rows hidden for an earlier question with fewer choices come back. An index
     * at or beyond questionCount draws nothing.
     */
    public final void showQuestion(int index) {

        if (index < questionCount) {
            for (int i = 0; i < 4; i++) {
                indexLabels.get(i).setVisibility(View.VISIBLE);
                answerButtons.get(i).setVisibility(View.VISIBLE);
            }

            // A thumbnail file name is loaded from the server's upload folder with Picasso, scaled
            // to fit and centre-cropped. A failed load only shows a toast, and with no thumbnail
            // the placeholder drawable is used.
            if (questions.get(index).getThumbnail() != null) {
                Picasso.with(this).load("http://app.example/uploads/question/" + questions.get(index).getThumbnail()).fit().centerCrop()
                        .into(ivQuestionPhoto, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                Toast.makeText(QuestionOfTheDayActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                ivQuestionPhoto.setImageDrawable(getResources().getDrawable(R.drawable.placeholder));
            }

            // Before Lollipop the photo gets a black overlay at alpha 127 of 255, about half
            // strength.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ivQuestionPhoto.setColorFilter(Color.argb(127, 0, 0, 0));
            }

            tvQuestion.setText(Utils.fromHtml(questions.get(index).getTitle().trim()));
            // Lets a long question scroll inside its TextView, instead of being cut off at the
            // view's height.
            tvQuestion.setMovementMethod(new ScrollingMovementMethod());

            // Choices are shuffled only when more than 800000 ms have passed since lastSetTime.
            // For example, on a first launch lastSetTime defaults to the current time, the
            // difference is about 0, and the else branch shows A to D in fixed order. A
            // lastSetTime from 900000 ms ago gives the shuffled order.
            if (System.currentTimeMillis() - lastSetTime > 800000L) {
                List<String> choices = new ArrayList<>();
                // A and B are trimmed without a null check, so every question must carry them; C
                // and D are optional.
                choices.add(questions.get(index).getChoiceA().trim());
                choices.add(questions.get(index).getChoiceB().trim());
                if (questions.get(index).getChoiceC() != null)
                    choices.add(questions.get(index).getChoiceC().trim());
                if (questions.get(index).getChoiceD() != null)
                    choices.add(questions.get(index).getChoiceD().trim());

                Collections.shuffle(choices);
                answerButtons.get(0).setText(Utils.fromHtml(choices.get(0)));
                answerButtons.get(1).setText(Utils.fromHtml(choices.get(1)));

                // Whether slots 2 and 3 are used depends only on whether choices C and D exist,
                // not on which text the shuffle put where. Slot 3 takes the last shuffled choice:
                // with A, B and D present, slot 2 is hidden and the third choice shows in slot 3.
                if (questions.get(index).getChoiceC() != null) {
                    answerButtons.get(2).setText(Utils.fromHtml(choices.get(2)));
                } else {
                    indexLabels.get(2).setVisibility(View.GONE);
                    answerButtons.get(2).setVisibility(View.GONE);
                }

                if (questions.get(index).getChoiceD() != null) {
                    answerButtons.get(3).setText(Utils.fromHtml(choices.get(choices.size() - 1)));
                } else {
                    indexLabels.get(3).setVisibility(View.GONE);
                    answerButtons.get(3).setVisibility(View.GONE);
                }

                // Resize answer rows to the number of text lines
                if (screenHeight <= 800 & screenWidth <= 480) {
                    // Heights are raw pixels, and each label gets the same height as its button so
                    // the two stay aligned. Small screens use 80, 100 and 140 for one to three
                    // lines. A line count outside 1 to 3 leaves the height unchanged.
                    // getNumberOfAnswer must not exceed four, since it indexes both lists.
                    for (int i = 0; i < questions.get(index).getNumberOfAnswer(); i++) {
                        ViewGroup.LayoutParams layoutParams = answerButtons.get(i).getLayoutParams();
                        ViewGroup.LayoutParams indexParams = indexLabels.get(i).getLayoutParams();

                        if (answerButtons.get(i).getLineCount() == 1) {
                            layoutParams.height = 80;
                            indexParams.height = 80;
                        } else if (answerButtons.get(i).getLineCount() == 2) {
                            layoutParams.height = 100;
                            indexParams.height = 100;
                        } else if (answerButtons.get(i).getLineCount() == 3) {
                            layoutParams.height = 140;
                            indexParams.height = 140;
                        }
                        indexLabels.get(i).setLayoutParams(indexParams);
                        answerButtons.get(i).setLayoutParams(layoutParams);
                    }
                } else {
                    // The same rule with the larger pixel heights 100, 130 and 160.
                    for (int i = 0; i < questions.get(index).getNumberOfAnswer(); i++) {
                        ViewGroup.LayoutParams layoutParams = answerButtons.get(i).getLayoutParams();
                        ViewGroup.LayoutParams indexParams = indexLabels.get(i).getLayoutParams();

                        if (answerButtons.get(i).getLineCount() == 1) {
                            layoutParams.height = 100;
                            indexParams.height = 100;
                        } else if (answerButtons.get(i).getLineCount() == 2) {
                            layoutParams.height = 130;
                            indexParams.height = 130;
                        } else if (answerButtons.get(i).getLineCount() == 3) {
                            layoutParams.height = 160;
                            indexParams.height = 160;
                        }
                        indexLabels.get(i).setLayoutParams(indexParams);
                        answerButtons.get(i).setLayoutParams(layoutParams);
                    }
                }
                if (loader.isShown()) {
                    loader.hide();
                }
            } else {

                // Fixed order: A to D go into buttons one to four, and missing C or D rows are
                // hidden with their labels.
                rbAnswer1.setText(Utils.fromHtml(questions.get(index).getChoiceA().trim()));
                rbAnswer2.setText(Utils.fromHtml(questions.get(index).getChoiceB().trim()));

                if (questions.get(index).getChoiceC() != null) {
                    rbAnswer3.setText(Utils.fromHtml(questions.get(index).getChoiceC().trim()));
                } else {
                    indexLabels.get(2).setVisibility(View.GONE);
                    rbAnswer3.setVisibility(View.GONE);
                }

                if (questions.get(index).getChoiceD() != null) {
                    rbAnswer4.setText(Utils.fromHtml(questions.get(index).getChoiceD().trim()));
                } else {
                    indexLabels.get(3).setVisibility(View.GONE);
                    rbAnswer4.setVisibility(View.GONE);
                }
            }
            if (loader.isShown()) {
                loader.hide();
            }
        } else if (questions.size() == 0) {
            Toast.makeText(this, getString(R.string.no_question), Toast.LENGTH_SHORT).show();
            if (loader.isShown()) {
                loader.hide();
            }
            finish();
        } else {
            if (loader.isShown()) {
                loader.hide();
            }
        }
    }

    /**
     * Unchecks and disables all four buttons so no further pick can be made. Then every button
     * whose text, after HTML parsing, equals the parsed answer gets the accent background with
     * white text. Hidden buttons are compared as well.
     */
    public final void highlightCorrectAnswer(int index) {
        for (int i = 0; i < 4; i++) {
            answerButtons.get(i).setChecked(false);
            answerButtons.get(i).setEnabled(false);
            if (
                    Utils.fromHtml(answerButtons.get(i).getText().toString().trim()).toString()
                            .equals(Utils.fromHtml(questions.get(index).getAnswer().trim()).toString())
            ) {
                answerButtons.get(i).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                answerButtons.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * index selects the question to check against. A picked button turns red with white text when
     * it is wrong, and accent-coloured when it is right. After that the correct slot is always
     * highlighted. If no button is checked, no case matches and only the highlight runs. Before a
     * question is there, a pick is not judged.
     */
    public final void checkAnswer(int index) {
        if (index >= questions.size()) return;
        boolean correct = false;
        // The checked id decides which button is judged. With no button checked, the id is -1 and
        // no case matches.
        switch (rgAnswers.getCheckedRadioButtonId()) {

            case R.id.rbAnswer1:
                // Both sides go through fromHtml so that rendered button text and raw answer
                // markup compare as plain text. For example, an answer of "<b>Paris</b>" and a
                // button showing "Paris" both become "Paris" and match.
                if (
                        Utils.fromHtml(rbAnswer1.getText().toString().trim()).toString()
                                .equals(Utils.fromHtml(questions.get(index).getAnswer().trim()).toString())
                ) {
                    correct = true;
                    rbAnswer1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer1.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer1.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case R.id.rbAnswer2:
                if (
                        Utils.fromHtml(rbAnswer2.getText().toString().trim()).toString()
                                .equals(Utils.fromHtml(questions.get(index).getAnswer().trim()).toString())
                ) {
                    correct = true;
                    rbAnswer2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer2.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer2.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case R.id.rbAnswer3:
                if (
                        Utils.fromHtml(rbAnswer3.getText().toString().trim()).toString()
                                .equals(Utils.fromHtml(questions.get(index).getAnswer().trim()).toString())
                ) {
                    correct = true;
                    rbAnswer3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer3.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer3.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case R.id.rbAnswer4:

                if (
                        Utils.fromHtml(rbAnswer4.getText().toString().trim()).toString()
                                .equals(Utils.fromHtml(questions.get(index).getAnswer().trim()).toString())
                ) {
                    correct = true;
                    rbAnswer4.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer4.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer4.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;
        }

        // The correct slot is highlighted here on every path, including when no button is checked;
        // the calls in the branches below repeat this.
        highlightCorrectAnswer(index);
        if (correct) {
            if (answerLocked) {
                highlightCorrectAnswer(index);
            } else {
                highlightCorrectAnswer(index);
            }
        } else {
            if (answerLocked) {
                highlightCorrectAnswer(index);
            } else {
                // Vibrates for 500 ms on a wrong pick, unless the vibration preference is stored
                // as something other than "true", which is also its default.
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (prefs.getStringData(getString(R.string.vibration), "true").equals("true")) {
                    if (vibrator != null)
                        vibrator.vibrate(500);
                    highlightCorrectAnswer(index);
                }
            }
        }

        // The Handler is created on the calling thread, here the main thread. The dialog appears
        // two seconds after the answer is judged, which leaves the colours visible in the
        // meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the screen in the meantime: no dialog then.
                if (isFinishing()) return;
                new MaterialStyledDialog.Builder(QuestionOfTheDayActivity.this)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setTitle(getString(R.string.question_answered))
                        .setDescription(getString(R.string.answered_question_desc))
                        .setNegativeText(getString(R.string.close))
                        .setPositiveText(getString(R.string.more_questions))
                        .setCancelable(false)
                        .setScrollable(true, 5)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Close simply finishes this activity, while the positive button
                                // opens HomeActivity first and then finishes.
                                finish();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(QuestionOfTheDayActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        }, 2000);
    }

    /**
     * Fetches the categories, keeps the active ones, picks one at random, stores it, and then
     * calls loadQuestions. The ids are added to lists that are created only in onCreate, so
     * entries from earlier successful calls in the same activity remain in them.
     */
    public final void loadCategories() {
        NetworkCall call = new NetworkCall();
        call.getCategories(new QueryCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> response) {
                if (Utils.isNetworkAvailable(getBaseContext())) {
                    for (int i = 0; i < response.size(); i++) {
                        // Only categories whose status string is "1" are kept. A null status would
                        // throw at equals.
                        if (response.get(i).getStatus().equals("1")) {
                            categoryTitles.add(response.get(i).getTitle());
                            categoryIds.add(response.get(i).getId());
                        }
                    }
                    Log.d("QuestionActivity", "categories: " + categoryTitles.toString());
                    // Titles and ids are shuffled independently, so equal positions in the two
                    // lists need not name the same category; only categoryIds decides the choice.
                    Collections.shuffle(categoryTitles);
                    Collections.shuffle(categoryIds);
                    // Needs more than one id; otherwise the fixed id 6 is used. For example, a
                    // single active category with id 3 still yields categoryId 6.
                    if (categoryIds.size() > 1) {
                        categoryId = categoryIds.get(0);
                    } else {
                        categoryId = 6;
                    }
                    categorySet = true;
                    // Storing the time, flag and id together makes onResume within the window skip
                    // straight to loading questions for this category.
                    prefs.setLongData("lastSet", new Date().getTime());
                    prefs.setBoolData("isCategorySet", true);
                    prefs.setIntData("categoryId", categoryId);
                    // Chained here, so categoryId is already set when loadQuestions builds its
                    // cache key.
                    loadQuestions();
                } else {
                    Toast.makeText(QuestionOfTheDayActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_LONG).show();
                    if (loader.isShown()) {
                        loader.hide();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // No retry and no fallback: a toast is shown and the loader hidden, and the screen
                // stays without a question.
                Toast.makeText(QuestionOfTheDayActivity.this, "Couldn't connect to the server!", Toast.LENGTH_LONG).show();
                if (loader.isShown()) {
                    loader.hide();
                }
            }
        });
    }

    /**
     * Centers the toolbar's title TextView. It finds the title view by its text, so it matches the
     * title current at call time; onCreate calls it before setTitle changes that text.
     */
    public final void centerToolbarTitle() {

        final ArrayList<View> textViews = new ArrayList<>();

        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case, so
        // other views can match as well.
        getWindow().getDecorView().findViewsWithText(textViews, getTitle(), View.FIND_VIEWS_WITH_TEXT);

        if (textViews.size() > 0) {

            AppCompatTextView appCompatTextView = null;
            // A single match is taken as the title, while several are narrowed to the one whose
            // parent is a Toolbar. Either cast fails if the matched view is not an
            // AppCompatTextView.
            if (textViews.size() == 1) {
                appCompatTextView = (AppCompatTextView) textViews.get(0);
            } else {
                for (View v : textViews) {
                    if (v.getParent() instanceof Toolbar) {
                        appCompatTextView = (AppCompatTextView) v;
                        break;
                    }
                }
            }

            if (appCompatTextView != null) {
                ViewGroup.LayoutParams params = appCompatTextView.getLayoutParams();
                // Stretching the view to the toolbar's width gives the centred alignment the whole
                // width to work in.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appCompatTextView.setLayoutParams(params);
                // setTextAlignment needs API 17 or higher, so older devices keep only the wider
                // view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    appCompatTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
    }

    /**
     * The position in questions of the question on screen. onCreate, onResume and loadQuestions
     * set it to 1, and the answer listener, showExplanation and checkAnswer read it.
     */
    public int questionIndex;

}
