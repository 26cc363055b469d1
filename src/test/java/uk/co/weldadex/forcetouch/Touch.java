package uk.co.weldadex.forcetouch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * Sends a view the MotionEvents of one finger, with a pressure each, on the main looper's clock.
 */
public final class Touch {
    /** Past the show-press (100 ms) plus the 200 ms soft-touch delay, before a long press. */
    public static final int SOFT_TOUCH_WAIT = 320;

    private final View mView;
    private long mDownTime;

    public Touch(View view) {
        mView = view;
    }

    public Touch down(float pressure) {
        mDownTime = SystemClock.uptimeMillis();
        return send(MotionEvent.ACTION_DOWN, 0, pressure);
    }

    /** The finger stays where it went down unless dx moves it. */
    public Touch send(int action, float dx, float pressure) {
        mView.dispatchTouchEvent(MotionEvent.obtain(mDownTime, SystemClock.uptimeMillis(), action,
                10 + dx, 10, pressure, 1, 0, 1, 1, 0, 0));
        return idle(0);
    }

    public Touch idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return this;
    }

    public Touch softTouch(float pressure) {
        return down(pressure).idle(SOFT_TOUCH_WAIT);
    }
}
