/*
 * Builds a gzip-compressed report POST carrying stored sessions and their events, then on a 200
 * response deletes what was sent. buildRequest runs only after startup has completed: it assembles
 * a query-string URL from RequestParams, then calls loadEvents, which walks querySessions and
 * turns each row into a SessionMessage through buildSession; the resulting ReportMessage is kept
 * in report. eventsSize counts serialized bytes across headers, locations, network info and
 * events. handleResponse reads report, so it depends on a prior successful buildRequest.
 * Subclasses change which sessions are sent, and the API key, through the protected hooks.
 */
package com.yandex.metrica;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

class ReportRequest extends RequestBase {
    LocalStorage storage;
    RequestParams requestParams;
    AppInfo appInfo;
    /**
     * Running byte total of every serialized part added to the report. It is reset in
     * buildRequest, grown by loadEvents and buildEvent, and checked against 260096 by both loops.
     */
    int eventsSize = 0;
    /**
     * The last built report; handleResponse uses its session ids and event lists to decide what to
     * delete.
     */
    ReportMessage report;

    public ReportRequest(LocalStorage localStorage, RequestParams requestParams, AppInfo appInfo) {
        this.storage = localStorage;
        this.requestParams = requestParams;
        this.appInfo = appInfo;
    }

    private EventMessage buildEvent(int number, int time, String name, EventType type, String value) {
        EventMessage event =
                EventMessage.newBuilder().
                        setNumber(number).
                        setTime(time).
                        setName(name).
                        setType(type).
                        setValue(value).
                        build();

        // Each event's size counts toward the limit that ends the event loop in buildSession and
        // the session loop in loadEvents.
        this.eventsSize += event.getSerializedSize();
        return event;
    }

    private SessionMessage buildSession(long sessionId, RequestHeader header, LocationInfo locationInfo, NetworkInfo networkInfo) {
        // Session start time and time zone come from header and the locale from requestParams;
        // location and network are attached only when loadEvents built them.
        SessionMessage.Builder session = SessionMessage.newBuilder().setId(sessionId);

        SessionDetails.Builder details = SessionDetails.newBuilder().
                setStartTime(header).
                setLocale(this.requestParams.getLocale());

        if (locationInfo != null) {
            details.setLocation(locationInfo);
        }
        if (networkInfo != null) {
            details.setNetworkInfo(networkInfo);
        }
        session.setSessionDetails(details.build());

        Cursor session_events_cursor = this.storage.querySessionEvents(sessionId);

        if (session_events_cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            // The limit is tested after each event is added, so the total can pass 260096 by one
            // event. The session's remaining events stay stored for a later report.
            do {

                DatabaseUtils.cursorRowToContentValues(session_events_cursor, values);

                String event_name = values.getAsString("name");
                String text = values.getAsString("value");
                Integer number = values.getAsInteger("number");
                Integer time = values.getAsInteger("time");
                // Maps stored type codes to EventType. Crash and referrer events carry the stored
                // name column as their value, errors carry both name and value, and client events
                // carry only the name. A code outside 0, 1, 2, 4, 5, 6, 7, such as 3, adds no
                // event, but the loop still continues.
                switch (values.getAsInteger("type").intValue()) {
                    case 0:
                        session.addEvent(buildEvent(number, time, "", EventType.EVENT_INIT, ""));
                        break;
                    case 4:
                        session.addEvent(buildEvent(number, time, "", EventType.EVENT_CRASH, event_name));
                        break;
                    case 2:
                        session.addEvent(buildEvent(number, time, "", EventType.EVENT_START, ""));
                        break;
                    case 1:
                        session.addEvent(buildEvent(number, time, event_name, EventType.EVENT_CLIENT, ""));
                        break;
                    case 5:
                        session.addEvent(buildEvent(number, time, event_name, EventType.EVENT_ERROR, text));
                        break;
                    case 6:
                        session.addEvent(buildEvent(number, time, "", EventType.EVENT_REFERRER, values.getAsString("name")));
                        break;
                    case 7:
                        session.addEvent(buildEvent(number, time, "", EventType.EVENT_ALIVE, ""));
                        break;
                }
            } while (session_events_cursor.moveToNext() && this.eventsSize < 260096);
        }
        session_events_cursor.close();
        return session.build();
    }

