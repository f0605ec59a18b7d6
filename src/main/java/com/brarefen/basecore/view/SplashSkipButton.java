/*
 * A TextView that counts down from five seconds, reposting one Runnable each second and
 * relabelling itself. startCountdown resets the count, shows it and starts ticking. Each tick
 * decrements the count, updates the text, and either reposts itself or reports finish to the
 * listener.
 */
package com.brarefen.basecore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash's skip button: after startCountdown() it shows the seconds left and tells its
 * listener when the countdown starts and ends.
 */
public class SplashSkipButton extends TextView {

    public interface CountdownListener {
        void onPause();

        void onStart();

        void onFinish();
    }

    private static final int SECONDS = 5;
    private CountdownListener countdownListener;
    private int secondsLeft;

    public SplashSkipButton(Context context) {
        super(context);
    }

    public SplashSkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void startCountdown() {
        // Drops a pending tick so that a restart never runs two countdowns at once.
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        setText("跳过 " + secondsLeft);
        if (countdownListener != null) {
            countdownListener.onStart();
        }
        // View.postDelayed runs the tick on the UI thread.
        postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: start shows 5, the ticks show 4, 3, 2 and 1, and after five seconds 0 appears
            // and onFinish fires with no further post.
            secondsLeft--;
            setText("跳过 " + secondsLeft);
            if (secondsLeft > 0) {
                postDelayed(this, 1000);
            } else if (countdownListener != null) {
                countdownListener.onFinish();
            }
        }
    };
}
