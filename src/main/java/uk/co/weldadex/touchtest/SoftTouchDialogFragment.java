/*
 * Builds a small dialog previewing one bird, showing its name and its image. The Bird travels as a
 * Parcelable inside the fragment arguments: newInstance writes it there and onCreateView reads it
 * back, so the dialog can rebuild its view from the arguments alone.
 */
package uk.co.weldadex.touchtest;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Preview of a bird shown while a row is soft touched; MainActivity finds it again by TAG.
 */
public class SoftTouchDialogFragment extends DialogFragment {
    public static final String TAG = SoftTouchDialogFragment.class.getSimpleName();

    /**
     * Key shared by newInstance and onCreateView, and private to this class.
     */
    private static final String ARG_BIRD = "bird";

    public static SoftTouchDialogFragment newInstance(Bird bird) {
        SoftTouchDialogFragment fragment = new SoftTouchDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, because Android keeps a fragment's
        // arguments when it recreates the fragment.
        args.putParcelable(ARG_BIRD, bird);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment made without newInstance has no arguments and would fail here.
        Bird bird = getArguments().getParcelable(ARG_BIRD);
        // Passing false leaves attaching the inflated view to the DialogFragment.
        View v = inflater.inflate(R.layout.dialog_soft_touch, container, false);
        ((TextView) v.findViewById(R.id.title)).setText(bird.getName());
        // Glide.with(this) ties the image load to this fragment's lifecycle, so a dismissed
        // preview does not keep loading.
        Glide.with(this)
                .load(bird.getImageUrl())
                .into((ImageView) v.findViewById(R.id.image));
        return v;
    }
}
