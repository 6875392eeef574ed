/*
 * Loads one text from the server and shows it through Utils.fromHtml. onCreate binds the loader
 * with ButterKnife and the text view with findViewById, then starts loadPrivacyPolicy only when
 * the network is available. The callback fills the text and hides the loader, or hides the loader
 * and shows a toast on error.
 */
package com.synoro.headmaster;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the text the server's api/tutorial returns: the privacy policy and the "How to" help.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    public TextView tvPrivacyPolicy;

    @BindView(R.id.loader)
    public AVLoadingIndicatorView loader;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Must follow setContentView so the @BindView loader is found in the inflated layout. The
        // loader is shown a few lines further down.
        ButterKnife.bind(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        setTitle(getString(R.string.privacy_policy));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);

        // When offline, no request runs and the loader is never shown.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            loader.show();
            loadPrivacyPolicy();
        } else {
            Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Makes a new NetworkCall for each load. The anonymous callback holds this activity so it can
     * reach the text view and the loader.
     */
    public final void loadPrivacyPolicy() {
        NetworkCall networkCall = new NetworkCall();
        networkCall.getPrivacyPolicy(new QueryCallback<PrivacyPolicy>() {
            @Override
            public void onSuccess(PrivacyPolicy result) {
                tvPrivacyPolicy.setText(Utils.fromHtml(result.getDescription()));
                loader.hide();
            }

            // Both outcomes hide the loader, so it does not stay visible once any answer has
            // arrived.
            @Override
            public void onError(Throwable t) {
                loader.hide();
                Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
