/*
 * Holds a fixed catalogue of beauty effects, colour filters and preset suites, keyed by string id,
 * and derives intensity maps from it. Lookups go through id maps built once when the object
 * initialises. The intensity maps are getters that build a new map on each read. Several of them
 * lay an override map over a per-effect base with Kotlin's map plus, where the right-hand entry
 * wins on a shared key. An effect counts as shown only if it is in the settings' active ids,
 * matches its whitening or slim-face scope, and is not paused.
 */
package app.beauty

import com.obdavex.chat.R.string as IdIds
import com.obdavex.chat.feature.message.beauty.model.BeautyCategory
import com.obdavex.chat.feature.message.beauty.model.BeautyIntensityDirection

object BeautyCatalog {
    const val effectCloseId = "effect_close"
    const val suiteCloseId = "suite_close"
    const val suiteDefaultId = "suite_default"
    const val filterNoneId = "filter_none"
    const val whitenNaturalId = "whiten_natural"
    const val slimFaceNaturalId = "slim_face_natural"
    /**
     * Effects that share a filterKey form a group, and matchesScope lets only the one id chosen in
     * BeautySettings count from that group.
     */
    const val whiteningKey = "whitening"
    const val slimFaceKey = "slim_face"

    /**
     * This order is the order getEffectsByCategory returns. Entries given minIntensity -100 allow
     * negative values. Entries with no defaultIntensity argument take whatever default
     * BeautyEffect declares.
     */
    val effects =
        listOf(
            BeautyEffect("smooth", BeautyCategory.Beauty, IdIds.beauty_smooth, "beauty_Android_lite", "smooth", defaultIntensity = 60),
            BeautyEffect(whitenNaturalId, BeautyCategory.Beauty, IdIds.beauty_whiten_natural, "whiten_clear_Android_lite", "whiten", defaultIntensity = 30, filterKey = whiteningKey),
            BeautyEffect("whiten_fair", BeautyCategory.Beauty, IdIds.beauty_whiten_fair, "beauty_Android_lengbai_lite", "whiten", defaultIntensity = 30, filterKey = whiteningKey),
            BeautyEffect("whiten_powder", BeautyCategory.Beauty, IdIds.beauty_whiten_powder, "beauty_Android_fenbai_lite", "whiten", defaultIntensity = 30, filterKey = whiteningKey),
            BeautyEffect("rosy", BeautyCategory.Beauty, IdIds.beauty_rosy, "beauty_Android_rosy_lite", "whiten", defaultIntensity = 30, filterKey = whiteningKey),
            BeautyEffect("sharpen", BeautyCategory.Beauty, IdIds.beauty_sharpen, "sharpen_Android_lite", "sharp"),
            BeautyEffect("clarity", BeautyCategory.Beauty, IdIds.beauty_clarity, "whiten_clear_Android_lite", "clear"),
            BeautyEffect("temperature", BeautyCategory.Image, IdIds.beauty_temperature, "palette/color", "Intensity_Temperature", minIntensity = -100, direction = BeautyIntensityDirection.Bidirectional),
            BeautyEffect("hue", BeautyCategory.Image, IdIds.beauty_hue, "palette/light", "Intensity_Hue", minIntensity = -100, direction = BeautyIntensityDirection.Bidirectional),
            BeautyEffect("saturation", BeautyCategory.Image, IdIds.beauty_saturation, "palette/color", "Intensity_Saturation", direction = BeautyIntensityDirection.PositiveFromNeutral),
            BeautyEffect("brightness", BeautyCategory.Image, IdIds.beauty_brightness, "palette/light", "Intensity_Light", minIntensity = -100, direction = BeautyIntensityDirection.Bidirectional),
            BeautyEffect("contrast", BeautyCategory.Image, IdIds.beauty_contrast, "palette/contrast", "Intensity_Contrast", direction = BeautyIntensityDirection.PositiveFromNeutral),
            BeautyEffect("slim_face_male", BeautyCategory.Reshape, IdIds.beauty_slim_face_male, "reshape_v8_lite", "Face_ALL_boy", defaultIntensity = 30, filterKey = slimFaceKey),
            BeautyEffect("slim_face_female", BeautyCategory.Reshape, IdIds.beauty_slim_face_female, "reshape_v8_lite", "Face_ALL_girl", defaultIntensity = 30, filterKey = slimFaceKey),
            BeautyEffect(slimFaceNaturalId, BeautyCategory.Reshape, IdIds.beauty_slim_face_natural, "reshape_v8_lite", "Face_ALL_nature", defaultIntensity = 30, filterKey = slimFaceKey),
            BeautyEffect("jaw", BeautyCategory.Reshape, IdIds.beauty_jaw, "reshape_v8_lite", "Internal_Deform_Zoom_Jawbone", defaultIntensity = 40),
            BeautyEffect("forehead", BeautyCategory.Reshape, IdIds.beauty_forehead, "reshape_v8_lite", "Internal_Deform_Forehead", minIntensity = -100, direction = BeautyIntensityDirection.Bidirectional),
            BeautyEffect("eye_size", BeautyCategory.Reshape, IdIds.beauty_eye_size, "reshape_v8_lite", "Internal_Deform_Eye", defaultIntensity = 30),
            BeautyEffect("bright_eye", BeautyCategory.Reshape, IdIds.beauty_bright_eye, "beauty_Android_lite", "BEF_BEAUTY_BRIGHTEN_EYE", defaultIntensity = 50),
            BeautyEffect("slim_nose", BeautyCategory.Reshape, IdIds.beauty_slim_nose, "reshape_v8_lite", "Internal_Deform_Nose", defaultIntensity = 30, direction = BeautyIntensityDirection.PositiveFromNeutral),
            BeautyEffect("mouth_size", BeautyCategory.Reshape, IdIds.beauty_mouth_size, "reshape_v8_lite", "Internal_Deform_ZoomMouth", minIntensity = -100, defaultIntensity = 30, direction = BeautyIntensityDirection.Bidirectional),
            BeautyEffect("white_teeth", BeautyCategory.Reshape, IdIds.beauty_white_teeth, "whiten_teeth_Android_lite", "BEF_BEAUTY_WHITEN_TEETH", defaultIntensity = 35),
        )

