/*
 * Main menu whose buttons each start one screen. Practice and test share openCategories and differ
 * only in the mode string they pass. Search sends the trimmed text in the "key" extra; when the
 * field is blank, it shows a toast instead.
 */
package com.synoro.headmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.synoro.headmaster.Utils.SharedPref;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Main menu: practice or test categories, question of the day, scores, settings and search.
 */
public class HomeActivity extends AppCompatActivity {
    public Button btnPractice, btnTest, btnQuestionOfTheDay, btnScores, btnSettings, btnSearch;
    public EditText etSearch;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Logger adapters are global, so clearing them first keeps each log line from being
        // printed once per screen that was opened.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        setTitle(getString(R.string.app_name));

        btnPractice = findViewById(R.id.btnPractice);
        btnTest = findViewById(R.id.btnTest);
        btnQuestionOfTheDay = findViewById(R.id.btnQuestionOfTheDay);
        btnScores = findViewById(R.id.btnScores);
        btnSettings = findViewById(R.id.btnSettings);
        btnSearch = findViewById(R.id.btnSearch);
        etSearch = findViewById(R.id.etSearch);

        btnPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored mode is the localized text of R.string.practice_mode, so its value
                // depends on the device language.
                openCategories(getString(R.string.practice_mode));
            }
        });
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategories(getString(R.string.test_mode));
            }
        });
        btnQuestionOfTheDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, QuestionOfTheDayActivity.class));
            }
        });
        btnScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ScoresActivity.class));
            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes input of only spaces count as empty. For example, "  " becomes "",
                // which shows the no_search_text toast instead of starting a search.
                String key = etSearch.getText().toString().trim();
                if (!key.isEmpty()) {
                    Intent intent = new Intent(HomeActivity.this, SearchQuestionActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                } else
                    Toast.makeText(HomeActivity.this, getString(R.string.no_search_text), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stores the mode under "mode", which QuestionActivity reads, and opens the main categories.
     */
    public final void openCategories(String mode) {
        // Written before the activity starts, so the value is already in place when later screens
        // read it.
        SharedPref.getPreferences(this).setStringData("mode", mode);
        Intent intent = new Intent(HomeActivity.this, CategoriesActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }
}
