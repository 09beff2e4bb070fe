/*
 * Turns country and match-filter response DTOs into MatchCountry and MatchFilter values. Every
 * text field goes through cleanValue, and numeric fields are parsed leniently, falling back to
 * defaults rather than failing.
 */
package match.api

import app.match.MatchCountry
import app.match.MatchFilter

fun MatchCountriesResponseDto.toPairList(): List<MatchCountry> {
    // Countries whose code or name is blank after cleaning are dropped, and a missing list gives
    // an empty result.
    return map?.countryCode.orEmpty().mapNotNull { dto ->
        val code = dto.code.cleanValue()
        val name = dto.name.cleanValue()
        if (code.isBlank() || name.isBlank()) null else MatchCountry(code, name)
    }
}

fun MatchFilterResponseDto.toMatchFilter(): MatchFilter {
    val payload = map ?: error("Match filter data is missing")

    // Ages are clamped to 18..60, and the end can never fall below the start; e.g. begin "15" and
    // end "10" give 18..18, while unparsable text falls back to the nearest bound.
    val startAge = payload.oAgeBegin.toIntOrNull()?.coerceIn(minAge, maxAge) ?: minAge
    val endAge = payload.oAgeEnd.toIntOrNull()?.coerceIn(startAge, maxAge) ?: maxAge

    return MatchFilter(
        ageBegin = startAge,
        ageEnd = endAge,
        nation = payload.oNation.cleanValue(),
        nationName = payload.oNationName.cleanValue(),
        showNation = payload.showNation,
        education = payload.oEducation.cleanValue().ifBlank { noValue },
        marriage = payload.oMarriage.normalizeRequirement(),
        heightBegin = payload.oHeightBegin.parseValidInt(),
        heightEnd = payload.oHeightEnd.parseValidInt(),
        beautyScore = payload.oBeautyScore.toIntOrNull()?.takeIf { it > 0 } ?: 0,
        isExclusiveVip = payload.isExclusiveVip,
    )
}

private fun String.parseValidInt(): Int? {
    return toIntOrNull()?.takeIf { it > 0 && it != unsetValue }
}

private fun String.normalizeRequirement(): String {
    return cleanValue().takeUnless { it.isBlank() || it == noValue || it == "no_requirement" }
        ?: "no_requirement"
}

private fun String.cleanValue(): String {
    return trim().takeUnless { it.equals("null", ignoreCase = true) }.orEmpty()
}

const val minAge = 18
const val maxAge = 60
const val noValue = "-1"
const val unsetValue = 999
