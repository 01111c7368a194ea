/*
 * MainActivityTest calls the same launch, idle and awaitReports helpers in that order, so playback
 * passes its buffering points before the reports are awaited.
 */
package ru.solvarex.coubplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.yandex.metrica.server.AnalyticsServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric, its host: the stand-in analytics server, then MainActivity
 * playing -Dcoub.url with -Dapi.key, the media buffering from 1 s to 2 s, time advanced until the
 * analytics requests are answered, and a press on the first button. Not a test: run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcoub.url=URL -Dapi.key=KEY
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Tells the host's MediaPlayer about the coub and launches MainActivity for it. */
    static MainActivity launch(String coubUrl, String apiKey, AnalyticsServer server) {
        // 10 s of media with a 100 ms preparation delay, with buffering info at playback offsets
        // 1000 and 2000 ms.
        MediaInfo media = new MediaInfo(10_000, 100);
        media.scheduleInfoAtOffset(1000, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        media.scheduleInfoAtOffset(2000, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // Registered before launch, because ShadowMediaPlayer rejects a data source it has no
        // media info for, so the activity's setDataSource would fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(coubUrl), media);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(coubUrl))
                .putExtra(MainActivity.EXTRA_ANALYTICS_URL, server.getBaseUrl())
                .putExtra(MainActivity.EXTRA_API_KEY, apiKey);
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void idle(long millis) {
        // The main looper is paused, so posted work and player events run only as this advances
        // its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Advances time until the report and the legacy report reached the server, for 10 s at most. */
    static void awaitReports(AnalyticsServer server) throws InterruptedException {
        // Each try sleeps 100 ms of real time, letting work off the main thread progress. It then
        // advances the looper 100 ms so results posted back can run, and it stops once two reports
        // are in.
        for (int tries = 0; tries < 100 && server.reports.size() < 2; tries++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AnalyticsServer server = new AnalyticsServer(0);
        MainActivity activity = launch(System.getProperty("coub.url"), System.getProperty("api.key"), server);
        idle(3000);
        awaitReports(server);
        activity.gui.getChildAt(0).performClick();
        server.stop();
        System.out.println("analytics server received " + server.startupQueries.size() + " startup request(s) and "
                + server.reports.size() + " report(s)");
    }
}