    private static RequestHeader buildHeader(int timestamp) {
        // The timestamp is whatever seconds value the caller passes; the time zone is the device
        // offset in seconds from DeviceUtils.
        return RequestHeader.newBuilder().setTimestamp(timestamp).setTimeZone(DeviceUtils.getTimezoneOffsetSeconds()).build();
    }

    @Override
    public boolean buildRequest() {
        boolean result = false;

        // Without completed startup nothing is built and false is returned, leaving the previous
        // url and report untouched.
        if (this.requestParams.isStartupCompleted()) {
            StringBuilder url = new StringBuilder(requestParams.getBaseUrl());
            try {
                // Resetting here makes a retried build start a fresh size count, and a stale
                // report is not kept if loading fails.
                this.report = null;
                this.eventsSize = 0;
                RequestParams params = this.requestParams;
                url.append("report?uuid=").
                        append(params.getUuid()).
                        append("&app_platform=").
                        append(params.getAppPlatform()).
                        append("&analytics_sdk_version=").
                        append(params.getAnalyticsSdkVersion()).
                        append("&app_version_name=").
                        append(params.getAppVersionName());

                // Unlike the other values, api_key comes from the overridable getApiKey, so
                // subclasses can send a different key.
                url.append("&api_key=").
                        append(getApiKey()).
                        append("&deviceid=").
                        append(params.getDeviceId()).
                        append("&model=").
                        append(params.getModel()).
                        append("&manufacturer=").
                        append(params.getManufacturer()).
                        append("&os_version=").
                        append(params.getOsVersion()).
                        append("&screen_width=").
                        append(params.getScreenWidth()).
                        append("&screen_height=").
                        append(params.getScreenHeight()).
                        append("&screen_dpi=").
                        append(params.getScreenDpi()).
                        append("&scalefactor=").
                        append(params.getScaleFactor()).
                        append("&locale=").
                        append(params.getLocale()).
                        append("&app_id=").
                        append(this.appInfo.getAppId()).
                        append("&ver=").
                        append(params.getVer());

                setUrl(url.toString());
                ArrayList sessions_and_events = loadEvents();
                // The header timestamp is the current time in Unix seconds, truncated to int.
                this.report = ReportMessage.newBuilder().
                        setHeader(buildHeader((int) (System.currentTimeMillis() / 1000))).
                        addAllSessions(sessions_and_events).
                        build();
                byte[] reportRequest = this.report.toByteArray();
                try {
                    // The body is gzip-compressed and sent with gzip encoding; if compression
                    // throws, the raw bytes are sent with identity encoding instead.
                    ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(zipBytes);
                    gzip.write(reportRequest, 0, reportRequest.length);
                    gzip.close();
                    setPostData(zipBytes.toByteArray());
                    setContentEncoding("gzip");
                } catch (Exception e) {
                    setPostData(reportRequest);
                    setContentEncoding("identity");
                }
                // Any exception before this point, e.g. from loading or serializing, leaves result
                // false; setUrl may already have run by then.
                result = true;
            } catch (Exception e) {}
        }
        return result;
    }

    protected boolean isSessionIdZero(long sessionId) {
        return sessionId == 0;
    }

    @Override
    public boolean handleResponse() {
        // Only an exact 200 counts as success; any other code leaves the stored data for a later
        // attempt.
        boolean res = (getResponseCode() == 200);
        if (res) {
            for (SessionMessage session : this.report.getSessionsList()) {
                this.storage.deleteEvents(session.getId(), session.getEventList());
                // a session other than the current one with no events left is deleted from db
                if (session.getId() != this.appInfo.getCurrentSessionId()) {
                    Cursor session_events_cursor = this.storage.querySessionEvents(session.getId());
                    if (session_events_cursor.getCount() == 0) {
                        this.storage.deleteSession(session.getId());
                    }
                    session_events_cursor.close();
                }
            }
        }
        return res;
    }

