/*
 * Serves the calendar content URIs from an in-memory SQLite database, so calendar code under test
 * can insert, query, update and delete rows through a ContentResolver. Every operation takes its
 * table name from the URI's first path segment, so that segment must name one of the three tables
 * created in onCreate. Tests register the provider under the calendar authority and then read
 * results back through count, which queries the same database directly.
 */
package com.gds.quanelia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The system calendar provider for tests (Robolectric has none): the calendars, events and
 * reminders tables in an in-memory database, at content://com.android.calendar/<table>[/<id>].
 */
public class CalendarProviderForTest extends ContentProvider {
    /**
     * Set in onCreate, so every other method depends on the provider having been created first, as
     * Robolectric.setupContentProvider does.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory, so each newly set-up provider
        // starts with empty tables.
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a ContentValues key that is not listed here makes SQLite
        // reject the row, and insert then returns -1.
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
        // deleted defaults to 0, so events inserted without that column are stored as not deleted.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, calendar_id INTEGER,"
                + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
        // Reminders refer to events only through event_id, with no foreign key, so deleting an
        // event leaves its reminder rows in place.
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Any id in the URI is ignored, so .../events/5 queries every event that matches the
        // selection.
        return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(uri.getPathSegments().get(0), null, values);
        // The query string is dropped before the new row id is appended, so a URI with parameters
        // still yields a plain .../<table>/<id> result, for example events/3 for row 3.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes by the last path segment and ignores the given selection; a URI without an id,
        // such as .../events, compares _id with the text "events" and so deletes nothing.
        return db.delete(uri.getPathSegments().get(0), "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Unlike delete, update ignores any id in the URI and applies the selection to the whole
        // table, so a null selection updates every row.
        return db.update(uri.getPathSegments().get(0), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The events with this title. */
    int count(String title) {
        // Reads the events table directly rather than through the resolver; rows marked deleted
        // still count, because the query filters on the title alone.
        try (Cursor c = db.query("events", null, "title = ?", new String[]{title}, null, null, null)) {
            return c.getCount();
        }
    }
}
