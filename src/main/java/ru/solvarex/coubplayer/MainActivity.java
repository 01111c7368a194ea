/*
 * Builds the whole screen in code: the CoubPlayer takes all the spare height, with a red square
 * pinned to its bottom-end corner, and the PlayerGUI button row sits below it. When the intent has
 * data, that data is played as the video URL. RequestSender starts on a new thread only when both
 * analytics extras are present. The activity listens to both views: the pointer callbacks switch
 * the square's visibility and the button callbacks only log. onDestroy releases the player's
 * MediaPlayer.
 */
package ru.solvarex.coubplayer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yandex.metrica.RequestSender;

import ru.solvarex.coubplayer.view.player.CoubPlayer;
import ru.solvarex.coubplayer.view.player.PlayerGUI;

/**
 * Plays the coub whose video URL is the intent's data, with the player's buttons below it, and
 * sends the analytics requests when the extras name the analytics server and an API key.
 */
public class MainActivity extends Activity implements CoubPlayer.Listener, PlayerGUI.Listener {
    public static final String EXTRA_ANALYTICS_URL = "analytics_url";
    public static final String EXTRA_API_KEY = "api_key";
    private static final String TAG = "MainActivity";

    CoubPlayer player;
    PlayerGUI gui;
    View pointer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;

        player = new CoubPlayer(this);
        player.listener = this;
        pointer = new View(this);
        pointer.setBackgroundColor(Color.RED);
        // Converts dp to pixels, e.g. at density 2.0 the 24 dp square is 48 px and at 1.5 it is 36
        // px.
        int pointerSize = Math.round(24 * density);
        // Added after the SurfaceView and the ProgressBar, so the FrameLayout draws it on top of
        // both.
        player.addView(pointer, new FrameLayout.LayoutParams(pointerSize, pointerSize, Gravity.BOTTOM | Gravity.END));

        gui = new PlayerGUI(this);
        gui.listener = this;

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the player all the height the button row leaves.
        screen.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(gui);
        setContentView(screen);

        // Checking getData first means play is never called with a null URL; the string form is
        // what gets passed.
        if (getIntent().getData() != null) {
            player.play(getIntent().getDataString());
        }
        String analyticsUrl = getIntent().getStringExtra(EXTRA_ANALYTICS_URL);
        String apiKey = getIntent().getStringExtra(EXTRA_API_KEY);
        // Both extras are required; with either one missing, no session is stored and nothing is
        // sent.
        if (analyticsUrl != null && apiKey != null) {
            // The thread keeps only the application context, so it does not hold this activity
            // after it is destroyed.
            new Thread(new RequestSender(getApplicationContext(), analyticsUrl, apiKey)).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before the views go away; a later surfaceDestroyed then finds mediaPlayer null
        // and skips setDisplay.
        player.release();
        super.onDestroy();
    }

    @Override
    public void hidePointer() {
        pointer.setVisibility(View.INVISIBLE);
        Log.d(TAG, "Pointer hidden");
    }

    @Override
    public void showPointer() {
        pointer.setVisibility(View.VISIBLE);
        Log.d(TAG, "Pointer shown");
    }

    /**
     * Shared by all seven button callbacks, each passing its own word, e.g. onThirdButtonClick
     * logs "Third button pressed".
     */
    private void pressed(String button) {
        Log.d(TAG, button + " button pressed");
    }

    @Override
    public void onFirstButtonClick() {
        pressed("First");
    }

    @Override
    public void onSecondButtonClick() {
        pressed("Second");
    }

    @Override
    public void onThirdButtonClick() {
        pressed("Third");
    }

    @Override
    public void onFourthButtonClick() {
        pressed("Fourth");
    }

    @Override
    public void onFifthButtonClick() {
        pressed("Fifth");
    }

    @Override
    public void onSixthButtonClick() {
        pressed("Sixth");
    }

    @Override
    public void onSeventhButtonClick() {
        pressed("Seventh");
    }
}
