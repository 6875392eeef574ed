/*
 * Runs one quiz round for a category that arrives as JSON in the launching intent. Questions are
 * fetched through NetworkCall, with a copy cached in preferences as a fallback, and shown one at a
 * time with shuffled choices; a radio-button choice is scored by checkAnswer. Round state (index,
 * score, right-answer, skip and fifty-fifty counts) lives in fields and is mirrored into
 * SharedPref under keys built as gameMode + "_" + category id + a suffix, so a round resumes where
 * it stopped. Test mode adds a 60-second timer, music, sounds and automatic advance; the other
 * mode shows previous, next, explanation and report controls instead. Control runs onCreate, then
 * loadQuestionsFromNetwork, then displayQuestion; answers lead through nextQuestion back to
 * displayQuestion until the index reaches totalQuestions, when showResultDialog records the best
 * score per category title.
 */
package com.synoro.headmaster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ProgressBar;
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
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.synoro.headmaster.Database.AppDatabase;
import com.synoro.headmaster.Database.DatabaseCall;
import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Model.Score;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Ads;
import com.synoro.headmaster.Utils.Constants;
import com.synoro.headmaster.Utils.CustomCountDownTimer;
import com.synoro.headmaster.Utils.SharedPref;
import com.synoro.headmaster.Utils.Utils;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class QuestionActivity extends AppCompatActivity {

    /**
     * Zero-based index into questions of the question on screen. nextQuestion and previousQuestion
     * write it to the "_currentQuestionNo" key, and onCreate reads it back, which is how a round
     * resumes.
     */
    public int questionIndex;
    /**
     * Float because a wrong answer costs 0.5 while penaltyEnabled is set and a right one adds 1;
     * for example 3 right and 2 wrong give 3 - 1.0 = 2.0. Mirrored under the "_score" key after
     * every answer.
     */
    public float score;
    /**
     * Lifeline and result counters restored from prefs in onCreate. Skip and fifty-fifty each
     * increment before checking "<= 2", so two uses per round take effect.
     */
    public int fiftyFiftyCount, rightAnswerCount, skipCount;
    /**
     * Pixel size of the display; height <= 800 together with width <= 480 selects the small
     * layouts and the smaller answer-row heights in displayQuestion.
     */
    public int screenHeight, screenWidth;

    /**
     * Built once in onCreate and reused by showResultDialog each time a round ends.
     */
    public Dialog resultDialog;
    public TextView dialogYourScore, dialogTotalQuestion, dialogCorrectAnswer, dialogWrongAnswer;
    public ImageView dialogClose;
    public Button dialogRestartButton, dialogCategoryButton;

    public SharedPref prefs;
    /**
     * Read from the "mode" preference with "" as default; isTestMode compares it with
     * R.string.test_mode, so an empty value takes the non-test branches.
     */
    public String gameMode;
    public Context activityContext;
    public RewardedVideoAd rewardedVideoAd;
    public ShareDialog shareDialog;

    /**
     * The four answer radio buttons in slot order 0 to 3, matching rbAnswer1 to rbAnswer4; filled
     * in onCreate after ButterKnife.bind.
     */
    public ArrayList<RadioButton> answerButtons;

    /**
     * Numbered labels beside each answer, in the same slot order, so index i here and in
     * answerButtons refer to one row and are shown or hidden together.
     */
    public ArrayList<TextView> answerNumberViews;

    /**
     * timedMode and quickMode are set only in test mode. quickMode means one 60-second timer for
     * the whole round, no highlighting of the right answer and immediate advance after each
     * answer. penaltyEnabled is set whenever category data arrived.
     */
    public boolean timedMode = false, penaltyEnabled = false, quickMode = false;

    /**
     * Null until startTimer runs; onPause and onResume pause and resume whatever timer the field
     * holds.
     */
    public CustomCountDownTimer timer;
    public int timerProgress;

    /**
     * Looping background music for test mode; stays null after onCreate when sound is off, and
     * onResume then creates it without starting it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Parsed from the intent's "data" extra; its id is part of every preference key used here.
     */
    public Category category;
    /**
     * Assigned only by the callbacks in loadQuestionsFromNetwork, so displayQuestion and the
     * answer handlers depend on that load having finished.
     */
    public List<Question> questions;
    /**
     * Number of questions in the round: the category limit when it is set and not larger than the
     * fetched list, otherwise the list size.
     */
    public int totalQuestions;

    @BindView(R.id.loader)
    public AVLoadingIndicatorView loader;

    @BindView(R.id.btnFiftyFifty)
    public Button btnFiftyFifty;

    @BindView(R.id.btnSkip)
    public Button btnSkip;

    @BindView(R.id.pbTimer)
    public ProgressBar pbTimer;

    @BindView(R.id.tvQuestionCount)
    public TextView tvQuestionCount;

    @BindView(R.id.btnNext)
    public Button btnNext;

    @BindView(R.id.btnPrevious)
    public Button btnPrevious;

    @BindView(R.id.btnExplanation)
    public Button btnExplanation;

    @BindView(R.id.btnRestart)
    public Button restartGame;

    @BindView(R.id.rgAnswers)
    public RadioGroup rgAnswers;

    @BindView(R.id.tvQ1Index)
    public TextView tvQ1Index;

    @BindView(R.id.tvQ2Index)
    public TextView tvQ2Index;

    @BindView(R.id.tvQ3Index)
    public TextView tvQ3Index;

    @BindView(R.id.tvQ4Index)
    public TextView tvQ4Index;

    @BindView(R.id.rbAnswer1)
    public RadioButton rbAnswer1;

    @BindView(R.id.rbAnswer2)
    public RadioButton rbAnswer2;

    @BindView(R.id.rbAnswer3)
    public RadioButton rbAnswer3;

    @BindView(R.id.rbAnswer4)
    public RadioButton rbAnswer4;

    @BindView(R.id.tvQuestion)
    public TextView tvQuestion;

    @BindView(R.id.tvScore)
    public TextView tvScore;

    @BindView(R.id.tvTimerText)
    public TextView tvTimerText;

    @BindView(R.id.ivQuestionPhoto)
    public ImageView ivQuestionPhoto;

    @BindView(R.id.imgReport)
    public ImageView imgReport;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the font configured in onCreate to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    //Rewarded video ad
    public void loadRewardedVideoAd() {

        // Placement id comes from resources; the listener below only logs each event.
        rewardedVideoAd = new RewardedVideoAd(this, getApplicationContext().getString(R.string.fb_video));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e("QuestionActivity", "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d("QuestionActivity", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d("QuestionActivity", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression - the event will fire when the
                // video starts playing
                Log.d("QuestionActivity", "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d("QuestionActivity", "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed - this can occur during the video
                // by closing the app, or closing the end card.
                Log.d("QuestionActivity", "Rewarded video ad closed!");
            }
        };


        // The listener must be attached before loadAd so the load result reaches it.
        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        rewardedVideoAd.loadAd();
    }

    @OnClick(R.id.btnSkip)
    public void skipQuestion() {
        // The counter rises before the limit test, so the first two presses are persisted and
        // advance to the next question, while later presses only show the limit toast and are not
        // written to prefs.
        skipCount = skipCount + 1;
        if (skipCount <= 2) {
            prefs.setIntData(gameMode + "_" + category.getId() + "_skipQuestionCount", skipCount);
            Log.d("QuestionActivity", "skipQuestionCount count: " + skipCount + " (" + category.getId() + ")" + " - " + "Line: 752");
            nextQuestion();

        } else Toast.makeText(this, R.string.skip_limit, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnFiftyFifty)
    public void fiftyFifty() {
        // Strikes through wrong choices according to the answer count: two answers cannot be
        // reduced, so the button is disabled; three answers lose one wrong choice; four lose two.
        // The loop walks slots 0 to 3 in order and strikes the first wrong ones it meets,
        // comparing trimmed button text with the trimmed stored answer.
        if (questions.get(questionIndex).getNumberOfAnswer() == 2) {
            btnFiftyFifty.setEnabled(false);
            Toast.makeText(this, getString(R.string.fifty_fifty_unavailable), Toast.LENGTH_SHORT).show();
        } else if (questions.get(questionIndex).getNumberOfAnswer() == 3) {
            fiftyFiftyCount = fiftyFiftyCount + 1;
            if (fiftyFiftyCount <= 2) {
                // Disabling the button keeps the lifeline to one use per question; nextQuestion
                // enables it again.
                btnFiftyFifty.setEnabled(false);
                int count = 0;
                for (int i = 0; i < 4; i++) {
                    if (!answerButtons.get(i).getText().toString().trim().equals(questions.get(questionIndex).getAnswer().trim())) {
                        if (count < 1) {
                            // OR-ing in the strike-through flag keeps the other paint flags;
                            // nextQuestion clears only this bit again.
                            answerButtons.get(i).setPaintFlags(answerButtons.get(i).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            count++;
                        }
                    }
                }
            }
        } else {
            fiftyFiftyCount = fiftyFiftyCount + 1;
            Log.d("QuestionActivity", "fiftyFifty count: " + fiftyFiftyCount + " (" + category.getId() + ")" + " - " + "Line: 784");
            if (fiftyFiftyCount <= 2) {
                btnFiftyFifty.setEnabled(false);
                int count = 0;
                for (int i = 0; i < 4; i++) {
                    if (!answerButtons.get(i).getText().toString().trim().equals(questions.get(questionIndex).getAnswer().trim())) {
                        // With four choices and one right answer, the count of 2 leaves the right
                        // choice and one wrong one: for example choices A, B, C, D with C right
                        // strike A and B.
                        if (count < 2) {
                            answerButtons.get(i).setPaintFlags(answerButtons.get(i).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            count++;
                        }
                    }
                }
            } else {
                Toast.makeText(this, R.string.fifty_fifty_limit, Toast.LENGTH_SHORT).show();
            }
        }
        // Written on every press, including the two-answer case where the count did not change.
        prefs.setIntData(gameMode + "_" + category.getId() + "_fiftyFiftyCount", fiftyFiftyCount);
    }

    public boolean isTestMode(String mode) {
        // Plain string equality, so "" or any other stored mode counts as non-test mode.
        return mode.equals(getString(R.string.test_mode));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTestMode(gameMode)) {
            // Music is stopped only in test mode, the only mode that creates a player.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // The SDK is initialised before ShareDialog is constructed on the next line.
        FacebookSdk.sdkInitialize(this);
        shareDialog = new ShareDialog(this);
        AudienceNetworkAds.initialize(this);
        // Preferences are needed before anything else, since the mode and every stored round value
        // come from them.
        prefs = SharedPref.getPreferences(this);
        gameMode = prefs.getStringData("mode", "");

        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // The non-short-circuit & on two booleans evaluates both comparisons but gives the same
        // result as &&; both limits must hold for the small layout.
        if (screenHeight<=800&screenWidth<=480) {
            setContentView(R.layout.activity_question_small);
        } else {
            setContentView(R.layout.activity_question);
        }

        // Shows the up arrow; pressing it reaches onSupportNavigateUp, which behaves like the back
        // button.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView so the toolbar title view exists to be found.
        adjustTitleView();

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Binding must come before any @BindView field is used, including the two lists filled
        // below.
        ButterKnife.bind(this);

        // Sets the default font path that the wrapped context from attachBaseContext uses for text
        // views.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Music starts here only in test mode with the sound preference at "true".
        if (gameMode.equals(getString(R.string.test_mode))) {
            String sound = prefs.getStringData(getString(R.string.sound), "true");
            if (sound.equals("true")) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.quiz_music);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }

        answerNumberViews = new ArrayList<>();
        answerNumberViews.add(tvQ1Index);
        answerNumberViews.add(tvQ2Index);
        answerNumberViews.add(tvQ3Index);
        answerNumberViews.add(tvQ4Index);

        answerButtons = new ArrayList<>();
        answerButtons.add(rbAnswer1);
        answerButtons.add(rbAnswer2);
        answerButtons.add(rbAnswer3);
        answerButtons.add(rbAnswer4);

        totalQuestions = 0;
        // A null extra skips every category-dependent step and only shows the no-question toast.
        String json = getIntent().getStringExtra("data");

        if (json != null) {

            // The loader stays visible until displayQuestion shows the first question and hides
            // it.
            loader.show();

            Gson gson = new Gson();
            category = gson.fromJson(json, Category.class);

            // limitQuestions is a string and must hold a decimal integer, since Integer.valueOf
            // throws NumberFormatException otherwise; without it totalQuestions stays 0 and the
            // loaded list size is used.
            if (category.getLimitQuestions() != null)
                totalQuestions = Integer.valueOf(category.getLimitQuestions());
            // displayQuestion is reached only through this call's callbacks, and it reads
            // questionIndex, which is restored from prefs further down in this method.
            loadQuestionsFromNetwork();

            // Any change of checked button calls checkAnswer for the current question; a checked
            // id that matches no answer button falls through its switch without scoring.
            rgAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    checkAnswer(questionIndex);
                }
            });

            setTitle(category.getTitle());
            // With category id 7 the key is gameMode + "_7_score"; each mode and category pair
            // keeps its own round.
            score = prefs.getFloatData(gameMode + "_" + category.getId() + "_score", 0f);
            Log.d("QuestionActivity", "checkAnswer: " + score + " (" + category.getId() + ")");

            questionIndex = prefs.getIntData(gameMode + "_" + category.getId() + "_currentQuestionNo", 0);
            // A negative stored index is overwritten with 0 in prefs.
            if (questionIndex < 0) {
                prefs.setIntData(gameMode + "_" + category.getId() + "_currentQuestionNo", 0);
            }

            rightAnswerCount = prefs.getIntData(gameMode + "_" + category.getId() + "_rightAnswerCount", 0);
            if (isTestMode(gameMode)) {
                btnPrevious.setVisibility(View.GONE);
                btnExplanation.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                imgReport.setVisibility(View.GONE);
                timerProgress = 0;
                timedMode = true;

                // getQuick must parse as an integer. Both branches set the maximum to 60, matching
                // the 60 seconds that startTimer receives, so the bar shows whole seconds left.
                if (Integer.valueOf(category.getQuick()) == 1) {
                    quickMode = true;
                    pbTimer.setMax(60);
                } else pbTimer.setMax(60);

                pbTimer.setProgress(timerProgress);

            } else {
                // Outside test mode the lifelines and restart are disabled and the timer text
                // hidden, and navigation goes through the buttons wired below.
                btnSkip.setEnabled(false);
                btnFiftyFifty.setEnabled(false);
                restartGame.setEnabled(false);
                tvTimerText.setVisibility(View.GONE);

                btnPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previousQuestion();
                    }
                });

                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores the colours that previousQuestion sets when it is pressed at
                        // the first question.
                        btnPrevious.setBackgroundColor(getResources().getColor(R.color.colorPurple));
                        btnPrevious.setTextColor(getResources().getColor(R.color.colorWhite));
                        nextQuestion();
                    }
                });

                btnExplanation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showExplanation();
                    }
                });

                imgReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent reportIntent = new Intent(QuestionActivity.this, ReportActivity.class);
                        // The report screen receives the id of the question currently shown.
                        reportIntent.putExtra("questionID", questions.get(questionIndex).getId());
                        startActivity(reportIntent);
                    }
                });
            }
            // Set in both modes, so every wrong answer costs 0.5.
            penaltyEnabled = true;
            fiftyFiftyCount = prefs.getIntData(gameMode + "_" + category.getId() + "_fiftyFiftyCount", 0);
            Log.d("QuestionActivity", "FiftyFifty Count: " + fiftyFiftyCount + " - Line No: 301");

            skipCount = prefs.getIntData(gameMode + "_" + category.getId() + "_skipQuestionCount", 0);
            Log.d("QuestionActivity", "Skip Question Count: " + skipCount + " - Line No: 310");

        } else Toast.makeText(this, getString(R.string.no_question), Toast.LENGTH_LONG).show();

        // A translucent, title-less theme with a transparent background draws only the dialog
        // layout's own content.
        resultDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        if (resultDialog.getWindow() != null) {
            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (screenHeight<=800&screenWidth<=480) {
            resultDialog.setContentView(R.layout.dialog_result_small);
        } else {
            resultDialog.setContentView(R.layout.dialog_result);
        }

        dialogClose = resultDialog.findViewById(R.id.dialogivClose);
        dialogYourScore = resultDialog.findViewById(R.id.dialogtvYourScore);
        // The score line stays hidden outside test mode; showResultDialog repeats this check.
        if (!isTestMode(gameMode))
            dialogYourScore.setVisibility(View.INVISIBLE);
        dialogTotalQuestion = resultDialog.findViewById(R.id.dialogtvTotalQuestion);
        dialogCorrectAnswer = resultDialog.findViewById(R.id.dialogtvCorrectAnswer);
        dialogWrongAnswer = resultDialog.findViewById(R.id.dialogtvWrongAnswer);
        dialogRestartButton = resultDialog.findViewById(R.id.dialogbtnRestart);
        dialogCategoryButton = resultDialog.findViewById(R.id.dialogbtnCategory);
        // Both ad loads run even when the intent carried no category data.
        loadBannerAd();
        loadRewardedVideoAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Dropping the reference lets the ad object be collected with the activity.
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
        // In test mode the player is released, playing or paused. An IllegalStateException from a
        // player in the wrong state is caught and printed.
        if (isTestMode(gameMode)) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.settings) {
            // A full-screen ad is loaded before the settings screen opens.
            Ads.loadFacebookFullAd(activityContext);
            startActivity(new Intent(this, SettingActivity.class));
        }
        if (id == R.id.share) {
            // The positive button shares the store link through ShareDialog; the negative one
            // sends plain text through the system chooser.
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
                            // The store link is built from the package name, so it follows the
                            // application id.
                            String playStoreUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setQuote(title)
                                    .setContentUrl(Uri.parse(playStoreUrl))
                                    .build();

                            // The link is shown only when ShareDialog reports it can display link
                            // content; otherwise nothing happens.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                shareDialog.show(content);
                            }
                        }
                    })

                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Any exception while building or starting the chooser is swallowed,
                            // leaving the menu as it was.
                            try {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                String subject = getString(R.string.app_name);
                                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                                String shareBody = "\nDownload General Knowledge App for All Competitive Exams; PPSC, FPSC, CSS, NTS and Others.\n\n" + url;
                                i.setType("text/plain");
                                i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                                i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(i, "choose one"));
                            } catch (Exception e) {
                            }
                        }
                    }).show();
        }
        // Returning the superclass result lets the framework handle items not matched above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Music pauses before the superclass call and the timer after it; both are resumed in
        // onResume.
        if (isTestMode(gameMode)) {
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        super.onPause();
        if (timer != null)
            timer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTestMode(gameMode)) {
            // A player missing because sound was off in onCreate is created here, looping but
            // started only when the sound preference is "true".
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.quiz_music);
                mediaPlayer.setLooping(true);
            }

            if (!mediaPlayer.isPlaying() && prefs.getStringData(getString(R.string.sound), "true").equals("true")) {
                mediaPlayer.start();
            }
        }
        // Resumes the timer paused in onPause, if one was started.
        if (timer != null)
            timer.resume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Resets round fields and their preference keys to zero, restores the views showResultDialog
     * hid and shows question 0. Called from the restart button and, after a 100 ms delay, from the
     * result dialog.
     */
    @OnClick(R.id.btnRestart)
    public void restartGame() {
        //Game parameters false/0/null
        score = 0f;
        questionIndex = 0;
        fiftyFiftyCount = 0;
        skipCount = 0;
        rightAnswerCount = 0;

        prefs.setFloatData(gameMode + "_" + category.getId() + "_score", 0f);
        Log.d("QuestionActivity", "checkAnswer: " + score + " (updated)" + " - " + category.getId());

        prefs.setIntData(gameMode + "_" + category.getId() + "_currentQuestionNo", 0);

        prefs.setIntData(gameMode + "_" + category.getId() + "_skipQuestionCount", 0);
        prefs.setIntData(gameMode + "_" + category.getId() + "_fiftyFiftyCount", 0);
        prefs.setIntData(gameMode + "_" + category.getId() + "_rightAnswerCount", 0);
        //End Game parameters false/0/null

        for (int i = 0; i < 4; i++) {
            // Answers are enabled again because highlightCorrectAnswer and showResultDialog
            // disable them.
            answerButtons.get(i).setEnabled(true);
            answerButtons.get(i).setChecked(false);
        }
        btnFiftyFifty.setEnabled(true);
        btnSkip.setEnabled(true);

        // The old timer is cancelled; displayQuestion then starts a fresh one, since questionIndex
        // is 0 here in quick mode and every question starts a timer otherwise.
        if (timer != null) {
            timer.cancel();
        }
        if (isTestMode(gameMode)) {
            tvScore.setText(String.format(getString(R.string.score), score));
        }
        pbTimer.setVisibility(View.VISIBLE);
        tvTimerText.setVisibility(View.VISIBLE);

        if (isTestMode(gameMode)) {
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }

        tvQuestionCount.setVisibility(View.VISIBLE);

        if (!isTestMode(gameMode)) {
            imgReport.setVisibility(View.VISIBLE);
        } else {
            imgReport.setVisibility(View.GONE);
        }

        for (int i = 0; i < 4; i++) {
            answerNumberViews.get(i).setVisibility(View.VISIBLE);
            answerButtons.get(i).setVisibility(View.VISIBLE);
        }

        // Shows the first question of the list already loaded; nothing is fetched again.
        displayQuestion(questionIndex);

        // As in onResume, the music starts again only when the sound preference is "true". The
        // stopped player is released before its replacement is made.
        if (isTestMode(gameMode)) {
            if (!mediaPlayer.isPlaying() && prefs.getStringData(getString(R.string.sound), "true").equals("true")) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.quiz_music);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }
    }

    /**
     * The parameter shadows the questionIndex field; the quick-mode test below reads the field
     * through this. For an index below totalQuestions it fills image, text and shuffled choices,
     * sizes rows and starts the timer; past the end it finishes on an empty list or shows results.
     */
    public final void displayQuestion(int questionIndex) {
        if (questionIndex < totalQuestions) {

            // While a question image loads, a non-quick timer is cancelled, and on success the
            // timer held in the field at that moment is started; the code below replaces the field
            // through startTimer.
            if (questions.get(questionIndex).getThumbnail() != null) {

                if (timer != null && !quickMode) {
                    timer.cancel();
                }

                Picasso.with(this).load("http://quizapp.example/uploads/question/" + questions.get(questionIndex).getThumbnail()).fit().centerCrop().into(ivQuestionPhoto, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                        if (timer != null && !quickMode)
                            timer.start();
                    }

                    @Override
                    public void onError() {
                        // A failed image load only shows a toast; the question is still shown.
                        Toast.makeText(QuestionActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Without a question image the category image is used, and the placeholder when
                // the category has none either.
                if (category.getThumbnail() == null) {
                    ivQuestionPhoto.setImageDrawable(getResources().getDrawable(R.drawable.placeholder));
                } else {
                    String categoryThumb = "http://quizapp.example/uploads/category/" + category.getThumbnail();
                    Picasso.with(this).load(categoryThumb).fit().centerCrop().into(ivQuestionPhoto);
                }
            }

            // Below Lollipop the image is darkened with black at alpha 127 of 255, about half
            // strength.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //noinspection NewApi
                ivQuestionPhoto.setColorFilter(Color.argb(127, 0, 0, 0));
            }

            String str = questions.get(questionIndex).getTitle();
            str = str.trim();
            // The title is trimmed and rendered as HTML, so markup in questions shows as formatted
            // text.
            tvQuestion.setText(Utils.fromHtml(str));
            // A scrolling movement method lets long questions scroll inside the text view.
            tvQuestion.setMovementMethod(new ScrollingMovementMethod());

            // Choices A and B must be present, since trim on null throws; C and D are added only
            // when non-null, so the list holds 2 to 4 items.
            List<String> answerRandomList = new ArrayList<>();
            answerRandomList.add(questions.get(questionIndex).getChoiceA().trim());
            answerRandomList.add(questions.get(questionIndex).getChoiceB().trim());

            if (questions.get(questionIndex).getChoiceC() != null)
                answerRandomList.add(questions.get(questionIndex).getChoiceC().trim());

            if (questions.get(questionIndex).getChoiceD() != null)
                answerRandomList.add(questions.get(questionIndex).getChoiceD().trim());

            //Randomizing the answer order
            Collections.shuffle(answerRandomList);
            // After the shuffle, slots 0 and 1 always take the first two entries.
            answerButtons.get(0).setText(Utils.fromHtml(answerRandomList.get(0)));
            answerButtons.get(1).setText(Utils.fromHtml(answerRandomList.get(1)));

            // Slot 2 is filled only when choice C exists and is hidden otherwise; nextQuestion,
            // previousQuestion and restartGame show hidden rows again.
            if (questions.get(questionIndex).getChoiceC() != null) {
                answerButtons.get(2).setText(Utils.fromHtml(answerRandomList.get(2)));
            } else {
                answerNumberViews.get(2).setVisibility(View.GONE);
                answerButtons.get(2).setVisibility(View.GONE);
            }

            // Slot 3 takes the last shuffled choice, which is the fourth only when choice C exists.
            if (questions.get(questionIndex).getChoiceD() != null) {
                answerButtons.get(3).setText(Utils.fromHtml(answerRandomList.get(answerRandomList.size() - 1)));
            } else {
                answerNumberViews.get(3).setVisibility(View.GONE);
                answerButtons.get(3).setVisibility(View.GONE);
            }

            // Row heights in pixels follow the rendered line count: small screens use 80, 100 and
            // 140 for one to three lines, others 100, 130 and 160. A count of 0 or above 3 keeps
            // the existing height. The loop covers getNumberOfAnswer rows.
            if(screenHeight<=800&screenWidth<=480){
                for (int i = 0; i < questions.get(questionIndex).getNumberOfAnswer(); i++) {
                    ViewGroup.LayoutParams layoutParamsRb = answerButtons.get(i).getLayoutParams();
                    ViewGroup.LayoutParams layoutParamsTv = answerNumberViews.get(i).getLayoutParams();

                    if (answerButtons.get(i).getLineCount() == 1) {
                        layoutParamsRb.height = 80;
                        layoutParamsTv.height = 80;
                    }
                    else if (answerButtons.get(i).getLineCount() == 2) {
                        layoutParamsRb.height = 100;
                        layoutParamsTv.height = 100;
                    }  else if (answerButtons.get(i).getLineCount() == 3) {
                        layoutParamsRb.height = 140;
                        layoutParamsTv.height = 140;
                    }
                    answerNumberViews.get(i).setLayoutParams(layoutParamsTv);
                    answerButtons.get(i).setLayoutParams(layoutParamsRb);
                }
            } else{
                for (int i = 0; i < questions.get(questionIndex).getNumberOfAnswer(); i++) {
                    ViewGroup.LayoutParams layoutParamsRb = answerButtons.get(i).getLayoutParams();
                    ViewGroup.LayoutParams layoutParamsTv = answerNumberViews.get(i).getLayoutParams();

                    if (answerButtons.get(i).getLineCount() == 1) {
                        layoutParamsRb.height = 100;
                        layoutParamsTv.height = 100;
                    }
                    else if (answerButtons.get(i).getLineCount() == 2) {
                        layoutParamsRb.height = 130;
                        layoutParamsTv.height = 130;
                    }  else if (answerButtons.get(i).getLineCount() == 3) {
                        layoutParamsRb.height = 160;
                        layoutParamsTv.height = 160;
                    }
                    answerNumberViews.get(i).setLayoutParams(layoutParamsTv);
                    answerButtons.get(i).setLayoutParams(layoutParamsRb);
                }
            }

            // The loader shown in onCreate is hidden once a question is on screen.
            if (loader.isShown()) {
                loader.hide();
            }
            if (isTestMode(gameMode)) {
                tvScore.setText(String.format(getString(R.string.score), score));
            }
            // The counter is one-based: index 0 of 10 reads "1/10".
            String strQuestion = (questionIndex + 1) + "/" + totalQuestions;
            tvQuestionCount.setText(strQuestion);

            // Quick mode starts one 60-second timer when the field index is 0 and lets it run
            // across questions; other timed rounds cancel and restart 60 seconds per question.
            if (timedMode) {
                if (quickMode) {
                    if (this.questionIndex == 0)
                        startTimer(60);
                } else {
                    if (timer != null) timer.cancel();
                    startTimer(60);
                }
            }

        } else {
            // An index at or past totalQuestions ends the round; an empty list instead shows a
            // toast and closes the activity.
            if (questions.size() == 0) {
                Toast.makeText(this, getString(R.string.no_question), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showResultDialog();
            }
        }
    }

    ///////TIMER METHOD/////////
    public final void startTimer(int timerValue) {

        // Only test mode creates a timer; in other modes timer stays null and the pause and resume
        // calls are skipped.
        if (isTestMode(gameMode)) {

            // Seconds become milliseconds: 60 gives 60000 ms, ticking every 500 ms.
            long gameTime = 1000 * timerValue;
            long interval = 500;

            Log.d("QuestionActivity", "Timer: Yes");

            timer = new CustomCountDownTimer(gameTime, interval) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Whole seconds left drive both the bar and the text; at 59500 ms left both
                    // show 59.
                    long seconds = millisUntilFinished / 1000;

                    pbTimer.setProgress((int) seconds);
                    // The modulo keeps the text within 0 to 59 for timers up to 60 seconds.
                    tvTimerText.setText(String.valueOf(seconds % 60));

                }

                @Override
                public void onFinish() {

                    // Expiry moves on through nextQuestion without scoring the current question;
                    // that call also needs network to advance.
                    nextQuestion();

                }
            };
            timer.start();
        }
    }

    /**
     * In test mode it stops music, hides the answer area and timer, and keeps the best score per
     * category title in the database; in every mode it fills and shows the result dialog and wires
     * its three buttons.
     */
    public final void showResultDialog() {

        if (isTestMode(gameMode)) {
            // The player is stopped only when it is playing and the sound preference is "true".
            if (mediaPlayer.isPlaying()) {
                String sound = prefs.getStringData(getString(R.string.sound), "true");
                if (sound.equals("true")) {
                    mediaPlayer.stop();
                }
            }
            for (int i = 0; i < 4; i++) {
                answerNumberViews.get(i).setVisibility(View.GONE);
                answerButtons.get(i).setEnabled(false);
                answerButtons.get(i).setVisibility(View.GONE);
            }

            btnFiftyFifty.setEnabled(false);
            btnSkip.setEnabled(false);

            if (timer != null) {
                timer.cancel();
            }
            pbTimer.setVisibility(View.GONE);
            tvTimerText.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            imgReport.setVisibility(View.GONE);

            Score quizHistory = new Score();
            quizHistory.setCategoryName(category.getTitle());
            quizHistory.setScore(score);
            quizHistory.setThumbnail(category.getThumbnail());

            // Scores are matched by category title, not id. A missing row is inserted; an existing
            // one is updated only for a strictly higher score, so a stored 6.5 stays when the new
            // score is also 6.5.
            Score lastScore = DatabaseCall.findByCategoryName(
                    AppDatabase.getAppDatabase(this), category.getTitle()
            );

            if (lastScore == null) {
                DatabaseCall.addScoreData(
                        AppDatabase.getAppDatabase(this),
                        quizHistory
                );
            } else {
                if (score > lastScore.getScore()) {
                    DatabaseCall.updateScoreBycategory(
                            AppDatabase.getAppDatabase(this),
                            score,
                            category.getTitle()
                    );
                }
            }
        }

        //Showing the Result Dialog
        if (isTestMode(gameMode)) {
            dialogYourScore.setText(String.format(getString(R.string.your_score), score));
        } else dialogYourScore.setVisibility(View.INVISIBLE);
        dialogTotalQuestion.setText(String.format(getString(R.string.total_question), totalQuestions));
        dialogCorrectAnswer.setText(String.format(getString(R.string.correct_answer), rightAnswerCount));
        // Wrong counts everything not right, including skipped and timed-out questions: 10
        // questions with 7 right report 3 wrong.
        dialogWrongAnswer.setText(String.format(getString(R.string.wrong_answer), (totalQuestions - rightAnswerCount)));
        resultDialog.show();

        // Close dismisses the dialog, then resetAndExit runs 500 ms later on a Handler.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDialog.isShowing())
                    resultDialog.dismiss();

                int time = 500;
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                resetAndExit();
                            }
                        },
                        time);
            }
        });

        // Restart loads a full-screen ad, dismisses, then restartGame runs 100 ms later.
        dialogRestartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ads.loadFacebookFullAd(activityContext);
                if (resultDialog.isShowing())
                    resultDialog.dismiss();

                int time = 100;
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                restartGame();
                            }
                        },
                        time);
            }
        });

        // This button loads a full-screen ad, dismisses the dialog and calls resetAndExit, which
        // opens SubCategoriesActivity.
        dialogCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ads.loadFacebookFullAd(activityContext);
                if (resultDialog.isShowing())
                    resultDialog.dismiss();
                Intent intent = new Intent(QuestionActivity.this, CategoriesActivity.class);
                intent.putExtra("mode", gameMode);
                resetAndExit();
            }
        });
    }

    /**
     * Advances only when Utils.isNetworkAvailable reports a connection; otherwise it shows a toast
     * and the index stays the same. Every row is reset first so marks from the previous question
     * do not carry over.
     */
    public final void nextQuestion() {
        String message = getString(R.string.no_internet_toast);
        if (Utils.isNetworkAvailable(getBaseContext())) {

            for (int i = 0; i < 4; i++) {
                answerNumberViews.get(i).setVisibility(View.VISIBLE);
                answerButtons.get(i).setVisibility(View.VISIBLE);
                answerButtons.get(i).setEnabled(true);
                answerButtons.get(i).setChecked(false);
                answerButtons.get(i).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                answerButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                // AND with the complement clears only the strike-through bit that fiftyFifty set.
                answerButtons.get(i).setPaintFlags(answerButtons.get(i).getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            // The score text is refreshed here because checkAnswer changes score without updating
            // the view.
            if (isTestMode(gameMode)) {
                tvScore.setText(String.format(getString(R.string.score), score));
            }
            btnSkip.setEnabled(true);
            btnFiftyFifty.setEnabled(true);
            timerProgress = 0;
            // In quick mode the bar is left alone, since the single round timer keeps running.
            if (!quickMode)
                pbTimer.setProgress(timerProgress);

            // Checked before the increment, so the skip button turns black while moving from index
            // 0 or 1.
            if (questionIndex <= 1) {
                Log.d("QuestionActivity", "Color: " + btnSkip.getSolidColor());
                btnSkip.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            }
            // Increment, persist, then display; reaching totalQuestions makes displayQuestion show
            // the results.
            questionIndex = questionIndex + 1;
            prefs.setIntData(gameMode + "_" + category.getId() + "_currentQuestionNo", questionIndex);
            Log.d("QuestionActivity", "Current Question: " + questionIndex + " Line: 546");
            displayQuestion(questionIndex);
        } else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    } //end nextQuestion()

    /**
     * Goes back one question when the network is available and the index is above 0, resetting
     * rows the same way nextQuestion does.
     */
    public final void previousQuestion() {
        if (Utils.isNetworkAvailable(getBaseContext())) {
            if (questionIndex > 0) {
                for (int i = 0; i < 4; i++) {
                    answerNumberViews.get(i).setVisibility(View.VISIBLE);
                    answerButtons.get(i).setVisibility(View.VISIBLE);
                    answerButtons.get(i).setEnabled(true);
                    answerButtons.get(i).setChecked(false);
                    answerButtons.get(i).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    answerButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                    answerButtons.get(i).setPaintFlags(answerButtons.get(i).getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }
                if (isTestMode(gameMode)) {
                    tvScore.setText(String.format(getString(R.string.score), score));
                }
                timerProgress = 0;
                if (!quickMode)
                    pbTimer.setProgress(timerProgress);
                if (questionIndex > 0)
                    questionIndex = questionIndex - 1;
                else Toast.makeText(this, "This is the first question!", Toast.LENGTH_SHORT).show();

                prefs.setIntData(gameMode + "_" + category.getId() + "_currentQuestionNo", questionIndex);
                Log.d("QuestionActivity", "Current Question: " + questionIndex + " Line: 564");
                displayQuestion(questionIndex);
            } else {
                // At the first question the Previous button is greyed; the Next listener set in
                // onCreate restores its colours.
                Toast.makeText(this, "First Question!", Toast.LENGTH_SHORT).show();
                btnPrevious.setBackgroundColor(getResources().getColor(R.color.colorDarkGrey));
                btnPrevious.setTextColor(getResources().getColor(R.color.colorBlack));
            }
        } else
            Toast.makeText(this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
    } //end prevQuestion()

    //Fancy style Facebook Banner Ad
    public final void loadBannerAd() {
        // The test device id is registered before any banner request.
        AdSettings.addTestDevice(getString(R.string.testDeviceID));
        // The banner is created and added to the container only when Constants.isOnline reports a
        // connection.
        if (Constants.isOnline(this)) {
            AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.fb_banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }
    //End fancy style Facebook banner Ad

    public final void showExplanation() {
        // In test mode all four answers are enabled, unchecked and given their default look before
        // the dialog opens.
        if (isTestMode(gameMode)) {
            for (int i = 0; i < 4; i++) {
                answerButtons.get(i).setEnabled(true);
                answerButtons.get(i).setChecked(false);
            }
            for (int i = 0; i < 4; i++) {
                answerButtons.get(i).setEnabled(true);
                answerButtons.get(i).setChecked(false);
                answerButtons.get(i).setBackgroundColor(getResources().getColor(R.color.colorWhite));
                answerButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                answerButtons.get(i).setPaintFlags(answerButtons.get(i).getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }
        // With an explanation, the dialog cannot be cancelled and its Next button calls
        // nextQuestion. Without one, a cancelable dialog offers SubmitExplanationActivity for the
        // current question id.
        if (questions.get(questionIndex).getExplanation() != null) {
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
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    nextQuestion();
                }
            }).show();

        } else {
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
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent myIntent = new Intent(QuestionActivity.this, SubmitExplanationActivity.class);
                    myIntent.putExtra("questionID", questions.get(questionIndex).getId());
                    startActivity(myIntent);
                }
            }).show();
        }
    }

    /**
     * Finds the view showing the activity title by searching the window for that text, widens it
     * to the full width and centres its text on API 17 and above.
     */
    public final void adjustTitleView() {
        final ArrayList<View> outViews = new ArrayList<View>();
        final TextView[] titleViewClone = new TextView[1];
        // Search for the original title in the layout.
        final CharSequence originalTitle = getTitle();
        // The search uses the title at call time, before onCreate sets the category title.
        getWindow().getDecorView().findViewsWithText(outViews, originalTitle,
                View.FIND_VIEWS_WITH_TEXT);
        if (outViews.size() > 0) {
            // If more than one, take the first one inside the Toolbar.
            if (outViews.size() == 1) {
                // A single match is used directly; with several, the first whose parent is a
                // Toolbar is taken, and if none is, nothing changes.
                titleViewClone[0] = (AppCompatTextView) outViews.get(0);
            } else {
                for (final View view : outViews) {
                    if (view.getParent() instanceof Toolbar) {
                        titleViewClone[0] = (AppCompatTextView) view;
                        break;
                    }
                }
            }
            if (titleViewClone[0] != null) {
                // Update layout parameters to fill the horizontal space.
                final ViewGroup.LayoutParams layoutParams = titleViewClone[0].getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleViewClone[0].setLayoutParams(layoutParams);
                // If using Android 4.2 or later, update the text alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    titleViewClone[0].setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
        }
    }

    /**
     * Pauses a non-quick timer, scores the checked button, persists the score and marks the
     * answer. It then advances at once in quick mode, after 2000 ms in test mode, and not at all
     * in other modes.
     */
    public final void checkAnswer(int currentQuestionIndex) {
        if (timer != null && !quickMode) {
            timer.pause();
        }

        boolean isCorrect = false;

        // A checked id of -1 or a non-answer id matches no case; the score is still written and
        // the answer is highlighted unless in quick mode.
        switch (rgAnswers.getCheckedRadioButtonId()) {

            case R.id.rbAnswer1:
                // Both sides go through fromHtml and toString, so choice and answer compare as
                // displayed text: "<b>Paris</b>" matches "Paris".
                if (Utils.fromHtml(rbAnswer1.getText().toString().trim()).toString().equals(Utils.fromHtml(questions.get(currentQuestionIndex).getAnswer().trim()).toString())) {
                    score += 1;
                    rbAnswer1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    isCorrect = true;
                } else {

                    if (penaltyEnabled) {
                        // Halves are exact in binary floating point, so 2 right and 1 wrong give
                        // exactly 1.5.
                        score -= 0.5;
                    }

                    rbAnswer1.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer1.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;

            case R.id.rbAnswer2:
                if (Utils.fromHtml(rbAnswer2.getText().toString().trim()).toString().equals(Utils.fromHtml(questions.get(currentQuestionIndex).getAnswer().trim()).toString())) {
                    score += 1;
                    rbAnswer2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    isCorrect = true;
                } else {
                    if (penaltyEnabled) {
                        score -= 0.5;
                    }
                    rbAnswer2.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer2.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;

            case R.id.rbAnswer3:
                if (Utils.fromHtml(rbAnswer3.getText().toString().trim()).toString().equals(Utils.fromHtml(questions.get(currentQuestionIndex).getAnswer().trim()).toString())) {
                    score += 1;
                    rbAnswer3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    isCorrect = true;
                } else {

                    if (penaltyEnabled) {
                        score -= 0.5;
                    }

                    rbAnswer3.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer3.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;

            case R.id.rbAnswer4:
                if (Utils.fromHtml(rbAnswer4.getText().toString().trim()).toString().equals(Utils.fromHtml(questions.get(currentQuestionIndex).getAnswer().trim()).toString())) {
                    score += 1;
                    rbAnswer4.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    isCorrect = true;
                } else {

                    if (penaltyEnabled) {
                        score -= 0.5;
                    }

                    rbAnswer4.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer4.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;
        }

        // Saved after every answer so a resumed round keeps its score.
        prefs.setFloatData(gameMode + "_" + category.getId() + "_score", score);
        Log.d("QuestionActivity", "checkAnswer: " + score + " (updated)" + " - " + category.getId());


        //Highlights the correct answer unless in quick mode
        if (!quickMode) {
            // highlightCorrectAnswer also unchecks and disables every answer, which allows one
            // answer per question.
            highlightCorrectAnswer(currentQuestionIndex);
        }

        if (isCorrect) {

            // Persisted at once, so the result dialog can read the count after a resume.
            rightAnswerCount = rightAnswerCount + 1;
            prefs.setIntData(gameMode + "_" + category.getId() + "_rightAnswerCount", rightAnswerCount);
            Log.d("QuestionActivity", "Correct Answer count: " + rightAnswerCount + " (" + category.getId() + ")" + " - Line Number: 623");

            if (quickMode) {
                nextQuestion();
            } else {
                if (prefs.getStringData(getString(R.string.sound), "true").equals("true")) {
                    if (isTestMode(gameMode)) {
                        // Each sound gets its own player, released when playback completes.
                        final MediaPlayer sound = MediaPlayer.create(getApplicationContext(), R.raw.right);
                        sound.start();
                        sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                sound.release();
                            }
                        });
                    }
                }

                if (isTestMode(gameMode)) {
                    // In test mode the marked answer stays on screen for 2000 ms before
                    // nextQuestion; other modes wait for the Next button.
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    nextQuestion();
                                }
                            },
                            2000);
                }
            }
        } else {
            if (prefs.getStringData(getString(R.string.sound), "true").equals("true")) {
                if (isTestMode(gameMode)) {
                    final MediaPlayer sound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    sound.start();
                    sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            sound.release();
                        }
                    });
                }
            }

            if (quickMode) {
                nextQuestion();
            } else {
                // Vibration runs for 500 ms when the vibration preference is "true" and the
                // service is present.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (prefs.getStringData(getString(R.string.vibration), "true").equals("true") && (vibrator != null)) {
                    vibrator.vibrate(500);
                }

                if (isTestMode(gameMode)) {
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    nextQuestion();
                                }
                            },
                            2000);
                }
            }
        }
    }

    /**
     * Unchecks and disables all four answers, then gives the accent colour to each one whose
     * displayed text matches the stored answer.
     */
    public final void highlightCorrectAnswer(int index) {
        for (int i = 0; i < 4; i++) {
            answerButtons.get(i).setChecked(false);
            answerButtons.get(i).setEnabled(false);
            if (Utils.fromHtml(answerButtons.get(i).getText().toString().trim()).toString().equals(Utils.fromHtml(questions.get(index).getAnswer().trim()).toString())) {
                answerButtons.get(i).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                answerButtons.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * On success the list is cached as JSON under the category id string and shown. On failure the
     * cached list is used if present; otherwise the answer area and lifelines are hidden with an
     * error toast.
     */
    public final void loadQuestionsFromNetwork() {
        new NetworkCall().getQuestionsFromCategory(category.getId(), new QueryCallback<List<Question>>() {
            @Override
            public void onSuccess(List<Question> questionList) {

                String jsonData = new Gson().toJson(questionList);
                prefs.setStringData(category.getId().toString(), jsonData);
                // The fetched list replaces questions before totalQuestions is adjusted, since the
                // limit check reads its size.
                questions = questionList;

                // A category limit read in onCreate takes priority, unless the server has fewer
                // questions. Only without it does the round cover every fetched question.
                if (totalQuestions == 0 || totalQuestions > questions.size()) {
                    totalQuestions = questions.size();
                }

                // Shows the question restored from prefs, so a resumed round starts where it
                // stopped.
                displayQuestion(questionIndex);
            }

            @Override
            public void onError(Throwable error) {
                // An empty default means nothing was cached for this category.
                String jsonData = prefs.getStringData(category.getId().toString(), "");
                if (!jsonData.isEmpty()) {
                    Type listType = new TypeToken<ArrayList<Question>>() {}.getType();
                    // TypeToken keeps the element type so Gson builds Question objects rather than
                    // maps.
                    questions = new Gson().fromJson(jsonData, listType);

                    // Same limit rule as on success: a limit of 5 with 3 cached questions gives a
                    // round of 3.
                    if (totalQuestions == 0 || totalQuestions > questions.size()) {
                        totalQuestions = questions.size();
                    }

                    displayQuestion(questionIndex);
                } else {
                    // Only controls are hidden; the activity stays open with no question shown.
                    btnSkip.setVisibility(View.GONE);
                    btnFiftyFifty.setVisibility(View.GONE);
                    restartGame.setVisibility(View.GONE);
                    rgAnswers.setVisibility(View.GONE);

                    Toast.makeText(QuestionActivity.this,
                            getString(R.string.internet_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Clears the same fields and keys as restartGame, so the next visit starts at question 0, then
     * opens SubCategoriesActivity and finishes this activity.
     */
    public final void resetAndExit() {

        //Game parameters false/0/null
        score = 0f;
        questionIndex = 0;
        fiftyFiftyCount = 0;
        skipCount = 0;
        rightAnswerCount = 0;

        prefs.setFloatData(gameMode + "_" + category.getId() + "_score", 0f);
        Log.d("QuestionActivity", "checkAnswer: " + score + " (updated)" + " - " + category.getId());

        prefs.setIntData(gameMode + "_" + category.getId() + "_currentQuestionNo", 0);

        prefs.setIntData(gameMode + "_" + category.getId() + "_skipQuestionCount", 0);
        prefs.setIntData(gameMode + "_" + category.getId() + "_fiftyFiftyCount", 0);
        prefs.setIntData(gameMode + "_" + category.getId() + "_rightAnswerCount", 0);
        //End Game parameters false/0/null
        Intent intent = new Intent(this, SubCategoriesActivity.class);
        startActivity(intent);
        finish();
    }
}
