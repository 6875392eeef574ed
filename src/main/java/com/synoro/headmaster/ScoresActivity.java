/*
 * Shows the scores saved in the local database as a vertical list, with a banner ad when online
 * and a toolbar menu for settings and sharing. onCreate initialises the Facebook SDK and share
 * dialog before the layout, binds views and styles the toolbar title. It then reads every score
 * synchronously and hands the list to ScoreAdapter. Leaving through back or the up arrow loads a
 * full-screen ad before the activity finishes. The share menu offers a Facebook link share or a
 * plain-text chooser, both pointing at the app's store page built from its package name.
 */
package com.synoro.headmaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.synoro.headmaster.Adapter.ScoreAdapter;
import com.synoro.headmaster.Database.AppDatabase;
import com.synoro.headmaster.Database.DatabaseCall;
import com.synoro.headmaster.Model.Score;
import com.synoro.headmaster.Utils.Ads;
import com.synoro.headmaster.Utils.Constants;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ScoresActivity extends AppCompatActivity {

    /**
     * Holds the activity itself. It is set first in onCreate and later used to load the
     * full-screen ad on back.
     */
    public Context context;

    public ScoreAdapter scoreAdapter;
    public ShareDialog shareDialog;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.listScore)
    public RecyclerView listScore;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The SDK is initialised before the ShareDialog is constructed, since the dialog relies on
        // it.
        FacebookSdk.sdkInitialize(this);
        shareDialog = new ShareDialog(this);
        setContentView(R.layout.activity_scores);

        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ButterKnife.bind(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        //toolbar title
        setTitle(getString(R.string.scores));

        // show back arrow in toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must run after setTitle, because it finds the title view by matching the current title
        // text.
        adjustToolbarTitle();

        setupAdBanner();

        // The list is read once here; onResume only calls super, so scores saved later appear only
        // when the screen is recreated.
        List<Score> scoreList = DatabaseCall.getAllScore(AppDatabase.getAppDatabase(ScoresActivity.this));

        layoutManager = new LinearLayoutManager(getApplicationContext());
        listScore.setLayoutManager(layoutManager);
        // Declares that content changes don't change the RecyclerView's own size, letting it skip
        // a full relayout on updates.
        listScore.setHasFixedSize(true);

        scoreAdapter = new ScoreAdapter(getApplicationContext(), scoreList, ScoresActivity.this);
        listScore.setAdapter(scoreAdapter);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy's font settings reach the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public final void setupAdBanner() {
        // Registers the device id from resources as a test device, so that device receives test
        // ads.
        AdSettings.addTestDevice(getString(R.string.testDeviceID));
        // The banner is created only when Constants.isOnline reports a connection; when offline,
        // nothing is added to the container.
        if (Constants.isOnline(ScoresActivity.this)) {
            // The placement id comes from the fb_banner string, and the banner is 50dp tall.
            AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.fb_banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a full-screen ad is loaded with the saved activity
        // context, and then finish is called.
        super.onBackPressed();
        //load facebook full ad
        Ads.loadFacebookFullAd(context);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses the back path, so it also triggers the full-screen ad.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both ids are checked in separate if blocks, and every path ends by returning the
        // superclass result.
        int id = item.getItemId();
        if (id == R.id.settings) {
            startActivity(new Intent(ScoresActivity.this, SettingActivity.class));
        }
        if (id == R.id.share) {
            new MaterialStyledDialog.Builder(ScoresActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setDescription(getString(R.string.share_heading))
                    .setIcon(R.drawable.app_icon)
                    .setScrollable(true, 5)
                    .setPositiveText(getString(R.string.share_on_facebook))
                    .setNegativeText(getString(R.string.share_on_other))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The Facebook share carries the app name as its quote and a store
                            // link built from this package's name.
                            String quote = getString(R.string.app_name);
                            String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setQuote(quote)
                                    .setContentUrl(Uri.parse(url))
                                    .build();
                            // When canShow is false, the tap does nothing.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                shareDialog.show(content);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Any exception while building or starting the chooser is swallowed,
                            // so a failure shows nothing to the user.
                            try {
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                String msg = "\n" + "Download General Knowledge App for All Competitive Exams; PPSC, FPSC, CSS, NTS and Others." +
                                        "\n\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            } catch (Exception ignored) {

                            }

                        }
                    })
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }

    // stretches the toolbar title across the toolbar and centers its text
    public final void adjustToolbarTitle() {
        // The title view is found by its text: every view in the window whose text matches the
        // current title is collected.
        final ArrayList<View> outViews = new ArrayList<>();
        getWindow().getDecorView().findViewsWithText(outViews, getTitle(), View.FIND_VIEWS_WITH_TEXT);

        if (outViews.size() > 0) {
            AppCompatTextView appCompatTextView = null;
            // With one match, that view is taken as the title. With several, the first one whose
            // parent is a Toolbar wins, so a body TextView with the same text is skipped. The
            // chosen view must be an AppCompatTextView for the cast to succeed.
            if (outViews.size() == 1) {
                appCompatTextView = (AppCompatTextView) outViews.get(0);
            } else {
                for (View v : outViews) {
                    if (v.getParent() instanceof Toolbar) {
                        appCompatTextView = (AppCompatTextView) v;
                        break;
                    }
                }
            }

            if (appCompatTextView != null) {
                ViewGroup.LayoutParams params = appCompatTextView.getLayoutParams();
                // MATCH_PARENT stretches the title across the toolbar, so centred text sits in the
                // middle of the bar rather than inside a wrap-content box.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appCompatTextView.setLayoutParams(params);
                // setTextAlignment exists only from API 17; older devices keep the full width but
                // default alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    appCompatTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
    }
}
