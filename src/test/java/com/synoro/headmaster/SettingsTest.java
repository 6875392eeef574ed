/*
 * Tests the settings screen: its switches are stored as strings in SharedPref, and reset asks
 * first and then deletes the saved scores. They also check that a test-mode quiz reads the
 * switches (no music playing, no vibration on a wrong answer), and that the privacy policy shows
 * the server's text or a toast when the call fails. switchOff calls a preference's change listener
 * directly, so the stored value changes without any tap on the switch itself.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.Preference;
import android.view.View;

import com.synoro.headmaster.Database.DatabaseCall;
import com.synoro.headmaster.Utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ServedTest {

    /**
     * Calls the change listener with false as if the user had switched it off; the switch widget
     * itself is not touched.
     */
    static void switchOff(SettingActivity settings, String key) {
        Preference preference = setting(settings, key);
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, false);
    }

    @Test
    public void switchesAreStoredAndResetAsksThenDeletesTheScores() throws Exception {
        SettingActivity settings = open(home(), R.id.btnSettings, SettingActivity.class);
        switchOff(settings, "switchSound");
        switchOff(settings, "switchVibration");
        SharedPref prefs = SharedPref.getPreferences(settings);
        // The switches are stored as the strings "false" or "true" under the keys named by
        // R.string.sound and R.string.vibration, not under the preference keys.
        assertEquals("false", prefs.getStringData(settings.getString(R.string.sound), "true"));
        assertEquals("false", prefs.getStringData(settings.getString(R.string.vibration), "true"));

        save("History", 3f);
        click(setting(settings, "switchReset"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The score is still there while the confirmation dialog is open, so nothing is deleted
        // before the positive button.
        assertEquals(1, DatabaseCall.getAllScore(db()).size());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(0, DatabaseCall.getAllScore(db()).size());
        assertEquals(settings.getString(R.string.data_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTestQuizReadsTheSwitchesUnderTheKeysTheyAreStoredUnder() throws Exception {
        serve("api/category/5/questions", "[" + question(11, null) + "," + question(12, null) + "]");
        // Every sound gets 400 ms of media info, so the quiz's MediaPlayer can prepare any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Robolectric.setupActivity(SplashActivity.class);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        switchOff(settings, "switchSound");
        switchOff(settings, "switchVibration");
        // Test mode is chosen by storing the test_mode string under "mode".
        SharedPref.getPreferences(settings).setStringData("mode", settings.getString(R.string.test_mode));

        // The quiz gets category 5 as the JSON in its "data" extra, matching the served
        // api/category/5/questions.
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("data", category(5, 0, "Capitals", "1", "0"))).setup().get();
        idle(200);
        assertFalse(quiz.mediaPlayer.isPlaying());
        // "Rome" is a wrong answer, which is where a vibration would come; with vibration switched
        // off, none is expected.
        choice(quiz.answerButtons, "Rome").performClick();
        assertFalse(Shadows.shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void privacyPolicyFromSettingsShowsTheServersText() throws Exception {
        // The HTML description "<b>We</b> keep nothing." must show as "We keep nothing.", with its
        // tags rendered rather than printed.
        serve("api/tutorial", "{\"id\":1,\"description\":\"<b>We</b> keep nothing.\"}");
        SettingActivity settings = open(home(), R.id.btnSettings, SettingActivity.class);
        click(setting(settings, settings.getString(R.string.privacy_policy)));
        PrivacyPolicyActivity policy = follow(settings, PrivacyPolicyActivity.class);
        idle(200);
        assertEquals("We keep nothing.", policy.tvPrivacyPolicy.getText().toString());
        assertEquals(View.GONE, policy.loader.getVisibility());
    }

    @Test
    public void privacyPolicyGivesAToastWhenTheCallFails() throws Exception {
        // A failing tutorial call must give the internet_error toast and still hide the loader.
        serve("api/tutorial", "500");
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        idle(200);
        assertEquals(policy.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, policy.loader.getVisibility());
    }
}
