package com.evrotec.luyenthitiengnhat.basic.character;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from app assets with android.graphics.Movie. setGif opens the asset,
 * decodes it, closes the stream and records the movie's width, height and duration. onMeasure
 * sizes the view to exactly those pixels, ignoring the parent's specs, so before setGif it
 * measures 0 by 0. onDraw picks the frame from the time elapsed since the first draw and keeps
 * redrawing.
 */
public class GifView extends View{
    
    private Movie gifMovie;
    private InputStream gifInputStream;
    private int movieWidth, movieHeight;
    private long movieDuration;
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
    }
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setGif(Context context, String name){
        setFocusable(true);
        try {
            gifInputStream = context.getAssets().open(name);
            gifMovie = Movie.decodeStream(gifInputStream);
            gifInputStream.close();
            movieWidth = gifMovie.width();
            movieHeight = gifMovie.height();
            movieDuration = gifMovie.duration();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public int getMovieWidth(){
        return movieWidth;
    }
    public int getMovieHeight(){
        return movieHeight;
    }
    public long getMovieDuration(){
        return movieDuration;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(movieWidth, movieHeight);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        final long now = SystemClock.uptimeMillis();
        // Zero marks "not started", so the first draw sets the clock origin.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        if (gifMovie != null) {
            int duration = gifMovie.duration();
            // A duration of 0, as for a single-frame image, would make the modulo below divide by
            // zero, so one second is used instead.
            if (duration == 0) {
                duration = 1000;
            }
            // Wraps elapsed time into the loop, e.g. 2500 ms elapsed with a 1000 ms duration gives
            // frame time 500.
            int relTime = (int) ((now - mMovieStart) % duration);
            gifMovie.setTime(relTime);
            gifMovie.draw(canvas, 0, 0);
            // Requests another draw at once, so the animation runs continuously while a movie is
            // set.
            invalidate();
        }
    }
}
