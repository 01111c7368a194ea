/*
 * Drives the request sender under Robolectric against a local AnalyticsServer that records every
 * startup query, report query and parsed report. Each test seeds the LocalStorage database as
 * needed, runs a RequestSender once with start(), then checks what the server received and which
 * rows remain. A run asks for startup data only when the preferences lack it, then sends a report
 * and a legacy report, so one run adds two entries to server.reports. Rows go only after a 200
 * answer.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.yandex.metrica.server.AnalyticsServer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {
    private Application app;
    private AnalyticsServer server;
    private LocalStorage storage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh server and database; the server is given port 0 and reached only
        // through getBaseUrl.
        server = new AnalyticsServer(0);
        storage = new LocalStorage(app);
    }

    @After
    public void tearDown() {
        server.stop();
        storage.close();
    }

    private void start() {
        // run() is called directly, so the sender works on the test thread, and the checks after
        // start() read what it finished sending.
        new RequestSender(app, server.getBaseUrl(), "KEY").run();
    }

    private SharedPreferences startupPrefs() {
        return PrefsUtils.getPreferences(app, "_bidoptpreferences");
    }

    /**
     * Null arguments become SQL NULLs. The network columns are filled only when a connection type
     * is given, so a session inserted with nulls has neither location nor network info to report.
     */
    private void insertSession(long id, Double lat, Double lon, Integer connectionType) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("start_time", 1_700_000_000L);
        values.put("lat", lat);
        values.put("lon", lon);
        values.put("connection_type", connectionType);
        if (connectionType != null) {
            values.put("network_type", "GSM");
            values.put("country_code", 250);
            values.put("operator_id", 1);
            values.put("cell_id", 77);
            values.put("lac", 9);
        }
        storage.getWritableDatabase().insert("sessions", null, values);
    }

    private void insertEvent(long sessionId, int number, int type, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("number", number);
        values.put("time", 10 + number);
        values.put("type", type);
        values.put("name", name);
        values.put("value", value);
        storage.getWritableDatabase().insert("events", null, values);
    }

    private List<Long> rows(String sql) {
        List<Long> result = new ArrayList<>();
        try (Cursor cursor = storage.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(0));
            }
        }
        return result;
    }

    @Test
    public void firstStartAsksStartupAndStoresItsAnswer() {
        start();

        // The first run has no stored startup data, so it queries startup exactly once, with no
        // device id stored yet.
        assertEquals(1, server.startupQueries.size());
        String query = server.startupQueries.get(0);
        assertEquals("", AnalyticsServer.param(query, "deviceid"));
        for (String name : new String[]{"app_platform", "protocol_version", "analytics_sdk_version",
                "analytics_sdk_version_name", "screen_width", "screen_height", "screen_dpi", "scalefactor", "locale"}) {
            assertFalse(name, AnalyticsServer.param(query, name).isEmpty());
        }
        // Device strings are expected exactly as URLEncoder.encode gives them, with spaces
        // becoming '+'.
        assertEquals(URLEncoder.encode(Build.MODEL), AnalyticsServer.param(query, "model"));
        assertEquals(URLEncoder.encode(Build.MANUFACTURER), AnalyticsServer.param(query, "manufacturer"));
        assertEquals(URLEncoder.encode(Build.VERSION.RELEASE), AnalyticsServer.param(query, "os_version"));

        String uuid = startupPrefs().getString("PREF_KEY_UID_" + app.getPackageName(), "");
        String deviceId = startupPrefs().getString("PREF_KEY_DEVICE_ID_", "");
        assertFalse(uuid.isEmpty());
        assertFalse(deviceId.isEmpty());
        // The stored device id also goes out in a SYNC broadcast, the first intent sent.
        Intent sync = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.yandex.metrica.intent.action.SYNC", sync.getAction());
        assertEquals(deviceId, sync.getStringExtra("SYNC_DATA"));

        // The second run finds the stored answer, so it makes no new startup query. Its first
        // report, the third recorded, carries the stored uuid; two runs of two reports each make
        // four.
        start();

        assertEquals(1, server.startupQueries.size());
        assertEquals(4, server.reports.size());
        assertEquals(uuid, AnalyticsServer.param(server.reportQueries.get(2), "uuid"));
    }

    @Test
    public void startupAnswerThatIsNotXmlStoresNothing() {
        // The server answers startup with text that is not XML. Nothing may be stored, and without
        // startup data no report goes out.
        server.startupAnswer = "no startup here";

        start();

        assertTrue(startupPrefs().getAll().isEmpty());
        assertTrue(server.reports.isEmpty());
    }

    @Test
    public void reportSendsStoredEventsAndDeletesThemAfter200() {
        insertSession(1, 55.7, 37.6, 1);
        insertEvent(1, 1, 0, "init", "");
        insertEvent(1, 2, 1, "play", "");
        // Event type 3 is expected to be neither sent nor deleted, which keeps session 1 in the
        // table.
        insertEvent(1, 3, 3, "unknown", "");
        insertSession(2, null, null, null);
        insertEvent(2, 1, 4, "crash trace", "");
        insertEvent(2, 2, 5, "error", "details");

        start();

        String query = server.reportQueries.get(0);
        assertEquals("KEY", AnalyticsServer.param(query, "api_key"));
        assertEquals(app.getPackageName(), AnalyticsServer.param(query, "app_id"));
        assertFalse(AnalyticsServer.param(query, "uuid").isEmpty());
        assertFalse(AnalyticsServer.param(query, "deviceid").isEmpty());
        assertEquals(URLEncoder.encode(Build.MODEL), AnalyticsServer.param(query, "model"));
        ReportMessage report = server.reports.get(0);
        // Three sessions: 1 and 2 as stored, plus one more whose id the table holds afterwards.
        assertEquals(3, report.getSessionsCount());
        SessionMessage first = report.getSessions(0);
        SessionMessage second = report.getSessions(1);
        assertEquals(1, first.getId());
        assertEquals(55.7, first.getSessionDetails().getLocation().getLat(), 0);
        assertEquals(ConnectionType.CONNECTED, first.getSessionDetails().getNetworkInfo().getConnectionType());
        assertEquals(77, first.getSessionDetails().getNetworkInfo().getCellInfo().getCellId());
        assertEquals(EventType.EVENT_INIT, first.getEvent(0).getType());
        assertEquals("play", first.getEvent(1).getName());
        assertEquals(2, first.getEventCount());
        assertFalse(second.getSessionDetails().hasLocation());
        assertFalse(second.getSessionDetails().hasNetworkInfo());
        // For type 4 the stored name is expected in the event's value, while type 5 keeps its own
        // value.
        assertEquals(EventType.EVENT_CRASH, second.getEvent(0).getType());
        assertEquals("crash trace", second.getEvent(0).getValue());
        assertEquals("details", second.getEvent(1).getValue());

        // After the 200 only event 3 is left. Session 2 lost all its events and its row; session 1
        // keeps its row for event 3.
        assertEquals(List.of(3L), rows("SELECT number FROM events"));
        assertEquals(List.of(1L, report.getSessions(2).getId()), rows("SELECT id FROM sessions ORDER BY id"));
    }

    @Test
    public void reportAnsweredOtherThan200DeletesNothing() {
        insertSession(2, null, null, null);
        insertEvent(2, 1, 1, "play", "");
        // A 500 answer still lets both reports go out but must leave every row in place.
        server.reportStatus = 500;

        start();

        assertEquals(2, server.reports.size());
        assertEquals(List.of(1L), rows("SELECT number FROM events"));
        assertTrue(rows("SELECT id FROM sessions").contains(2L));
    }

    @Test
    public void session0GoesInLegacyReportWithApiKey13() {
        // Events stored under session 0, with no session row, go into the legacy report, sent
        // second with api_key 13.
        insertEvent(0, 1, 1, "legacy", "");

        start();

        assertEquals(2, server.reports.size());
        assertEquals("13", AnalyticsServer.param(server.reportQueries.get(1), "api_key"));
        ReportMessage legacy = server.reports.get(1);
        assertEquals(1, legacy.getSessionsCount());
        assertEquals(0, legacy.getSessions(0).getId());
        assertEquals("legacy", legacy.getSessions(0).getEvent(0).getName());
        assertTrue(rows("SELECT number FROM events").isEmpty());
        assertFalse(rows("SELECT id FROM sessions").contains(0L));
        // The regular report still lists a session, with no events, since session 0's event went
        // only to the legacy report.
        assertEquals(0, server.reports.get(0).getSessions(0).getEventCount());
    }

    @Test
    public void reportClosesEveryCursorItOpens() {
        insertSession(2, null, null, null);
        insertEvent(2, 1, 1, "play", "");
        List<Cursor> cursors = new ArrayList<>();
        // Records every cursor the two query methods hand out, so the test can check that each was
        // closed.
        LocalStorage recording = new LocalStorage(app) {
            @Override
            public Cursor querySessions() {
                cursors.add(super.querySessions());
                return cursors.get(cursors.size() - 1);
            }

            @Override
            public Cursor querySessionEvents(long sessionId) {
                cursors.add(super.querySessionEvents(sessionId));
                return cursors.get(cursors.size() - 1);
            }
        };
        RequestParams params = new RequestParams(server.getBaseUrl(), "KEY");
        params.setUuid("uuid");
        params.setDeviceId("device");
        params.setLocale("ru_RU");
        // The request is driven directly: it is built, its response code is set to 200, and the
        // response is handled. Three cursors are opened along the way, and each must end closed.
        ReportRequest request = new ReportRequest(recording, params, new AppInfo(app, 1));

        assertTrue(request.buildRequest());
        request.setResponseCode(200);
        request.handleResponse();

        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        recording.close();
    }

    @Test
    public void currentSdkLevelCountsAsReached() {
        // The check is inclusive: the running SDK level counts as reached.
        assertTrue(DeviceUtils.isSdkAtLeast(Build.VERSION.SDK_INT));
    }
}
