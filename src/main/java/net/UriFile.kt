/*
 * Extension functions convert String and File to Uri and back; toFile throws
 * IllegalArgumentException for a non-file or pathless Uri.
 */
package net

import android.net.Uri
import java.io.File

/** Conversions between Uri, String and File. */
fun String.toUri(): Uri = Uri.parse(this)
fun File.toUri(): Uri = Uri.fromFile(this)
fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    return File(requireNotNull(path) { "Uri path is null: $this" })
}
