/*
 * An immutable value: every change method returns a changed copy, which the caller must keep.
 * Defaults come from BeautyCatalog, and normalize pulls stored values back into each effect's
 * range before use.
 */
package app.beauty

import kotlinx.serialization.Serializable

/**
 * The user's beauty choices, kept by the message preferences and handed to the effects processor.
 * values holds each effect's slider value by its intensity key; pausedScopes hides a scope's effects
 * without forgetting them.
 */
@Serializable
data class BeautySettings(
    val enabled: Boolean = false,
    val suiteId: String = BeautyCatalog.suiteDefaultId,
    val activeEffectIds: Set<String> = BeautyCatalog.defaultIntensities.keys,
    val values: Map<String, Int> = BeautyCatalog.effectIntensities,
    val whiteningId: String = BeautyCatalog.whitenNaturalId,
    val slimFaceId: String = BeautyCatalog.slimFaceNaturalId,
    val filterId: String = BeautyCatalog.filterNoneId,
    val filterValueNumber: Int = 0,
    val pausedScopes: Map<String, Set<String>> = emptyMap(),
) {
    /**
     * An effect counts as paused when any one paused scope lists it.
     */
    fun isEffectPaused(effectId: String): Boolean = pausedScopes.values.any { effectId in it }

    /**
     * The active set becomes exactly the suite's effects. values starts from the catalogue
     * intensities, and the suite's entries win because the right-hand map overrides in +.
     * Whitening, slim face and paused scopes go back to their defaults, while the filter fields
     * stay.
     */
    fun applySuite(suite: BeautySuite): BeautySettings =
        copy(
            suiteId = suite.id,
            activeEffectIds = suite.intensities.keys,
            values = BeautyCatalog.effectIntensities + suite.intensities,
            whiteningId = BeautyCatalog.whitenNaturalId,
            slimFaceId = BeautyCatalog.slimFaceNaturalId,
            pausedScopes = emptyMap(),
        )

    /**
     * Pausing an existing scopeId again replaces its effect set rather than merging into it.
     */
    fun pauseScope(scopeId: String, effectIds: Set<String>): BeautySettings =
        copy(pausedScopes = pausedScopes + (scopeId to effectIds))

    fun resumeScope(scopeId: String): BeautySettings = copy(pausedScopes = pausedScopes - scopeId)

    /**
     * Effects that share a filterKey are alternatives. Choosing a whitening or slim-face effect
     * therefore overwrites the stored choice for that key, and any other filterKey leaves both ids
     * as they were.
     */
    fun withEffect(effect: BeautyEffect): BeautySettings =
        copy(
            activeEffectIds = activeEffectIds + effect.id,
            whiteningId = if (effect.filterKey == BeautyCatalog.whiteningKey) effect.id else whiteningId,
            slimFaceId = if (effect.filterKey == BeautyCatalog.slimFaceKey) effect.id else slimFaceId,
        )

    /**
     * The value is stored under intensityKey without clamping; normalize applies the range later.
     */
    fun withEffectValue(effect: BeautyEffect, intensity: Int): BeautySettings =
        withEffect(effect).copy(values = values + (effect.intensityKey to intensity))

    /**
     * Choosing a filter resets its strength to that filter's default, which is 80 unless the
     * filter sets another.
     */
    fun withFilter(filter: BeautyFilter): BeautySettings =
        copy(filterId = filter.id, filterValueNumber = filter.defaultIntensity)

    fun withFilterValue(value: Int): BeautySettings = copy(filterValueNumber = value)

    /** Everything back to its default, keeping only whether beauty is on. */
    fun reset(): BeautySettings = BeautySettings(enabled = enabled)

    /** Values inside each effect's range, an unknown filter back to none. */
    fun normalize(): BeautySettings =
        copy(
            values = values.mapValues { (key, value) ->
                val min = BeautyCatalog.getEffectById(key)?.minIntensity ?: 0
                // A key with no catalogue effect gets minimum 0. With minIntensity 10, a stored
                // 120 becomes 100 and -5 becomes 10.
                value.coerceIn(min, 100)
            },
            filterId = filterId.takeIf { BeautyCatalog.getFilterById(it) != null } ?: BeautyCatalog.filterNoneId,
            filterValueNumber = filterValueNumber.coerceIn(0, 100),
        )

    companion object {
        // Gives the same result as reset on a value with this flag: every other field takes its
        // default.
        fun ofEnabled(enabled: Boolean): BeautySettings = BeautySettings(enabled = enabled)
    }
}
