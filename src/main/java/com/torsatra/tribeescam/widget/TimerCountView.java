/*
 * Countdown overlay that shows the remaining seconds in a child TextView, animates each number and
 * hides itself at zero. startCount makes the view visible and shows the first number. Each shown
 * number posts a message one second later that shows the next lower number. At zero the finished
 * listener is called; cancelCount stops the chain without calling it. Two beep sounds are loaded
 * into a SoundPool when not in edit mode.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.DeviceInfo;

/**
 * Countdown overlay that shows the remaining seconds with an animation.
 */
public class TimerCountView extends FrameLayout {
    private static final int COUNT_MESSAGE = 1;

    private TextView remainingSecondsView;
    /**
     * Number currently shown; 0 means no countdown is running.
     */
    private int remainSeconds = 0;
    private Animation tickAnimation;
    /**
     * Created with the view, so ticks run on the thread that built it.
     */
    private final Handler countHandler = new CountHandler();
    private CountFinishedListener finishedListener;
    private SoundPool soundPool;
    private int beepOnceId;
    private int beepTwiceId;
    private boolean playSound;

    public interface CountFinishedListener {
        public void onCountFinished();
    }

    private class CountHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_MESSAGE) {
                // Each tick lowers the count by one from the current value.
                showCount(remainSeconds - 1);
            }
        }
    }
    public TimerCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A device check chooses between the scaled and the unscaled tick animation.
        tickAnimation = AnimationUtils.loadAnimation(context,
                DeviceInfo.hasCapability(1) ?
                R.anim.timer_count_without_scale_anim : R.anim.timer_count_anim);
        // Edit mode is skipped so a layout preview does not create a SoundPool.
        if (!isInEditMode()) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            beepOnceId = soundPool.load(context, R.raw.beep_once, 1);
            beepTwiceId = soundPool.load(context, R.raw.beep_twice, 1);
        }
    }

    public void setTimerCountFinishedListener(CountFinishedListener countFinishedListener) {
        this.finishedListener = countFinishedListener;
    }

    private void showCount(int countSeconds) {
        remainSeconds = countSeconds;

        if (remainSeconds == 0) {
            this.setVisibility(INVISIBLE);
            // A listener must be set before the count reaches zero, because it is called without a
            // null check.
            finishedListener.onCountFinished();
        } else {
            String countString = String.format(getResources().getConfiguration().locale,
                    "%d", remainSeconds);

            remainingSecondsView.setText(countString);

            // Resetting and clearing first lets the same animation start again for every number.
            tickAnimation.reset();
            remainingSecondsView.clearAnimation();
            remainingSecondsView.startAnimation(tickAnimation);

            // Example: startCount(3) shows 3, 2 and 1 one second apart and finishes about three
            // seconds after the start.
            countHandler.sendEmptyMessageDelayed(COUNT_MESSAGE, 1000);
        }
    }

    public void startCount(int countSeconds, boolean playAudio) {
        if (countSeconds <= 0) {
            return;
        }

        // Drops any pending tick so a restart does not run two chains at once.
        countHandler.removeMessages(COUNT_MESSAGE);
        setVisibility(TimerCountView.VISIBLE);
        this.playSound = playAudio;
        showCount(countSeconds);
    }

    public int getRemainTimer() {
        return remainSeconds;
    }

    public void cancelCount() {
        // Only acts while counting; the finished listener is not called.
        if (remainSeconds > 0) {
            remainSeconds = 0;
            countHandler.removeMessages(COUNT_MESSAGE);
            setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain remaining_seconds, because showCount writes to it without a
        // check.
        remainingSecondsView = (TextView) findViewById(R.id.remaining_seconds);
    }
}
