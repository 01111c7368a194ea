/*
 * Keeps a version-1 SQLite database with two tables: sessions keyed by id, and events tied to a
 * session by session_id and ordered by number. RequestSender.run calls createSession before any
 * request is built. The query methods return open Cursors, which the caller must close. Deletes
 * remove events one at a time by session and number, and sessions by id.
 */
package com.yandex.metrica;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The stored sessions and their events, in the app's SQLite database.
 */
class LocalStorage extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "metrica.db";

    LocalStorage(Context context) {
        // Version 1 of the schema; raising it makes SQLiteOpenHelper call onUpgrade for databases
        // already on the device.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Events have no primary key, so the
        // pair session_id and number is what deleteEvents matches on.
        db.execSQL("CREATE TABLE sessions (id INTEGER PRIMARY KEY, start_time INTEGER, lat REAL, lon REAL, "
                + "connection_type INTEGER, network_type TEXT, country_code INTEGER, operator_id INTEGER, "
                + "cell_id INTEGER, lac INTEGER)");
        db.execSQL("CREATE TABLE events (session_id INTEGER, number INTEGER, time INTEGER, type INTEGER, "
                + "name TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor querySessions() {
        // Every session, ordered by id; since RequestSender.run uses the current millisecond time
        // as the id, this is also start order.
        return getReadableDatabase().query("sessions", null, null, null, null, null, "id");
    }

    public Cursor querySession(long id) {
        return getReadableDatabase().query("sessions", null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    public Cursor querySessionEvents(long sessionId) {
        // Sorted by number; an unknown session id gives an empty cursor, not an error.
        return getReadableDatabase().query("events", null, "session_id = ?", new String[]{String.valueOf(sessionId)},
                null, null, "number");
    }

    /** Stores a session starting now, in seconds. */
    public void createSession(long id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        // Milliseconds are divided by 1000 and truncated, e.g. 12345999 becomes 12345.
        values.put("start_time", System.currentTimeMillis() / 1000);
        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a
        // duplicate id leaves the first row in place.
        getWritableDatabase().insert("sessions", null, values);
    }

    /** Deletes the session's events with the numbers of the given ones. */
    public void deleteEvents(long sessionId, List<EventMessage> events) {
        SQLiteDatabase db = getWritableDatabase();
        // One delete per event, each its own statement; an empty list deletes nothing.
        for (EventMessage event : events) {
            db.delete("events", "session_id = ? AND number = ?",
                    new String[]{String.valueOf(sessionId), String.valueOf(event.getNumber())});
        }
    }

    public void deleteSession(long id) {
        getWritableDatabase().delete("sessions", "id = ?", new String[]{String.valueOf(id)});
    }
}
