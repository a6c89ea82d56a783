/*
 * Builds five ImageView stars in a centred horizontal row in the constructor and keeps the current
 * rating in one field that setStar clamps and redraws from. A tap first sets the rating through
 * setStar, then calls the listener, if one is set, with the whole star number. Calling setStar
 * directly never calls the listener.
 */
package com.jalritra.buttworkout.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalritra.buttworkout.R;

/**
 * A row of five stars. Tapping star k fills stars 1..k and reports k to the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private static final int STAR_COUNT = 5;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private OnRatingChangeListener onRatingChangeListener;
    private float rating;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 4 dp in pixels: at density 2.0 each side gets 8 px.
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final 1-based copy for the click listener, so tapping the third star (i = 2)
            // reports 3.
            final int value = i + 1;
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            star.setLayoutParams(lp);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(value);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(value);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        // Starts with every star empty and the rating at 0.
        setStar(0);
    }

    /** Fills the first {@code star} stars (a fraction fills no extra star). */
    public void setStar(float star) {
        // Clamped to 0..5, so 7 stores 5 and -1 stores 0; the stored value keeps its fraction, so
        // getStar returns 2.7 after setStar(2.7).
        rating = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < (int) rating ? R.drawable.rating_star_filled : R.drawable.rating_star_empty);
        }
    }

    public float getStar() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }
}
