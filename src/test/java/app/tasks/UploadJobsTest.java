/*
 * Tests for upload setup on app start: the controller's component count and stored times, the
 * deletion of stale trigger uris, and the delayed batch upload pass. Each test first calls
 * idleFor(0) so that work already due has run before hub.uploads is read.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

public class UploadJobsTest extends AppTest {
    @Test
    public void appStartInitializesUploadController() {
        idleFor(0);
        UploadController controller = hub.uploads;
        assertTrue(controller.fullyInitialized.get());
        // All five components must be counted, and that count must equal expectedComponents.
        assertEquals(5, controller.initializedComponents);
        assertEquals(controller.expectedComponents, controller.initializedComponents);
        assertNotEquals(0L, controller.prefs.uploadTime.get());
    }

    @Test
    public void initDeletesStaleTriggerUrisAndKeepsFirstInitTime() {
        idleFor(0);
        UploadController controller = hub.uploads;
        long firstInit = controller.prefs.initTime.get();
        long now = System.currentTimeMillis();
        long maxAge = (Long) Flags.TRIGGER_URI_MAX_AGE.get(null);
        SQLiteDatabase database = controller.store.getDatabase();
        // The uri rows are one current, one two max ages old and one two max ages ahead; one more
        // row has a NULL uri.
        for (long time : new long[]{now, now - 2 * maxAge, now + 2 * maxAge}) {
            database.execSQL("INSERT INTO trigger_uris VALUES ('uri', ?)", new Object[]{time});
        }
        database.execSQL("INSERT INTO trigger_uris VALUES (NULL, ?)", new Object[]{now});
        // Running init again must leave one of the four rows, log two stale rows deleted, and keep
        // the initTime from the first start.
        new TaskRunner(controller, null).run();
        assertEquals(1, DatabaseUtils.queryNumEntries(controller.store.getDatabase(), "trigger_uris"));
        assertTrue(logged(Logger.TAG, "Deleted stale trigger uris. rowsDeleted: 2"));
        assertEquals(firstInit, controller.prefs.initTime.get());
    }

    @Test
    public void batchUploadTriggerRunsUploadPassAfterDelay() {
        idleFor(0);
        LongPreference uploadTime = hub.uploads.prefs.uploadTime;
        // Zeroed, so a new value proves that the pass ran.
        uploadTime.set(0L);
        new TaskRunner(new BatchUploadTrigger(hub), 5).run();
        long delay = (Long) Flags.BATCH_UPLOAD_DELAY.get(null);
        // One millisecond short of the delay the pass must not have run; the next millisecond
        // triggers it.
        idleFor(delay - 1);
        assertEquals(0L, uploadTime.get());
        idleFor(1);
        assertNotEquals(0L, uploadTime.get());
        assertTrue(logged(Logger.TAG, "Upload pass at"));

        hub.batchUploader.initialized = false;
        // With the uploader not initialized, the trigger must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(new BatchUploadTrigger(hub), 5).run());
    }
}
