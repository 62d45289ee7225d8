/*
 * Owns the local SQLite database of trigger URIs: initialize opens it and creates the table, and
 * cleanUp deletes rows with no uri.
 */
package app.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final class UploadStore extends Component {
    SQLiteDatabase database;

    UploadStore(UploadController controller) {
        super(controller);
    }

    @Override
    void initialize() {
        // Opened before super.initialize, so the part is marked initialized only once the database
        // and table exist; an exception here leaves it uninitialized.
        database = ((ServiceHub) owner).context.openOrCreateDatabase("uploads.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS keeps existing rows when the app starts again.
        database.execSQL("CREATE TABLE IF NOT EXISTS trigger_uris (uri TEXT, timestamp_millis INTEGER)");
        super.initialize();
    }

    SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * False before initialize and after the database is closed.
     */
    boolean isAvailable() {
        return database != null && database.isOpen();
    }

    // Removes the rows that have no uri.
    void cleanUp() {
        database.delete("trigger_uris", "uri IS NULL", null);
    }
}