    /**
     * The none entry has a null resource and intensity 0. Each other entry pairs an id with a
     * resource name and an icon path.
     */
    val filters =
        listOf(
            BeautyFilter(filterNoneId, IdIds.beauty_none, null, defaultIntensity = 0),
            BeautyFilter("filter_natural", IdIds.beauty_filter_natural, "Filter_9125911", "volcano_beauty/resource/FilterResource.bundle/icon/自然.png"),
            BeautyFilter("filter_powder_porcelain", IdIds.beauty_filter_powder_porcelain, "Filter_10649378", "volcano_beauty/resource/FilterResource.bundle/icon/粉瓷.png"),
            BeautyFilter("filter_translucent", IdIds.beauty_filter_translucent, "Filter_37_L5", "volcano_beauty/resource/FilterResource.bundle/icon/清透.png"),
            BeautyFilter("filter_original", IdIds.beauty_filter_original, "Filter_10649375", "volcano_beauty/resource/FilterResource.bundle/icon/原生.png"),
            BeautyFilter("filter_holiday", IdIds.beauty_filter_holiday, "Filter_10649379", "volcano_beauty/resource/FilterResource.bundle/icon/假日.png"),
            BeautyFilter("filter_gentle", IdIds.beauty_filter_gentle, "Filter_23_Po1", "volcano_beauty/resource/FilterResource.bundle/icon/温柔.png"),
            BeautyFilter("filter_rejuvenate", IdIds.beauty_filter_rejuvenate, "Filter_10649376", "volcano_beauty/resource/FilterResource.bundle/icon/焕肤.png"),
            BeautyFilter("filter_soft_white", IdIds.beauty_filter_soft_white, "Filter_01_38", "volcano_beauty/resource/FilterResource.bundle/icon/柔白.png"),
            BeautyFilter("filter_cool_white", IdIds.beauty_filter_cool_white, "Filter_10649377", "volcano_beauty/resource/FilterResource.bundle/icon/冷白皮.png"),
            BeautyFilter("filter_first_sight", IdIds.beauty_filter_first_sight, "Filter_25_Po3", "volcano_beauty/resource/FilterResource.bundle/icon/初见.png"),
        )

    /**
     * Base values for the default suite, and the left side of the map plus in every other
     * non-close suite. They also supply the key set of intensityKeys and the override layer of
     * effectIntensities.
     */
    val defaultIntensities =
        mapOf(
            "smooth" to 60,
            whitenNaturalId to 30,
            "sharpen" to 40,
            "clarity" to 20,
            slimFaceNaturalId to 30,
            "eye_size" to 30,
            "slim_nose" to 30,
        )

