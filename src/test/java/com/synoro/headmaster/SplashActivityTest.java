/*
 * Checks the splash screen's two buttons: Let's Start opens HomeActivity, and after a 100 ms idle
 * How To opens PrivacyPolicyActivity.
 */
package com.synoro.headmaster;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    @Test
    public void letsStartOpensHomeAndHowToOpensTheTutorial() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        splash.findViewById(R.id.btnLetsStart).performClick();
        follow(splash, HomeActivity.class);

        idle(100);
        splash.findViewById(R.id.btnHowTo).performClick();
        follow(splash, PrivacyPolicyActivity.class);
    }
}
