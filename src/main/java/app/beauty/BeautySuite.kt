package app.beauty

/** A preset: the effects it turns on, with their values. */
data class BeautySuite(
    val id: String,
    val nameRes: Int,
    val intensities: Map<String, Int>,
)
