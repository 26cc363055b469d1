/*
 * Runs the app's main flows on a real MainActivity under Robolectric. A tall screen qualifier lets
 * every bird row be laid out at once. Helpers turn a row into a Touch, look up the preview
 * fragment by its TAG, read the vibration time recorded by the shadow vibrator, and pop the next
 * started Intent while checking its target and bird. The touch tests then assert on the preview,
 * the vibration and the Intent flags after each gesture.
 */
package uk.co.weldadex.touchtest;

import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import uk.co.weldadex.forcetouch.Touch;

/**
 * The app's jobs, with MainActivity started under Robolectric as the app is run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own freshly set-up
     * activity and list.
     */
    private final MainActivity mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final RecyclerView mList = mActivity.findViewById(R.id.recycler_view);

    private Touch row(int position) {
        // This only finds a row that is laid out, which the tall screen qualifier provides for
        // every bird.
        return new Touch(mList.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Fragment preview() {
        return mActivity.getFragmentManager().findFragmentByTag(SoftTouchDialogFragment.TAG);
    }

    private long vibrated() {
        // Reads the duration, in milliseconds, of the vibration the shadow recorded.
        return shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private Intent startedDetail(int position) {
        // This consumes the started Intent, so a second call sees the next one.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The key "bird" must match the extra name DetailActivity uses.
        assertEquals(Bird.BIRDS[position].getName(),
                intent.<Bird>getParcelableExtra("bird").getName());
        return intent;
    }

    @Test
    public void startShowsEveryBird() {
        // This holds only while every row fits on the configured screen.
        assertEquals(Bird.BIRDS.length, mList.getChildCount());
        for (int i = 0; i < Bird.BIRDS.length; i++) {
            assertEquals(Bird.BIRDS[i].getName(), text(mList.getChildAt(i), R.id.title));
        }
    }

    @Test
    public void rowLoadsItsImageWithGlide() throws Exception {
        // An 8×8 PNG encoded in memory, served over HTTP so Glide loads it through its normal
        // network path.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bird.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bird.png";
            mList.setAdapter(new TestAdapter(new Bird[] {new Bird("Local", url, "")}, mActivity));
            // Runs the main looper so the new adapter binds its row and Glide's request begins.
            shadowOf(Looper.getMainLooper()).idle();
            ImageView view = mList.getChildAt(0).findViewById(R.id.image);
            // Glide decodes off the main thread, so this polls up to 100 times, 50 ms apart (about
            // 5 s). It idles the looper each round so the result can reach the view.
            for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(view.getDrawable());
        } finally {
            // Stopped with no delay, even when the assert fails.
            server.stop(0);
        }
    }

    @Test
    public void clickOpensDetail() {
        row(2).down(0.5f).send(ACTION_UP, 0, 0.5f);
        // A plain tap opens the detail without the no-animation flag, so the masked value is 0.
        assertEquals(0, startedDetail(2).getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    @Test
    public void softTouchShowsPreviewAndVibrates() {
        row(3).softTouch(0.5f);
        assertEquals(Bird.BIRDS[3].getName(), text(preview().getView(), R.id.title));
        // The soft touch vibrates for 20 ms.
        assertEquals(20, vibrated());
    }

    @Test
    public void hardTouchClosesPreviewAndOpensDetailWithoutAnimation() {
        Touch touch = row(4).softTouch(0.5f);
        // Clears the soft touch's vibration, so the 20 ms checked below must come from the hard
        // touch.
        ShadowVibrator.reset();
        // A rise from 0.5 to 0.6 makes the held touch hard.
        touch.send(ACTION_MOVE, 0, 0.6f);
        assertNull(preview());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION,
                startedDetail(4).getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        assertEquals(20, vibrated());
    }

    @Test
    public void liftAfterSoftTouchClosesPreview() {
        Touch touch = row(1).softTouch(0.5f);
        assertNotNull(preview());
        touch.send(ACTION_UP, 0, 0.5f);
        assertNull(preview());
    }

    @Test
    public void detailShowsTheBirdItIsStartedWith() {
        DetailActivity.startActivity(mActivity, Bird.BIRDS[5], false);
        // Writing the Intent to a Parcel and reading it back makes the Bird extra go through its
        // Parcelable code, instead of passing the same object across.
        Parcel parcel = Parcel.obtain();
        shadowOf(mActivity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The rebuilt Intent starts DetailActivity, whose title and description must match bird 5.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(Bird.BIRDS[5].getName(), detail.getTitle().toString());
        assertEquals(Bird.BIRDS[5].getDesc(), text(detail.getWindow().getDecorView(), R.id.desc));
    }
}
