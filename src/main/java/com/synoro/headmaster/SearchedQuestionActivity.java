/*
 * Shows one question fetched by id, lets the user pick one of up to four shuffled choices, and
 * marks the pick right or wrong. onCreate picks a small or normal layout from the screen size,
 * binds the views, gathers the four label and button pairs into parallel lists, and starts
 * loadQuestion. The network callback then fills the shared question field and calls
 * displayQuestion. Until that field is set, checkAnswer and showExplanation return early. A pick
 * in the radio group runs checkAnswer, which colours the buttons, may vibrate, and after one
 * second offers to go back; the menu opens settings or a share dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchedQuestionActivity extends AppCompatActivity {

    /**
     * Pixel size of the display, read once in onCreate. When it is at most 800 high and at most
     * 480 wide, the small layouts and the smaller answer heights in displayQuestion are used.
     */
    public int screenHeight, screenWidth;

    /**
     * Null until the network call in loadQuestion succeeds. displayQuestion runs only from that
     * success callback, and the other readers check for null first or are reached only after such
     * a check.
     */
    public Question question;
    public SharedPref prefs;
    /**
     * Built in onCreate once the Facebook SDK is initialised, and used by the share menu's
     * positive button.
     */
    public ShareDialog shareDialog;
    public Context context;
    // Question
    public int questionId;
    /**
     * Parallel to answerButtons: index i holds the label beside button i, so hiding or resizing a
     * slot touches both lists at the same index.
     */
    public ArrayList<TextView> indexLabels;
    /**
     * Fixed order rbAnswer1 to rbAnswer4; displayQuestion and highlightCorrectAnswer address slots
     * by this index.
     */
    public ArrayList<RadioButton> answerButtons;
    /**
     * Read by checkAnswer to choose between its branches; it starts false.
     */
    public boolean answered = false;

    /**
     * Built and given its layout in onCreate.
     */
    public Dialog resultDialog;

    // Question of the day
    @BindView(R.id.loader)
    public AVLoadingIndicatorView loader;
    @BindView(R.id.ivQuestionPhoto)
    public ImageView ivQuestionPhoto;
    @BindView(R.id.tvQuestion)
    public TextView tvQuestion;
    @BindView(R.id.tvQ1Index)
    public TextView tvQ1Index;
    @BindView(R.id.rbAnswer1)
    public RadioButton rbAnswer1;
    @BindView(R.id.tvQ2Index)
    public TextView tvQ2Index;
    @BindView(R.id.rbAnswer2)
    public RadioButton rbAnswer2;
    @BindView(R.id.tvQ3Index)
    public TextView tvQ3Index;
    @BindView(R.id.rbAnswer3)
    public RadioButton rbAnswer3;
    @BindView(R.id.tvQ4Index)
    public TextView tvQ4Index;
    @BindView(R.id.rbAnswer4)
    public RadioButton rbAnswer4;
    /**
     * Its checked-change listener, set in onCreate, runs checkAnswer.
     */
    @BindView(R.id.rgAnswers)
    public RadioGroup rgAnswers;
    @BindView(R.id.btnExplanation)
    public Button btnExplanation;
    /**
     * Hidden in onCreate, because a single searched question has no count to show.
     */
    @BindView(R.id.tvQuestionCount)
    public TextView tvQuestionCount;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the configured default font to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a full-screen ad is requested and the activity is
        // finished. The up arrow and the answered dialog's Go back button also come through here.
        super.onBackPressed();
        Ads.loadFacebookFullAd(context);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Initialised before the ShareDialog on the next line is built from it.
        FacebookSdk.sdkInitialize(this);
        shareDialog = new ShareDialog(this);
        prefs = SharedPref.getPreferences(this);

        // Example: a 480 by 800 screen meets both limits below and gets the small layout, while
        // 720 by 1280 fails both and gets the normal one.
        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        // The screen must be small in both directions; 480 by 1280 still gets the normal layout.
        if (screenHeight <= 800 & screenWidth <= 480) {
            setContentView(R.layout.activity_question_of_the_day_small);
        } else {
            setContentView(R.layout.activity_question_of_the_day);
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Binding has to follow setContentView, since the @BindView fields are looked up in the
        // layout just inflated; before it they are all null.
        ButterKnife.bind(this);

        // Sets the default font and the attribute Calligraphy reads for per-view font paths.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // The launching intent must carry extras, because getExtras() returns null without them.
        // getInt gives 0 when the questionId key is absent.
        questionId = getIntent().getExtras().getInt("questionId");
        Log.d("SearchedQuestionActivit", "questionID: " + questionId);
        // The lists are filled after binding so they hold the bound views, in slot order 1 to 4.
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
        // The result arrives through the callback. The null guards in checkAnswer and
        // showExplanation cover taps made before it fires.
        loadQuestion();
        tvQuestionCount.setVisibility(View.GONE);
        setTitle("Searched Question");

        rgAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkAnswer();
            }
        });

        // The translucent no-title theme plus a transparent window background lets the dialog
        // layout draw over the screen without a frame.
        resultDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        if (resultDialog.getWindow() != null) {
            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        // Uses the same size test as the content view, so the dialog matches the chosen layout.
        if (screenHeight <= 800 & screenWidth <= 480) {
            resultDialog.setContentView(R.layout.dialog_result_small);
        } else {
            resultDialog.setContentView(R.layout.dialog_result);
        }

        loadBannerAd();

        // The explanation button is shown from the start; showExplanation ignores taps until the
        // question has loaded.
        btnExplanation.setVisibility(View.VISIBLE);
        btnExplanation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplanation();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both ids are checked in turn, and the method returns the superclass result whichever
        // item was tapped.
        int id = item.getItemId();
        if (id == R.id.settings) {
            // A full-screen ad is requested before the settings screen starts.
            Ads.loadFacebookFullAd(context);
            startActivity(new Intent(this, SettingActivity.class));
        }
        if (id == R.id.share) {
            // Offers two ways to share a store link to this app, built from the package name at
            // the moment of the tap.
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
                            String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setQuote(title)
                                    .setContentUrl(Uri.parse(url))
                                    .build();

                            // If the share dialog cannot show link content, the tap does nothing.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                shareDialog.show(linkContent);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Any exception while building or starting the chooser is caught and
                            // ignored, so a failure shows nothing to the user.
                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        "\nDownload General Knowledge App for All Competitive Exams; PPSC, FPSC, CSS, NTS and Others.\n\n"
                                                + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                                startActivity(Intent.createChooser(intent, "choose one"));
                            } catch (Exception e) {

                            }
                        }
                    })
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action-bar up arrow behaves exactly like the back key, including the ad request.
        onBackPressed();
        return true;

    }

    public final void loadQuestion() {
        // On success the result is stored and drawn. On error a toast is shown, the loader is
        // hidden and the activity closes.
        new NetworkCall().getQuestionById(questionId, new QueryCallback<Question>() {
            @Override
            public void onSuccess(Question object) {
                // Stored before displayQuestion runs, because that method reads the field rather
                // than taking a parameter.
                question = object;
                Log.d("SearchedQuestionActivit", "All questions: " + question.getTitle());

                displayQuestion();
                // The loader is hidden only while it is shown; displayQuestion makes the same
                // check, so the second hide is skipped.
                if (loader.isShown()) {
                    loader.hide();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(SearchedQuestionActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                if (loader.isShown()) {
                    loader.hide();
                }
                finish();
            }
        });
    }

    public final void displayQuestion() {
        // A null thumbnail gets the bundled placeholder. Otherwise the file name is appended to
        // the upload path and Picasso loads it, scaled to fill the view and cropped at the centre.
        if (question.getThumbnail() != null) {
            Picasso.with(this).load("http://quizhost.example/headmaster/uploads/question/" + question.getThumbnail()).fit().centerCrop().into(ivQuestionPhoto, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A failed image load only shows a toast; the question text and choices are
                    // still filled in.
                    Toast.makeText(SearchedQuestionActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ivQuestionPhoto.setImageDrawable(getResources().getDrawable(R.drawable.placeholder));
        }


        // Below Lollipop the photo is darkened by a black filter at alpha 127 of 255, about half
        // strength.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ivQuestionPhoto.setColorFilter(Color.argb(127, 0, 0, 0));
        tvQuestion.setText(Utils.fromHtml(question.getTitle().trim()));
        // Lets a long question scroll inside its own view.
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());

        // Choices A and B are taken as present and trimmed. C and D join only when non-null, so
        // the list has two to four entries.
        List<String> answerList = new ArrayList<>();
        answerList.add(question.getChoiceA().trim());
        answerList.add(question.getChoiceB().trim());
        if (question.getChoiceC() != null) {
            answerList.add(question.getChoiceC().trim());
        }
        if (question.getChoiceD() != null) {
            answerList.add(question.getChoiceD().trim());
        }




        // After shuffling, the correct choice can land in any slot, so answers are judged by their
        // text and not by button position.
        Collections.shuffle(answerList);


        // Example: with A, B and C only, the list has three entries; slots 0 to 2 get them in
        // shuffled order and slot 3 is hidden. With A, B and D, slot 2 is hidden and slot 3 takes
        // entry 2, the last one.
        answerButtons.get(0).setText(Utils.fromHtml(answerList.get(0)));
        answerButtons.get(1).setText(Utils.fromHtml(answerList.get(1)));
        if (question.getChoiceC() != null) answerButtons.get(2).setText(Utils.fromHtml(answerList.get(2))); else {
            indexLabels.get(2).setVisibility(View.GONE);
            answerButtons.get(2).setVisibility(View.GONE);
        }
        // Slot 3 takes the last shuffled choice, which is the fourth only when choice C exists.
        if (question.getChoiceD() != null) answerButtons.get(3).setText(Utils.fromHtml(answerList.get(answerList.size() - 1))); else {
            indexLabels.get(3).setVisibility(View.GONE);
            answerButtons.get(3).setVisibility(View.GONE);
        }

        // Heights are raw pixels chosen by line count. Small screens get 80, 100 or 140 for one,
        // two or three lines, others get 100, 130 or 160, and any other count leaves the height as
        // it was. Label and button get the same height so each row stays even.
        if (screenHeight <= 800 & screenWidth <= 480) {
            // The loop runs to the question's stated number of answers and indexes both lists with
            // the same i.
            for (int i = 0; i < question.getNumberOfAnswer(); i++) {
                ViewGroup.LayoutParams params = answerButtons.get(i).getLayoutParams();
                ViewGroup.LayoutParams paramsLabel = indexLabels.get(i).getLayoutParams();

                // Example: a choice that wraps to two lines on a small screen becomes 100 pixels
                // tall, and so does its label.
                if (answerButtons.get(i).getLineCount() == 1) {
                    params.height = 80;
                    paramsLabel.height = 80;
                } else if (answerButtons.get(i).getLineCount() == 2) {
                    params.height = 100;
                    paramsLabel.height = 100;
                } else if (answerButtons.get(i).getLineCount() == 3) {
                    params.height = 140;
                    paramsLabel.height = 140;
                }

                indexLabels.get(i).setLayoutParams(paramsLabel);
                answerButtons.get(i).setLayoutParams(params);
            }
        } else {
            for (int i = 0; i < question.getNumberOfAnswer(); i++) {
                ViewGroup.LayoutParams params = answerButtons.get(i).getLayoutParams();
                ViewGroup.LayoutParams paramsLabel = indexLabels.get(i).getLayoutParams();

                if (answerButtons.get(i).getLineCount() == 1) {
                    params.height = 100;
                    paramsLabel.height = 100;
                } else if (answerButtons.get(i).getLineCount() == 2) {
                    params.height = 130;
                    paramsLabel.height = 130;
                } else if (answerButtons.get(i).getLineCount() == 3) {
                    params.height = 160;
                    paramsLabel.height = 160;
                }

                indexLabels.get(i).setLayoutParams(paramsLabel);
                answerButtons.get(i).setLayoutParams(params);
            }
        }



        if (loader.isShown()) {
            loader.hide();
        }
    }



    public final void loadBannerAd() {
        // Registers the test device id from resources with the ad SDK before any banner is
        // requested.
        AdSettings.addTestDevice(getString(R.string.testDeviceID));

        // When offline, no banner view is created and the container stays empty.
        if(Constants.isOnline(this)) {
            // A banner in the 50-high size is created with the placement id from resources, added
            // to the container, and then asked to load.
            final AdView facebookBannerAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.fb_banner_container);
            adContainer.addView(facebookBannerAdView);
            facebookBannerAdView.loadAd();
        }
    }

    public final void highlightCorrectAnswer() {
        // All four slots are visited, hidden ones included. Each is unchecked and disabled so no
        // further pick can be made, and the one whose text matches the answer gets the accent
        // background with white text.
        for (int i = 0; i < 4; i++) {
            answerButtons.get(i).setChecked(false);
            answerButtons.get(i).setEnabled(false);
            // Both sides go through trim, Utils.fromHtml and toString, so a button's text and the
            // stored answer are compared in the same form.
            if (Utils.fromHtml(answerButtons.get(i).getText().toString().trim()).toString().equals(Utils.fromHtml(question.getAnswer().trim()).toString() )) {
                answerButtons.get(i).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                answerButtons.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * With an explanation, the dialog just displays it. Both buttons only dismiss it, and it
     * cannot be cancelled by tapping outside. Without one, the user is offered
     * SubmitExplanationActivity. Before the question has loaded, a tap does nothing.
     */
    public final void showExplanation() {
        if (question == null) return;
        // Only null counts as missing; an empty explanation still takes this branch.
        if (question.getExplanation() != null){
            new MaterialStyledDialog.Builder(this)
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .setTitle(getString(R.string.explanation))
                    .setDescription(Utils.fromHtml(question.getExplanation().trim()))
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
                            Intent intent = new Intent(SearchedQuestionActivity.this, SubmitExplanationActivity.class);
                            // Passes this question's id under the key questionID to the submission
                            // screen.
                            intent.putExtra("questionID", question.getId());
                            startActivity(intent);
                        }
                    })
                    .show();
        }

    }

    /**
     * Colours the picked button green (accent) when its text matches the answer, else red with
     * white text. An id of -1 or any other id falls to default and leaves correctAnswer false.
     * Before the question has loaded, a pick is not judged.
     */
    public final void checkAnswer() {
        if (question == null) return;
        boolean correctAnswer = false;
        // Each case compares one button's text with the answer in the same form that
        // highlightCorrectAnswer uses.
        switch (rgAnswers.getCheckedRadioButtonId()) {
            case R.id.rbAnswer1:
                correctAnswer = Utils.fromHtml(rbAnswer1.getText().toString().trim()).toString().equals(Utils.fromHtml(question.getAnswer().trim()).toString());
                if (correctAnswer) {
                    rbAnswer1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    // Only a wrong pick gets white text here; a right pick keeps its text colour
                    // until highlightCorrectAnswer changes it.
                    rbAnswer1.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer1.setTextColor(getResources().getColor(R.color.colorWhite));
                    correctAnswer = false;
                }
                break;
            case R.id.rbAnswer2:
                correctAnswer = Utils.fromHtml(rbAnswer2.getText().toString().trim()).toString().equals(Utils.fromHtml(question.getAnswer().trim()).toString());
                if (correctAnswer) {
                    rbAnswer2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer2.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer2.setTextColor(getResources().getColor(R.color.colorWhite));
                    correctAnswer = false;
                }
                break;
            case R.id.rbAnswer3:
                correctAnswer = Utils.fromHtml(rbAnswer3.getText().toString().trim()).toString().equals(Utils.fromHtml(question.getAnswer().trim()).toString());
                if (correctAnswer) {
                    rbAnswer3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer3.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer3.setTextColor(getResources().getColor(R.color.colorWhite));
                    correctAnswer = false;
                }
                break;
            case R.id.rbAnswer4:
                correctAnswer = Utils.fromHtml(rbAnswer4.getText().toString().trim()).toString().equals(Utils.fromHtml(question.getAnswer().trim()).toString());
                if (correctAnswer) {
                    rbAnswer4.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    rbAnswer4.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    rbAnswer4.setTextColor(getResources().getColor(R.color.colorWhite));
                    correctAnswer = false;
                }
                break;
            default:
                break;
        }


        // Runs whatever was picked, so all buttons end up disabled with the correct one in accent.
        // A wrong pick keeps the red set above, because only the matching button is recoloured.
        highlightCorrectAnswer();
        Vibrator v;


        // Apart from the highlight already applied, the only extra effect below is a vibration for
        // a wrong pick while answered is false.
        if (correctAnswer) {
            if (!answered) {
                highlightCorrectAnswer();
            } else {
                highlightCorrectAnswer();
            }
        } else {
            if (!answered) {
                v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // With no stored value the default "true" applies, so vibration is on. Example: a
                // stored "false" skips both the 500 ms buzz and the repeated highlight.
                if(prefs.getStringData(getString(R.string.vibration), "true").equals("true")) {
                    if (v != null) {
                        v.vibrate(500);
                    }

                    highlightCorrectAnswer();

                }
            } else {
                highlightCorrectAnswer();
            }
        }


        // One second after the pick, a dialog that cannot be cancelled reports that the question
        // was answered. Go back runs onBackPressed, which requests an ad and finishes, while
        // Cancel just closes it.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the screen within that second: no dialog then.
                if (isFinishing()) return;

                new MaterialStyledDialog.Builder(SearchedQuestionActivity.this)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setTitle(getString(R.string.question_answered))
                        .setDescription(getString(R.string.answered_the_search_question))
                        .setNegativeText(getString(R.string.cancel))
                        .setPositiveText(getString(R.string.go_back))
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
                                onBackPressed();
                            }
                        })
                        .show();


            }
        }, 1000);

    }

}
