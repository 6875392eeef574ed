/*
 * A screen with one text box and a send button. A click trims the text, then checks the network
 * and then the text. Only when both checks pass does it hand the question id and text to
 * NetworkCall.sendExplanation and schedule finish one second later. Otherwise a toast names the
 * failed check, and the screen stays open for another try.
 */
package com.synoro.headmaster;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Utils.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lets the user write an explanation for the question in the "questionID" extra and sends it to
 * the server. The activity closes one second after a send.
 */
public class SubmitExplanationActivity extends AppCompatActivity {
    public EditText explanationInput;
    public Button submitButton;

    public int questionId;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_explanation);

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        setTitle(getString(R.string.add_explanation));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Read once, under the key "questionID" with a capital ID; callers must use exactly that
        // spelling. If the bundle lacks the key, getInt returns 0.
        questionId = getIntent().getExtras().getInt("questionID");
        explanationInput = findViewById(R.id.etExplanation);
        submitButton = findViewById(R.id.btnSubmitExplanation);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String explanation = explanationInput.getText().toString().trim();

                // The network is checked first, so offline with an empty box shows the no-internet
                // toast, not the empty-text one.
                if (Utils.isNetworkAvailable(getBaseContext())) {
                    if (!TextUtils.isEmpty(explanation)) {
                        NetworkCall networkCall = new NetworkCall();
                        // The application context stays valid after this activity finishes a
                        // second later.
                        networkCall.context = getApplicationContext();
                        networkCall.sendExplanation(questionId, explanation);
                        // new Handler() binds to the main looper that runs this click. finish runs
                        // 1000 ms after the send is started, whatever the send's result.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else
                        Toast.makeText(SubmitExplanationActivity.this, getString(R.string.no_explanation_toast), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(SubmitExplanationActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back and closes the screen without sending.
        onBackPressed();
        return true;
    }
}
