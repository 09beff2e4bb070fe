package match.api

import app.match.MatchCountry
import app.match.MatchFilter

fun NationList.toPairList(): List<MatchCountry> {
    return mapValue?.countries.orEmpty().mapNotNull { dto ->
        val code = dto.codeText.cleanValue()
        val name = dto.nameText.cleanValue()
        if (code.isBlank() || name.isBlank()) null else MatchCountry(code, name)
    }
}

fun MatchFilterResponseDto.toMatchFilter(): MatchFilter {
    val payload = mapPayload ?: error("Match filter data is missing")

    // Example: begin "70" becomes 60, then end "30" is raised to 60, because end is clamped from
    // start and never falls below it. Unparsable values fall back to 18 and 60.
    val startAge = payload.ageBegin.toIntOrNull()?.coerceIn(minAge, maxAge) ?: minAge
    val endAge = payload.ageEnd.toIntOrNull()?.coerceIn(startAge, maxAge) ?: maxAge

    return MatchFilter(
        ageBegin = startAge,
        ageEnd = endAge,
        nationCode = payload.nationCode.cleanValue(),
        nationName = payload.nationName.cleanValue(),
        showNation = payload.showNation,
        education = payload.education.cleanValue().ifBlank { noValue },
        marriage = payload.marriage.normalizeRequirement(),
        heightBegin = payload.heightBegin.parseValidInt(),
        heightEnd = payload.heightEnd.parseValidInt(),
        beautyScore = payload.beautyScore.toIntOrNull()?.takeIf { it > 0 } ?: 0,
        isExclusiveVip = payload.isExclusiveVip,
    )
}

private fun String.parseValidInt(): Int? {
    // Zero, negatives and 999 all map to null, meaning no height bound.
    return toIntOrNull()?.takeIf { it > 0 && it != unsetValue }
}

private fun String.normalizeRequirement(): String {
    // Blank, "-1" and "no_requirement" all become "no_requirement".
    return cleanValue().takeUnless { it.isBlank() || it == noValue || it == "no_requirement" }
        ?: "no_requirement"
}

private fun String.cleanValue(): String {
    // A literal "null" in any case becomes an empty string.
    return trim().takeUnless { it.equals("null", ignoreCase = true) }.orEmpty()
}

const val minAge = 18
const val maxAge = 60
const val noValue = "-1"
const val unsetValue = 999
