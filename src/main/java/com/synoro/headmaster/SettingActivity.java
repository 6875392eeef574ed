/*
 * Shows the settings screen and handles its entries. onCreate sets the layout, resets the logger
 * and sets the default font. On a fresh start it adds a SettingsScreen fragment under the tag
 * "settings_screen"; after a restore it adds nothing, since the fragment manager brings the saved
 * fragment back. SettingsScreen inflates preferences from XML and saves three switch changes into
 * SharedPref as strings. It asks for confirmation before deleting all database data and opens the
 * question-submission and privacy-policy screens. Both Back and Up navigation run through
 * onBackPressed, which calls the Ads helper before the activity closes.
 */
package com.synoro.headmaster;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.synoro.headmaster.Database.AppDatabase;
import com.synoro.headmaster.Database.DatabaseCall;
import com.synoro.headmaster.Utils.Ads;
import com.synoro.headmaster.Utils.SharedPref;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends AppCompatActivity{

    /**
     * Set to this in onCreate and passed to the Ads helper when Back is pressed.
     */
    public Context activity;

    public static class SettingsScreen extends PreferenceFragment {
        public Preference submitQuestionPreference;
        public Preference privacyPolicyPreference;
        public SharedPref sharedPref;

        /**
         * A public no-argument constructor on a static class lets the framework re-create this
         * fragment after the activity is restored.
         */
        public SettingsScreen(){
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_screen);

            // Relies on SplashActivity.context having been set earlier in the same process.
            sharedPref = SharedPref.getPreferences(SplashActivity.context);

            // One listener is shared by the three switches. It stores the new value in string
            // form, so Boolean true becomes "true", keyed by the preference's toString. Returning
            // true accepts the change, so the switch also updates its own saved state.
            final Preference.OnPreferenceChangeListener onPreferenceChangeListener = (new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    sharedPref.setStringData(preference.toString(), newValue.toString());
                    return true;
                }
            });

            // These keys must match those in R.xml.settings_screen; findPreference returns null
            // for an unknown key, and the listener calls below would then throw
            // NullPointerException.
            SwitchPreference switchPreferenceSound = (SwitchPreference) findPreference("switchSound");
            SwitchPreference switchPreferenceVibration = (SwitchPreference) findPreference("switchVibration");
            SwitchPreference switchPreferencePush = (SwitchPreference) findPreference("switchPush");
            Preference switchPreferenceReset = findPreference("switchReset");

            switchPreferenceSound.setOnPreferenceChangeListener(onPreferenceChangeListener);
            switchPreferenceVibration.setOnPreferenceChangeListener(onPreferenceChangeListener);
            switchPreferencePush.setOnPreferenceChangeListener(onPreferenceChangeListener);
            // Reset is a plain Preference that acts on click, not on a value change.
            switchPreferenceReset
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setPositiveButton(R.string.yes
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Deletes all stored data through DatabaseCall, then
                                            // confirms with a short toast. The negative button
                                            // only closes the dialog.
                                            DatabaseCall.deleteAllData(AppDatabase
                                                    .getAppDatabase(SplashActivity.context));
                                            Toast.makeText(getActivity(), R.string.data_deleted
                                                    , Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            dialog.setTitle(R.string.confirmation);
                            dialog.setMessage(R.string.delete_confirmation);
                            dialog.create().show();
                            // Returning true marks the click as handled.
                            return true;
                        }
                    });

            // Looked up by a key read from string resources, so the key in the XML must equal that
            // resource's text.
            submitQuestionPreference = findPreference(getString(R.string.submit_question));
            submitQuestionPreference
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Intent intent = new Intent(getActivity(), SubmitQuestionActivity.class);
                            startActivity(intent);

                            return true;
                        }
                    });

            privacyPolicyPreference = findPreference(getString(R.string.privacy_policy));
            privacyPolicyPreference
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                            startActivity(intent);
                            return true;
                        }
                    });

        }
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, which finishes the activity.
        Ads.loadFacebookFullAd(activity);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;
        // Clearing first keeps repeated onCreate calls from stacking duplicate log adapters.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ButterKnife.bind(this);

        // Sets the global default font that the Calligraphy context wrapper applies.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        setTitle(getString(R.string.settings));
        // The Up arrow is shown only when the theme supplies an action bar; pressing it reaches
        // onSupportNavigateUp.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SettingsScreen fragobj= new SettingsScreen();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only on a fresh start. On restore, the fragment manager has already re-attached the
        // tagged fragment, so adding it again would show two copies.
        if (savedInstanceState == null){
            ft.add(R.id.fragmentFrame,fragobj,"settings_screen");

            ft.commit();
        }
        else {
            Fragment fragmentById = fm.findFragmentByTag("settings_screen");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, including the ad call. Returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
