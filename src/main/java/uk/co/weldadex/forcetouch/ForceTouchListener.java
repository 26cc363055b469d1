/*
 * Turns a view's touch stream into four events: click, soft touch, hard touch and cancel. onTouch
 * feeds every event to a GestureDetectorCompat that calls back into this class, and onShowPress
 * schedules mSoftTouchRunnable, which records the current pressure as a baseline and enters the
 * soft state. Later events in the same gesture become a hard touch once pressure rises far enough
 * above that baseline. Lifting, cancelling or scrolling while soft reports a cancel, and a tap
 * reports a click only if neither state was reached. The flags, baseline and latest event persist
 * between calls, so one instance serves one view on the thread that built it.
 */
package uk.co.weldadex.forcetouch;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Simple class providing a quick way to simulate force touch type functionality by utilising
 * the pressure event data.
 * <p>
 * Makes the view it is attached to clickable.
 */
public class ForceTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private static final String TAG = ForceTouchListener.class.getSimpleName();

    /**
     * Wait in milliseconds after onShowPress before the pressure is sampled for a soft touch.
     */
    private static final int SOFT_TOUCH_DELAY = 200;
    /**
     * A soft touch starts only if the sampled pressure is at most this, so a press already above
     * 0.75 never reaches the soft or hard state.
     */
    private static final float PRESSURE_THRESHOLD = 0.75f;
    /**
     * Rise over the soft baseline that makes a hard touch: with a baseline of 0.40, any later
     * event at 0.47 or more fires onHardTouch.
     */
    private static final float HARD_TOUCH_PRESSURE_DIFFERENCE = 0.07f;

    /**
     * Used in place of a null callback so every notification can be made without a null check.
     */
    private static final Callback EMPTY_CALLBACK = new Callback() {
        @Override
        public void onSoftTouch(View v) {}
        @Override
        public void onHardTouch(View v) {}
        @Override
        public void onClick(View v) {}
        @Override
        public void onCancelTouch(View v) {}
    };

    private final View mView;
    private final GestureDetectorCompat mGestureDetector;
    private final Callback mCallback;

    /**
     * Set on every onTouch call so the delayed runnable can read the pressure of the most recent
     * event.
     */
    private MotionEvent mLatestMotionEvent;

    /**
     * Built with no looper argument, so it posts to the looper of the thread creating the
     * listener, and the runnable runs on that same thread.
     */
    private final Handler mSoftTouchHandler = new Handler();

    private boolean mIsInSoftTouch = false;
    private boolean mIsInHardTouch = false;
    private float mSoftTouchPressure = 0;

    private final Runnable mSoftTouchRunnable = new Runnable() {
        @Override
        public void run() {
            final float pressure = mLatestMotionEvent.getPressure();

            Log.d(TAG, "preassure: " + pressure);
            // The flag check keeps a second run within one gesture from resetting the baseline.
            if (!mIsInSoftTouch && pressure <= PRESSURE_THRESHOLD) {
                mSoftTouchPressure = pressure;
                mIsInSoftTouch = true;
                mCallback.onSoftTouch(mView);
            }
        }
    };

    public ForceTouchListener(@NonNull View view, @Nullable Callback callback) {
        if (view == null) throw new NullPointerException("view cannot be null");

        mView  = view;
        // When onTouch returns false for the down event, the clickable view's own handling still
        // consumes it, so the rest of the gesture keeps reaching this listener.
        mView.setClickable(true);
        mView.setOnTouchListener(this);
        mGestureDetector = new GestureDetectorCompat(view.getContext(), this);
        mCallback = callback == null ? EMPTY_CALLBACK : callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mLatestMotionEvent = event;
        boolean result = mGestureDetector.onTouchEvent(event);

        // Checked before the action switch so a pressure rise on any event, even the final up,
        // becomes a hard touch. Returning early then skips the cancel handling, which would find
        // no soft state left to cancel.
        if (mIsInSoftTouch) {
            // Stop delayed soft touch
            mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);

            final float pressure = event.getPressure();
            Log.d(TAG, "Pressure: " + pressure);
            if (pressure >= mSoftTouchPressure + HARD_TOUCH_PRESSURE_DIFFERENCE) {
                mIsInSoftTouch = false;
                mIsInHardTouch = true;
                mCallback.onHardTouch(mView);
                return true;
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);
                if (mIsInSoftTouch) {
                    mIsInSoftTouch = false;
                    mCallback.onCancelTouch(mView);
                }
                break;
        }

        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stop delayed soft touch
        mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);
        // The hard state outlives the gesture and is cleared only here, at the start of the next
        // one, so onSingleTapUp in between still suppresses the click.
        mIsInHardTouch = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Delay soft force touch
        mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);
        // Removing first leaves at most one pending sample per press.
        mSoftTouchHandler.postDelayed(mSoftTouchRunnable, SOFT_TOUCH_DELAY);
    }

    /**
     * After a soft or hard touch no click is sent; lifting after a soft touch reports a cancel from
     * onTouch instead.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);
        if (!mIsInSoftTouch && !mIsInHardTouch) {
            mCallback.onClick(mView);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG, "Scroll");
        mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);
        // Scrolling ends a soft touch with a cancel, and the pending sample removed just above
        // means a drag cannot start one.
        if (mIsInSoftTouch) {
            mIsInSoftTouch = false;
            mCallback.onCancelTouch(mView);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mSoftTouchHandler.removeCallbacks(mSoftTouchRunnable);
        return false;
    }

    public interface Callback {
        void onSoftTouch(View v);
        void onHardTouch(View v);
        void onClick(View v);
        void onCancelTouch(View v);
    }
}
