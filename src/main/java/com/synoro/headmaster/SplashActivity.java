package com.synoro.headmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher screen. "Let's start" opens HomeActivity and "How to" opens the tutorial text in
 * PrivacyPolicyActivity. The click handlers are bound by SplashActivity_ViewBinding.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate. SettingActivity reads it for SharedPref and the database.
     */
    public static Context context;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_splash);

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ButterKnife.bind(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public void openHelpActivity() {
        startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class));
    }

    public void openHomeActivity() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
    }
}
