/*
 * Two constructor forms feed two entry points. Built from a log source, a reason and a count,
 * apply takes an SQLiteDatabase and adds the count to that pair's dropped-event total. Built from
 * an owner, a context and a delta, execute calls the event store's Z with the clock time plus the
 * delta. The fields are shared, and each method casts them to the types of its own constructor.
 */
package app.transport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import c7.n_2;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import adapter.ModeConnectSource;

import v6.GattUuids;

public final class EventDroppedTask implements d7.a_2.a_3, n_2.b_2 {

    public final Object target;
    public final Object reason;
    public final long count;

    public EventDroppedTask(IndexedCollection owner, GattUuids eventContext, long delta) {
        this.target = owner;
        this.reason = eventContext;
        this.count = delta;
    }

    public EventDroppedTask(String logSource, LogEventDropped.Reason reason, long delta) {
        this.target = logSource;
        this.reason = reason;
        this.count = delta;
    }

    // Adds the dropped count to the row for this source and reason, creating the row if missing.
    @Override
    public Object apply(Object input) {
        String logSource = (String) target;
        LogEventDropped.Reason reason = (LogEventDropped.Reason) this.reason;
        long delta = count;
        SQLiteDatabase db = ((SQLiteDatabase) input);
        s6.b_2 encoding = n_2.s;
        final Cursor cursor =
                db.rawQuery(
                        "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                        new String[]{logSource, Integer.toString(reason.getNumber())});
        boolean exists = (Boolean) n_2.A(cursor, ModeConnectSource.MODE_FIVE);
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", Integer.valueOf(reason.getNumber()));
            values.put("events_dropped_count", Long.valueOf(delta));
            // A new row starts at delta: for example, 3 drops for a new pair give
            // events_dropped_count 3, and a later call with 2 raises it to 5 through the UPDATE
            // below.
            db.insert("log_event_dropped", null, values);
        } else {
            String[] whereArgs = new String[]{logSource, Integer.toString(reason.getNumber())};
            // delta is joined into the SQL text as a long literal, while the source and reason
            // stay bound as arguments.
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + delta + " WHERE log_source = ? AND reason = ?", whereArgs);
        }
        return null;
    }

    @Override
    public Object execute() {
        ((IndexedCollection) target).eventStore.Z((GattUuids) reason, ((IndexedCollection) target).clock.a() + count);
        return null;
    }
}
