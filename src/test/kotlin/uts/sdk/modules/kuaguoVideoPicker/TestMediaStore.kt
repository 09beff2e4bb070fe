/*
 * A ContentProvider that keeps inserted rows in memory; the tests register it under
 * MediaStore.AUTHORITY. Insert copies the values, assigns _ID 1, 2, 3… in insertion order and
 * returns the URI with that id appended. Query ignores the uri, projection and selection and
 * returns every row, newest DATE_ADDED first, in one fixed set of columns. Update and delete
 * change nothing and report 0 rows.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore

/**
 * The device's video store for tests: rows go in through ContentResolver.insert. Like the platform's
 * MediaProvider since Android 11, it refuses a LIMIT in the sort order.
 */
class TestMediaStore : ContentProvider() {
    private val rows = ArrayList<ContentValues>()
    private val columns = arrayOf(
        MediaStore.Video.Media._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
        MediaStore.MediaColumns.DATE_ADDED
    )

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        // The id is the count before adding plus one, which equals the count after adding, so the
        // URI at the return carries the same id; the first insert gets 1.
        row.put(MediaStore.Video.Media._ID, rows.size + 1L)
        rows.add(row)
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // A caller that pages by putting LIMIT into the sort order gets an
        // IllegalArgumentException with this message.
        require(sortOrder == null || !sortOrder.contains("LIMIT")) { "Invalid token LIMIT" }
        val cursor = MatrixCursor(columns)
        rows.sortedByDescending { it.getAsLong(MediaStore.MediaColumns.DATE_ADDED) }
            .forEach { row -> cursor.addRow(columns.map { row.get(it) }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}
