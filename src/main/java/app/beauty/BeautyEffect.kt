package app.beauty

import com.obdavex.chat.feature.message.beauty.model.BeautyCategory
import com.obdavex.chat.feature.message.beauty.model.BeautyIntensityDirection

/**
 * One effect node: fileName is its composer node under the compose directory, nodeKey the key whose
 * intensity is set. Effects with the same filterKey are alternatives (see BeautyCatalog.matchesScope).
 */
data class BeautyEffect(
    val id: String,
    val category: BeautyCategory,
    val nameRes: Int,
    val fileName: String,
    val nodeKey: String,
    val minIntensity: Int = 0,
    val defaultIntensity: Int = 0,
    val direction: BeautyIntensityDirection = BeautyIntensityDirection.Positive,
    val filterKey: String? = null,
    val version: Int = 1,
) {
    /** Settings keep an effect's value under its id. */
    val intensityKey: String get() = id

    /** The node intensity for a slider value (see BeautyIntensityDirection). */
    fun intensityFor(displayValue: Int): Float {
        val value = displayValue.coerceIn(minIntensity, 100) / 100f
        return when (direction) {
            BeautyIntensityDirection.PositiveFromNeutral -> 0.5f + value / 2f
            else -> value
        }
    }
}
