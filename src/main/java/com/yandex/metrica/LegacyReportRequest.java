package com.yandex.metrica;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Reports only session 0 and sends it with a fixed api key instead of the one in RequestParams.
 */
class LegacyReportRequest extends ReportRequest {

    public LegacyReportRequest(LocalStorage localStorage, RequestParams requestParams, AppInfo appInfo) {
        super(localStorage, requestParams, appInfo);
    }

    @Override
    protected boolean isEventIdZero(long eventId) {
        // Session 0 is the only session this class reads, so its id must not be skipped.
        return false;
    }

    @Override
    protected ArrayList loadEvents() {
        Cursor devices_cursor = null;
        Cursor localstorage_cursor = null;
        try {
            devices_cursor = this.storage.querySessionEvents(0);
            localstorage_cursor = queryEvents();

            // If session 0 has events but no session row, the row is created so that
            // super.loadEvents() finds it through queryEvents().
            if (devices_cursor != null && devices_cursor.moveToFirst()) {
                if (localstorage_cursor == null || !localstorage_cursor.moveToFirst()) {
                    // events for session 0 are present but the session row is missing
                    this.storage.createSession(0);
                }
            }
        } finally {
            if (localstorage_cursor != null && !localstorage_cursor.isClosed()) {
                localstorage_cursor.close();
            }
            if (devices_cursor != null && !devices_cursor.isClosed()) {
                devices_cursor.close();
            }
        }
        // Runs after both probe cursors are closed.
        return super.loadEvents();
    }

    @Override
    protected Cursor queryEvents() {
        return this.storage.querySession(0);
    }

    @Override
    protected String getApiKey() {
        return "13";
    }
}
