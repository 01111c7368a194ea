/*
 * Drives CoubPlayer against ShadowMediaPlayer media registered for one URL, advancing the paused
 * main looper by hand to reach preparation, buffering and error points. Outcomes are read from the
 * player's loading view, its mediaPlayer and reloadAttempts fields, the callbacks and listener it
 * is given, and the lines it logs under the CoubPlayer tag.
 */
package ru.solvarex.coubplayer.view.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CoubPlayerTest {
    private static final String URL = "https://coub.example/video.mp4";

    /**
     * Callback and listener calls, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private CoubPlayer player;
    private MediaInfo media;

    @Before
    public void setUp() {
        // 10 s of media with a 100 ms preparation delay; registering it before play lets
        // setDataSource accept the URL.
        media = new MediaInfo(10_000, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), media);
        player = new CoubPlayer(RuntimeEnvironment.getApplication());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> log() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CoubPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private long count(String message) {
        return log().stream().filter(message::equals).count();
    }

    @Test
    public void playsTheCoubLoopingOncePrepared() {
        player.play(URL);
        assertEquals(View.VISIBLE, player.loading.getVisibility());

        // 200 ms passes the 100 ms preparation delay, so the player has been prepared and started.
        idle(200);

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        assertTrue(player.mediaPlayer.isLooping());
        assertEquals(View.GONE, player.loading.getVisibility());
    }

    @Test
    public void bufferingShowsLoadingAndHidesThePointerUntilItEnds() {
        media.scheduleInfoAtOffset(1000, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        media.scheduleInfoAtOffset(2000, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.setOnBufferingStartCallback(() -> events.add("start callback"));
        player.setOnBufferingEndCallback(() -> events.add("end callback"));
        player.listener = new CoubPlayer.Listener() {
            @Override
            public void hidePointer() {
                events.add("hide pointer");
            }

            @Override
            public void showPointer() {
                events.add("show pointer");
            }
        };
        player.play(URL);

        idle(1500);
        assertEquals(View.VISIBLE, player.loading.getVisibility());
        // At 1.5 s buffering has started: the callback runs first, then the listener hides the
        // pointer.
        assertEquals("start callback", events.get(0));
        assertEquals("hide pointer", events.get(1));

        idle(1000);
        assertEquals(View.GONE, player.loading.getVisibility());
        // At 2.5 s buffering has ended: the last two calls are the end callback, then showing the
        // pointer.
        assertEquals("end callback", events.get(events.size() - 2));
        assertEquals("show pointer", events.get(events.size() - 1));
    }

    @Test
    public void unknownErrorReloadsTheCoubUntilTheMaximum() {
        // An unknown error with extra 0 at 500 ms of playback is expected to make the player
        // prepare the URL again.
        media.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        player.play(URL);

        idle(700);
        assertTrue(count("MediaError: Unknown") > 0);
        assertTrue(count("Preparing " + URL) > 1);

        // After 10 s more the reloads have stopped. MAX_RELOAD_ATTEMPTS reloads plus the first
        // prepare give MAX_RELOAD_ATTEMPTS + 1 Preparing lines, and the counter reaches one past
        // the maximum on the attempt that logs Giving up instead.
        idle(10_000);
        assertEquals(CoubPlayer.MAX_RELOAD_ATTEMPTS + 1, player.reloadAttempts);
        assertEquals(CoubPlayer.MAX_RELOAD_ATTEMPTS + 1, count("Preparing " + URL));
        assertEquals(1, log().stream().filter(message -> message.startsWith("Giving up")).count());
    }

    @Test
    public void ioErrorIsOnlyLogged() {
        // Same error code, but with extra MEDIA_ERROR_IO: it is logged as IO, with no reload and a
        // single prepare.
        media.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        player.play(URL);

        idle(1000);

        assertTrue(count("MediaError: IO") > 0);
        assertEquals(0, player.reloadAttempts);
        assertEquals(1, count("Preparing " + URL));
    }
}
