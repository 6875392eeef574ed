/*
 * Drives a CustomCountDownTimer of 10 s with 1 s ticks on Robolectric's main looper clock,
 * recording each tick's remaining time and counting finishes. The millis helper moves that clock,
 * so ticks and the finish run only when a test advances it. Pause, resume, cancel and start are
 * checked against exact tick values.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;

import com.synoro.headmaster.Utils.CustomCountDownTimer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CustomCountDownTimerTest extends AppTest {
    public final List<Long> ticks = new ArrayList<>();
    public int finished;

    public final CustomCountDownTimer timer = new CustomCountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ticks.add(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            finished++;
        }
    };

    static void millis(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pauseKeepsTheRemainingTimeUntilResume() {
        timer.start();
        millis(3500);
        // The first tick fires at once with the full 10000, and three more have fired by 3500 ms;
        // pause reports 10000 - 3500 = 6500 left.
        assertEquals(List.of(10000L, 9000L, 8000L, 7000L), ticks);
        assertEquals(6500, timer.pause());

        millis(20000);
        assertEquals(4, ticks.size());
        assertEquals(0, finished);

        // Resume restarts from 6500: the first new tick reports 6500, and the finish comes only
        // after the full 6500 ms, not at 6400.
        assertEquals(6500, timer.resume());
        millis(6400);
        assertEquals(6500L, (long) ticks.get(4));
        assertEquals(0, finished);
        millis(100);
        assertEquals(1, finished);
    }

    @Test
    public void aPauseAndResumeWithinOneTickKeepOneChainOfTicks() {
        timer.start();
        millis(500);
        timer.pause();
        timer.resume();
        millis(3000);
        // Pausing at 500 ms and resuming at once gives a tick of 9500, then one every 1000 ms from
        // there, with no tick from the old chain in between.
        assertEquals(List.of(10000L, 9500L, 8500L, 7500L, 6500L), ticks);
    }

    @Test
    public void cancelStopsTheCountdownAndStartBeginsAgain() {
        timer.start();
        millis(2000);
        timer.cancel();
        millis(20000);
        assertEquals(0, finished);

        ticks.clear();
        timer.start();
        // After cancel, start counts from 10000 again: ten ticks and one finish in 10 s.
        millis(10000);
        assertEquals(10, ticks.size());
        assertEquals(1, finished);
    }
}
