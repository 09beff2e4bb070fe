/*
 * Photo record whose display URL defaults to its source, initially uploading.
 */
package reportphoto

data class ReportPhoto(
    val source: String,
    val fileId: String = "",
    val displayUrl: String = source,
    val isUploading: Boolean = true
)
