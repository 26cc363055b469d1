/*
 * Shows the bird list and turns each row's force-touch events into UI. A soft touch shows a
 * preview dialog with a short vibration, a hard touch or click opens DetailActivity, and a cancel
 * removes the preview. Every path except the soft touch first dismisses the dialog, which is found
 * by its tag.
 */
package uk.co.weldadex.touchtest;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MainActivity extends AppCompatActivity implements TestAdapter.Callback {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new TestAdapter(Bird.BIRDS, this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onSoftTouch(Bird bird) {
        SoftTouchDialogFragment dialog = SoftTouchDialogFragment.newInstance(bird);
        // The tag is how closeDialog finds this dialog again later.
        dialog.show(getFragmentManager(), SoftTouchDialogFragment.TAG);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(20);
    }

    @Override
    public void onHardTouch(Bird bird) {
        closeDialog();
        // The same call as onClick, except that the final flag is true here and false there.
        DetailActivity.startActivity(this, bird, true);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(20);
    }

    @Override
    public void onClick(Bird bird) {
        closeDialog();
        DetailActivity.startActivity(this, bird, false);
    }

    @Override
    public void onCancelTouch(Bird bird) {
        closeDialog();
    }

    private void closeDialog() {
        Fragment fragment = getFragmentManager().findFragmentByTag(SoftTouchDialogFragment.TAG);
        // The instanceof test also covers the case where no fragment has that tag:
        // findFragmentByTag then returns null and the dismiss is skipped.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment)fragment).dismiss();
        }
    }

}
