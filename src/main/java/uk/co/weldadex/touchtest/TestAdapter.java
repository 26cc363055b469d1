/*
 * Binds the Bird array to list rows and relays each row's force-touch events to a Callback as the
 * bird shown in that row. onCreateViewHolder inflates a row whose ViewHolder attaches a
 * ForceTouchListener once. onBindViewHolder only changes the title and image, so a recycled row
 * keeps its listener.
 */
package uk.co.weldadex.touchtest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import uk.co.weldadex.forcetouch.ForceTouchListener;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    private Bird[] mBirds;
    private Callback mCallback;

    public TestAdapter(Bird[] birds, Callback callback) {
        mBirds = birds;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mBirds[position].getName());
        // Glide fetches the URL and sets the image asynchronously, so binding does not wait for
        // the download.
        Glide.with(holder.mImage.getContext())
                .load(mBirds[position].getImageUrl())
                .into(holder.mImage);

    }

    @Override
    public int getItemCount() {
        return mBirds.length;
    }

    /**
     * Holds no Bird reference: each callback reads getAdapterPosition when the event arrives, so a
     * recycled holder reports the bird at its current position rather than the one it was first
     * bound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ForceTouchListener.Callback {
        TextView mTitle;
        ImageView mImage;

        public ViewHolder(View v) {
            super(v);
            mTitle = v.findViewById(R.id.title);
            mImage = v.findViewById(R.id.image);

            // The listener attaches itself to the view
            new ForceTouchListener(v, this);
        }

        @Override
        public void onSoftTouch(View v) {
            mCallback.onSoftTouch(mBirds[getAdapterPosition()]);
        }

        @Override
        public void onHardTouch(View v) {
            mCallback.onHardTouch(mBirds[getAdapterPosition()]);
        }

        @Override
        public void onClick(View v) {
            mCallback.onClick(mBirds[getAdapterPosition()]);
        }

        @Override
        public void onCancelTouch(View v) {
            mCallback.onCancelTouch(mBirds[getAdapterPosition()]);
        }
    }

    /**
     * The same four events as ForceTouchListener.Callback, with the row's Bird in place of the
     * view.
     */
    public interface Callback {
        void onSoftTouch(Bird bird);
        void onHardTouch(Bird bird);
        void onClick(Bird bird);
        void onCancelTouch(Bird bird);
    }
}
