package com.desasdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF file in a loop, fitted and centred in the view.
 */
public class GIFView extends View {

    private Movie movie;

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Loads the GIF at path; a file that cannot be decoded shows nothing.
     */
    public void load(String path) {
        // decodeFile gives null for a missing or bad file; onDraw then draws nothing.
        movie = Movie.decodeFile(path);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        // Time comes from the clock, not a frame count, so playback speed is steady. A zero
        // duration shows the first frame and avoids a modulo by zero.
        movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
        // Fits and centres; for a 200x100 view and a 50x50 GIF, s = 2, so it is drawn 100x100 and
        // shifted 50 px right.
        float s = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.translate((getWidth() - movie.width() * s) / 2, (getHeight() - movie.height() * s) / 2);
        canvas.scale(s, s);
        movie.draw(canvas, 0, 0);
        // Redraws straight away, so the GIF keeps playing while the view is shown.
        invalidate();
    }
}
