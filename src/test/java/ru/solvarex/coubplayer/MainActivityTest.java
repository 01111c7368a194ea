/*
 * Launches MainActivity through Start with buffering media and a local analytics server, then
 * checks the pointer, a button's log line and the analytics traffic in one pass.
 */
package ru.solvarex.coubplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yandex.metrica.server.AnalyticsServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playsTheCoubMovesThePointerLogsButtonsAndSendsAnalytics() throws Exception {
        AnalyticsServer server = new AnalyticsServer(0);

        MainActivity activity = Start.launch("https://coub.example/video.mp4", "KEY", server);

        // Buffering starts at 1 s and ends at 2 s, so the pointer is hidden at 1.5 s and shown
        // again at 2.5 s.
        Start.idle(1500);
        assertEquals(View.INVISIBLE, activity.pointer.getVisibility());
        Start.idle(1000);
        assertEquals(View.VISIBLE, activity.pointer.getVisibility());
        // Child index 2 is the third button.
        activity.gui.getChildAt(2).performClick();
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("MainActivity");
        assertEquals("Third button pressed", log.get(log.size() - 1).msg);

        Start.awaitReports(server);
        server.stop();
        assertEquals(1, server.startupQueries.size());
        assertEquals(2, server.reports.size());
        assertTrue(server.reportQueries.get(0).contains("api_key=KEY"));
    }
}
