package com.synoro.headmaster.Utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by handler messages with code 1, with pause and resume added to start and
 * cancel.
 */
public abstract class CustomCountDownTimer {

    /**
     * Millis from the call to {@link #start()} until the countdown is done.
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countDownInterval;

    public long pauseTimeRemaining;

    /**
     * Elapsed realtime in millis when the countdown should stop.
     */
    public long stopTimeInFuture;

    public boolean cancelled = false;

    public boolean paused = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    public final synchronized CustomCountDownTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // Based on elapsedRealtime, so changes to the wall clock do not move the end time.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        cancelled = false;
        paused = false;
        return this;
    }

    /**
     * Pause the countdown.
     */

    public long pause() {
        // For example, with stop at 10000 and now at 7500, 2500 is kept, and resume later sets
        // stop to its own now plus 2500.
        pauseTimeRemaining = stopTimeInFuture - SystemClock.elapsedRealtime();
        paused = true;
        return pauseTimeRemaining;
    }

    /**
     * Resume the countdown.
     */

    public long resume() {
        stopTimeInFuture = pauseTimeRemaining + SystemClock.elapsedRealtime();
        paused = false;
        // A message still queued from before the pause would start a second chain of ticks.
        handler.removeMessages(1);
        handler.sendMessage(handler.obtainMessage(1));
        return pauseTimeRemaining;
    }
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CustomCountDownTimer.this) {
                // A message that was already queued when pause ran is dropped here, or removed by
                // resume, which posts a fresh one.
                if (paused)
                    return;
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;
                    // onTick may call cancel(). Its removeMessages cannot remove the message that
                    // has not been sent yet, so this check ends the loop.
                    if (cancelled)
                        return;
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
