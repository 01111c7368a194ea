/*
 * Plays a looping video stream from a URL through a MediaPlayer drawn on a SurfaceView, with a
 * centered ProgressBar shown while preparing. play stores the URL, resets reloadAttempts and calls
 * prepare. prepare releases any previous MediaPlayer and builds a new one wired to the error and
 * info listener classes and to onPrepared. The surface callbacks attach or detach the display
 * whenever a player exists, so the player and the surface may appear in either order. The
 * buffering hooks call whatever callback their setters last stored.
 */
package ru.solvarex.coubplayer.view.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.IOException;

/**
 * Plays a coub, looping, from its video URL on a SurfaceView, with a loading indicator while it
 * prepares or buffers.
 */
public class CoubPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    /**
     * Told when the pointer over the player should hide or show.
     */
    public interface Listener {
        void hidePointer();

        void showPointer();
    }

    private static final String TAG = "CoubPlayer";
    /**
     * reload uses a strict greater-than, so with 3 it still prepares at counts 0 through 3 and
     * stops at 4.
     */
    static final int MAX_RELOAD_ATTEMPTS = 3;

    public Listener listener;
    /**
     * play sets this to 0 and nothing in this class raises it, so any higher count comes from
     * other code in the package.
     */
    int reloadAttempts;

    final ProgressBar loading;
    MediaPlayer mediaPlayer;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed; prepare attaches it only when it
     * is non-null.
     */
    private SurfaceHolder surfaceHolder;
    private String videoUrl;
    private PlayerCallback bufferingStartCallback;
    private PlayerCallback bufferingEndCallback;

    public CoubPlayer(Context context) {
        super(context);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Plays the coub at the URL; its reload attempts count afresh. */
    public void play(String url) {
        videoUrl = url;
        reloadAttempts = 0;
        prepare();
    }

    void reload() {
        if (reloadAttempts > MAX_RELOAD_ATTEMPTS) {
            log("Giving up after " + MAX_RELOAD_ATTEMPTS + " reloads");
            return;
        }
        prepare();
    }

    private void prepare() {
        // Releasing first means at most one MediaPlayer is alive; every reload builds a fresh
        // player.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
        mediaPlayer.setOnPreparedListener(this);
        // Looping is set before preparing, so the coub restarts by itself with no new prepare.
        mediaPlayer.setLooping(true);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // Shown before setDataSource, so after an IOException the indicator stays visible and the
        // failed player stays assigned until the next prepare or release.
        showLoading();
        try {
            mediaPlayer.setDataSource(videoUrl);
            // Returns at once; onPrepared runs later, and errors during preparation go to the
            // PlayerErrorListener set above.
            mediaPlayer.prepareAsync();
            log("Preparing " + videoUrl);
        } catch (IOException e) {
            log("Cannot open " + videoUrl + ": " + e);
        }
    }

    public void release() {
        // Clearing the field makes a second call do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        log("Prepared, playing");
        hideLoading();
        mp.start();
    }

    void log(String message) {
        Log.d(TAG, message);
    }

    void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    public void setOnBufferingStartCallback(PlayerCallback callback) {
        bufferingStartCallback = callback;
    }

    public void setOnBufferingEndCallback(PlayerCallback callback) {
        bufferingEndCallback = callback;
    }

    /**
     * Does nothing when no callback is set; each setter replaces the callback rather than adding
     * one.
     */
    void onBufferingStart() {
        if (bufferingStartCallback != null) {
            bufferingStartCallback.onEvent();
        }
    }

    void onBufferingEnd() {
        if (bufferingEndCallback != null) {
            bufferingEndCallback.onEvent();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored so that a player made later by prepare can attach to it.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the display is detached; playback is neither paused nor stopped.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
