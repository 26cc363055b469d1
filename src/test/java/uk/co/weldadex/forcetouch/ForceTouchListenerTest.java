/*
 * Tests the touch classification of ForceTouchListener on a bare View. Each gesture is driven
 * through Touch on the Robolectric main looper, and each callback appends a word to mEvents. Each
 * test then compares the whole ordered list, so a missing, extra or reordered callback fails it.
 * Events pile up across the gestures within one test, which is why later asserts repeat the
 * earlier words.
 */
package uk.co.weldadex.forcetouch;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForceTouchListenerTest {
    /**
     * Grows for the whole test and is never cleared between gestures.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final View mView = new View(RuntimeEnvironment.getApplication());
    private final Touch mTouch = new Touch(mView);

    {
        // The listener is not kept anywhere; the tests rely on its constructor alone being enough
        // for mView's touch events to reach the callback.
        new ForceTouchListener(mView, new ForceTouchListener.Callback() {
            public void onSoftTouch(View v) { mEvents.add("soft"); }
            public void onHardTouch(View v) { mEvents.add("hard"); }
            public void onClick(View v) { mEvents.add("click"); }
            public void onCancelTouch(View v) { mEvents.add("cancel"); }
        });
    }

    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), mEvents);
    }

    @Test
    public void tapClicks() {
        mTouch.down(0.5f).send(ACTION_UP, 0, 0.5f);
        assertEvents("click");
    }

    @Test
    public void heldPressSoftTouchesOnceAndLiftCancels() {
        // 280 ms after the down is still short of the 320 ms wait, so nothing fires yet.
        mTouch.down(0.5f).idle(Touch.SOFT_TOUCH_WAIT - 40);
        assertEvents();
        // The last 40 ms reach SOFT_TOUCH_WAIT, and the soft touch fires exactly once.
        mTouch.idle(40);
        assertEvents("soft");
        // Holding a further second adds nothing, even past a long press, and lifting reports
        // cancel rather than click.
        mTouch.idle(1000).send(ACTION_UP, 0, 0.5f);
        assertEvents("soft", "cancel");
    }

    @Test
    public void harderPressAfterSoftTouchIsHardAndLiftDoesNotCancel() {
        // After a soft touch at 0.5, a rise to 0.56 is not yet a hard touch.
        mTouch.softTouch(0.5f).send(ACTION_MOVE, 0, 0.56f);
        assertEvents("soft");
        // At 0.57 the same gesture turns hard.
        mTouch.send(ACTION_MOVE, 0, 0.57f);
        assertEvents("soft", "hard");
        // Once hard, the lift reports nothing, neither cancel nor click.
        mTouch.idle(500).send(ACTION_UP, 0, 0.57f);
        assertEvents("soft", "hard");
        // Lifted before the long-press timeout: still no click.
        mTouch.softTouch(0.5f).send(ACTION_MOVE, 0, 0.6f).send(ACTION_UP, 0, 0.6f);
        assertEvents("soft", "hard", "soft", "hard");
    }

    @Test
    public void cancelOrMoveAfterSoftTouchCancels() {
        // A system cancel after the soft touch reports cancel.
        mTouch.softTouch(0.5f).send(ACTION_CANCEL, 0, 0.5f);
        assertEvents("soft", "cancel");
        // Sliding 100 px sideways, from x 10 to 110, also ends the soft touch with cancel.
        mTouch.softTouch(0.5f).send(ACTION_MOVE, 100, 0.5f);
        assertEvents("soft", "cancel", "soft", "cancel");
    }

    @Test
    public void softTouchNeedsPressureAtMostThreshold() {
        // A down at 0.76 waits the full time, yet no soft touch is reported.
        mTouch.softTouch(0.76f);
        assertEvents();
        // The cancel closes the 0.76 gesture before the next one; pressure 0.75 is enough for a
        // soft touch.
        mTouch.send(ACTION_CANCEL, 0, 0.76f).softTouch(0.75f);
        assertEvents("soft");
    }

    @Test
    public void nullViewThrowsAndNullCallbackReportsNothing() {
        // The view is checked first, with this exact message.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new ForceTouchListener(null, null));
        assertEquals("view cannot be null", e.getMessage());

        View view = new View(RuntimeEnvironment.getApplication());
        // With a null callback, every kind of gesture below must run without throwing; the test
        // has nothing else to assert.
        new ForceTouchListener(view, null);
        new Touch(view).softTouch(0.5f).send(ACTION_MOVE, 0, 0.9f).send(ACTION_UP, 0, 0.9f)
                .down(0.5f).send(ACTION_UP, 0, 0.5f);
    }
}
