/*
 * Report request that sends session 0 alone, with the fixed API key "13". Its hooks narrow
 * querySessions to session 0 and let every session id through the base skip check. Before the base
 * loader runs, loadEvents makes sure session 0 has a row whenever it has events.
 */
package com.yandex.metrica;

import android.database.Cursor;

import java.util.ArrayList;

class LegacyReportRequest extends ReportRequest {

    public LegacyReportRequest(LocalStorage localStorage, RequestParams requestParams, AppInfo appInfo) {
        super(localStorage, requestParams, appInfo);
    }

    @Override
    protected boolean isSessionIdZero(long sessionId) {
        return false;
    }

    @Override
    protected ArrayList loadEvents() {
        Cursor session_events_cursor = null;
        Cursor session_cursor = null;
        try {
            session_events_cursor = this.storage.querySessionEvents(0);
            session_cursor = querySessions();

            // If session 0 has events but no session row, the row is created so that
            // super.loadEvents() finds it through querySessions().
            if (session_events_cursor != null && session_events_cursor.moveToFirst()) {
                if (session_cursor == null || !session_cursor.moveToFirst()) {
                    // events for session 0 are present but the session row is missing
                    this.storage.createSession(0);
                }
            }
        } finally {
            if (session_cursor != null && !session_cursor.isClosed()) {
                session_cursor.close();
            }
            if (session_events_cursor != null && !session_events_cursor.isClosed()) {
                session_events_cursor.close();
            }
        }
        // Both cursors are closed first, and the base method then reopens session 0 through
        // querySessions to build the message.
        return super.loadEvents();
    }

    @Override
    protected Cursor querySessions() {
        return this.storage.querySession(0);
    }

    @Override
    protected String getApiKey() {
        return "13";
    }
}
