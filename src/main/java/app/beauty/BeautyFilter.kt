package app.beauty

/** A colour filter: fileName is its folder under the filters directory (null for no filter). */
data class BeautyFilter(
    val id: String,
    val nameRes: Int,
    val fileName: String?,
    val iconPath: String? = null,
    val defaultIntensity: Int = 80,
)
