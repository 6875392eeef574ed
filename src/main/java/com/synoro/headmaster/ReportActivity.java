/*
 * Shows a form for reporting a problem with one question. The question id comes from the launching
 * intent; the user picks a report type from a spinner and types feedback. Submit checks
 * connectivity and non-empty feedback, then posts the id, type and feedback through Retrofit and
 * closes the screen one second later. The server's answer is shown as a toast from the
 * asynchronous callback. Back and the toolbar up arrow both close the screen.
 */
package com.synoro.headmaster;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.synoro.headmaster.Client.ApiClient;
import com.synoro.headmaster.Model.Report;
import com.synoro.headmaster.Network.ApiInterface;
import com.synoro.headmaster.Utils.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ReportActivity extends AppCompatActivity {
    public Spinner typeSpinner;
    public EditText feedbackInput;
    public Button submitButton;

    /**
     * Set in onCreate from the intent's questionID extra and sent unchanged with the report.
     */
    public int questionId;
    /**
     * type and feedback are captured on each submit click and read by submitReport, so they must
     * be filled before it runs.
     */
    public String type;
    public String feedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // Clearing the adapters first keeps a repeated onCreate from adding a second
        // AndroidLogAdapter, which would print every log twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ButterKnife.bind(this);

        // Registers OpenSans Regular as Calligraphy's global default font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        //toolbar title
        setTitle(getString(R.string.report_question));

        // show back arrow in toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // getExtras() returns null when the intent carries no extras, so callers must pass
        // questionID; if other extras are present but the key is missing, getInt yields 0.
        questionId = getIntent().getExtras().getInt("questionID");
        typeSpinner = findViewById(R.id.spinnerType);
        feedbackInput = findViewById(R.id.etFeedback);
        submitButton = findViewById(R.id.btnSubmitReport);

        // The labels come from string resources in this order. The selected label's text, not its
        // position, is what gets sent as type.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.duplicate));
        list.add(getString(R.string.wrong_ans));
        list.add(getString(R.string.wrong_question));
        list.add(getString(R.string.other));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner.setAdapter(dataAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected below.
                feedback = feedbackInput.getText().toString().trim();
                type = typeSpinner.getSelectedItem().toString();

                if (Utils.isNetworkAvailable(getBaseContext())) {
                    if (!TextUtils.isEmpty(feedback)) {
                        submitReport();
                        // The screen closes one second after the request is queued, without
                        // waiting for the server's answer.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else
                        Toast.makeText(ReportActivity.this, "Please leave a feedback", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ReportActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed so the up arrow and the back key close the screen the same
        // way.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends questionId, the type and the feedback asynchronously. A report the server took (status
     * 200) shows the thank-you toast; any other answer, or a failure, the error toast.
     */
    public final void submitReport() {
        // A Retrofit service is created on every submit from the client returned for this base
        // URL.
        ApiInterface apiService =
                ApiClient.getApiClient("http://quiz-server.example/api/").create(ApiInterface.class);

        Call<Report> userData = apiService.sendReport(questionId, type, feedback);
        // On Android, enqueue runs the request off the main thread and delivers onResponse or
        // onFailure on it, so the toasts can be shown directly.
        userData.enqueue(new Callback<Report>() {
            @Override
            public void onResponse(Call<Report> call, Response<Report> response) {
                // Retrofit calls onResponse for every HTTP status, error codes included.
                Toast.makeText(ReportActivity.this, getString(response.code() == 200 ? R.string.report_toast : R.string.internet_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Report> call, Throwable t) {
                // Log error here since request failed
                Log.d("ReportActivity", "onFailure: " + t.toString());
                Toast.makeText(ReportActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