    /**
     * Each shaped suite copies defaultIntensities and overrides some keys. For example,
     * suite_juvenile ends with slim_face_natural 20 and slim_nose 60, gains forehead 80, and keeps
     * smooth at 60. suite_close has no entries at all.
     */
    val suites =
        listOf(
            BeautySuite(suiteCloseId, IdIds.beauty_none, emptyMap()),
            BeautySuite(suiteDefaultId, IdIds.beauty_suite_default, defaultIntensities),
            BeautySuite("suite_juvenile", IdIds.beauty_suite_juvenile, defaultIntensities + mapOf(slimFaceNaturalId to 20, "forehead" to 80, "slim_nose" to 60)),
            BeautySuite("suite_round", IdIds.beauty_suite_round, defaultIntensities + mapOf(slimFaceNaturalId to 20, "jaw" to 30, "slim_nose" to 40)),
            BeautySuite("suite_long", IdIds.beauty_suite_long, defaultIntensities + mapOf(slimFaceNaturalId to 20, "slim_nose" to 40)),
            BeautySuite("suite_square", IdIds.beauty_suite_square, defaultIntensities + mapOf(slimFaceNaturalId to 20, "jaw" to 60, "slim_nose" to 40)),
        )

    /**
     * These maps are built once during object initialisation. If two entries share an id,
     * associateBy keeps the last one, so a repeated id would hide the earlier entry from lookups.
     */
    private val effectsById = effects.associateBy { it.id }
    private val filtersById = filters.associateBy { it.id }
    private val suitesById = suites.associateBy { it.id }

    fun getEffectById(id: String): BeautyEffect? = effectsById[id]

    /**
     * Scans the whole list on each call and keeps catalogue order; a category with no effects
     * gives an empty list.
     */
    fun getEffectsByCategory(category: BeautyCategory): List<BeautyEffect> = effects.filter { it.category == category }

    fun getFilterById(id: String): BeautyFilter? = filtersById[id]

    val intensityKeys: Set<String>
        get() = defaultIntensities.keys

    /**
     * Beauty and Reshape effects start at 0 and Image effects start at their own default, then
     * defaultIntensities overrides. For example, smooth goes from 0 to 60, jaw stays 0 because it
     * has no override, and temperature keeps its own default.
     */
    val effectIntensities: Map<String, Int>
        get() =
            effects.associate { effect ->
                effect.id to if (effect.category in zeroIntensityCategories) 0 else effect.defaultIntensity
            } + defaultIntensities

    /**
     * Unlike effectIntensities, this zeroes no category and applies no override, so smooth reads
     * 60 and jaw reads 40.
     */
    val rawIntensities: Map<String, Int>
        get() = effects.associate { it.id to it.defaultIntensity }

    /**
     * presetIntensity gives 0 for every effect, so the result is all zeros except the four listed
     * entries, such as smooth 50 and rosy 10.
     */
    val presetIntensities: Map<String, Int>
        get() = effects.associate { it.id to presetIntensity(it) } +
            mapOf(
                "smooth" to 50,
                whitenNaturalId to 30,
                "rosy" to 10,
                slimFaceNaturalId to 20,
            )

    fun getSuiteById(id: String): BeautySuite? = suitesById[id]

    fun isEffectVisible(
        effect: BeautyEffect,
        settings: BeautySettings,
    ): Boolean = isEffectActive(effect, settings) && !settings.isEffectPaused(effect.id)

    /**
     * Being in activeEffectIds is not enough on its own: an effect in a whitening or slim-face
     * group must also be the one chosen in settings.
     */
    fun isEffectActive(
        effect: BeautyEffect,
        settings: BeautySettings,
    ): Boolean = settings.activeEffectIds.contains(effect.id) && matchesScope(effect, settings)

    /**
     * Example: with settings.whiteningId set to whiten_fair, whiten_natural and rosy fail here,
     * while sharpen, which has no filterKey, passes.
     */
    fun matchesScope(
        effect: BeautyEffect,
        settings: BeautySettings,
    ): Boolean =
        when (effect.filterKey) {
            whiteningKey -> effect.id == settings.whiteningId
            slimFaceKey -> effect.id == settings.slimFaceId
            else -> true
        }

    /**
     * This is declared after effectIntensities, which reads it. That works only because
     * effectIntensities is a getter run after initialisation. As a stored property it would be
     * initialised first and read this while it is still null.
     */
    private val zeroIntensityCategories = setOf(BeautyCategory.Beauty, BeautyCategory.Reshape)

    /**
     * Ignores its argument and returns 0 for any effect; presetIntensities uses it as the base
     * under its overrides.
     */
    fun presetIntensity(effect: BeautyEffect) = 0
}
