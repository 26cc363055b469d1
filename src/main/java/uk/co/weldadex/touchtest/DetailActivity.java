package uk.co.weldadex.touchtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows one bird: its name as the title, its image and its description.
 */
public class DetailActivity extends AppCompatActivity {
    private static final String EXTRA_BIRD = "bird";

    /**
     * A hard touch opens this screen from the preview, which already shows the bird, so the
     * detail takes its place without the window animation.
     */
    public static void startActivity(Context context, Bird bird, boolean hardTouch) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_BIRD, bird);
        if (hardTouch) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Bird bird = getIntent().getParcelableExtra(EXTRA_BIRD);
        setTitle(bird.getName());
        ((TextView) findViewById(R.id.desc)).setText(bird.getDesc());
        Glide.with(this)
                .load(bird.getImageUrl())
                .into((ImageView) findViewById(R.id.image));
    }
}
