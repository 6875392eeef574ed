package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    @Test
    public void letsStartOpensHomeAndHowToOpensTheTutorial() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        splash.findViewById(R.id.btnLetsStart).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        idle(100);
        splash.findViewById(R.id.btnHowTo).performClick();
        Intent howTo = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), howTo.getComponent().getClassName());
    }
}