    /**
     * Builds one SessionMessage per row of querySessions(). It stops when the cursor ends or the
     * size total reaches 260096 bytes, so one report may carry only part of the stored data.
     */
    protected ArrayList loadEvents() {
        ArrayList sessions_and_events = new ArrayList();

        Cursor sessions_cursor = querySessions();

        if (sessions_cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            while (true) {
                DatabaseUtils.cursorRowToContentValues(sessions_cursor, values);
                // Ids come from the id column, and isSessionIdZero decides whether a row is
                // skipped. A skipped row still passes through the cursor advance and the size
                // check.
                long id = values.getAsLong("id");

                // Session 0 is skipped here; LegacyReportRequest overrides isSessionIdZero to send
                // it.
                if (!isSessionIdZero(id)) {
                    // The session header holds the stored start_time rather than the current time,
                    // and its size is counted before location, network and events.
                    RequestHeader header =
                            buildHeader(values.getAsInteger("start_time").intValue());

                    this.eventsSize += header.getSerializedSize();

                    LocationInfo locationInfo = null;
                    // Location is attached only when lat is present; e.g. lat 1.5 and lon 2.5
                    // become one LocationInfo, and its size is added to eventsSize.
                    if (values.getAsDouble("lat") != null) {
                        double lat = values.getAsDouble("lat");
                        double lon = values.getAsDouble("lon");

                        locationInfo = LocationInfo.newBuilder().setLat(lat).setLon(lon).build();
                        this.eventsSize += locationInfo.getSerializedSize();
                    }

                    NetworkInfo networkInfo = null;
                    // Network info is built only when connection_type is stored; a value of 1 maps
                    // to ConnectionType 1 and any other value to 0.
                    if (values.get("connection_type") != null) {
                        boolean is_connected = values.getAsInteger("connection_type").intValue() == 1;

                        String network_type = values.getAsString("network_type");
                        // Missing cell columns default to 0 instead of failing the unboxing.
                        int country_code = values.getAsInteger("country_code") != null ? values.getAsInteger("country_code") : 0;
                        int operator_id = values.getAsInteger("operator_id") != null ? values.getAsInteger("operator_id") : 0;
                        int cell_id = values.getAsInteger("cell_id") != null ? values.getAsInteger("cell_id") : 0;
                        int lac = values.getAsInteger("lac") != null ? values.getAsInteger("lac") : 0;

                        SharedPreferences prefs =
                                PrefsUtils.getPreferences(this.appInfo.getContext(), "_phonepreferences");

                        // Signal strength is not stored per session; it is the current value in
                        // the phone preferences, or 0 if absent.
                        int signal_strength = prefs.getInt("signalStrength", 0);

                        CellInfo cell_info = CellInfo.newBuilder().
                                setNetworkType(network_type).
                                setCountryCode(country_code).
                                setOperatorId(operator_id).
                                setCellId(cell_id).
                                setLac(lac).
                                setSignalStrength(signal_strength).
                                build();

                        networkInfo = NetworkInfo.newBuilder().
                                setConnectionType(ConnectionType.valueOf(is_connected ? 1 : 0)).
                                setCellInfo(cell_info).
                                build();
                        this.eventsSize += networkInfo.getSerializedSize();
                    }

                    SessionMessage session = buildSession(id, header, locationInfo, networkInfo);

                    sessions_and_events.add(session);
                }

                // Because the check runs after the session is added, the final total can exceed
                // 260096 by one whole session.
                if (!(sessions_cursor.moveToNext() && this.eventsSize < 260096)) {
                    break;
                }
            }
        }
        sessions_cursor.close();
        return sessions_and_events;
    }

    protected Cursor querySessions() {
        // Subclasses override this to restrict which session rows are reported.
        return this.storage.querySessions();
    }

    protected String getApiKey() {
        // The default key comes from requestParams; LegacyReportRequest overrides it.
        return this.requestParams.getApiKey();
    }
}
