/*
 * Converts language tags into java.util.Locale through Locale.forLanguageTag and warns on standard
 * error when a tag resolves to the undetermined locale.
 */
package locale

import java.util.Locale

@Deprecated(
    message = "Use java.util.Locale directly instead",
    replaceWith = ReplaceWith("java.util.Locale"),
)
typealias Locale = java.util.Locale

internal fun toLocale(languageTag: String): Locale = parseLocaleTag(languageTag)

internal fun parseLocaleTag(languageTag: String): Locale {
    val locale = Locale.forLanguageTag(languageTag)
    // For example, "en_US" isn't a well-formed tag and resolves to "und". The warning is printed,
    // and the undetermined locale is still returned.
    if (locale.toLanguageTag() == "und") {
        System.err.println(
            "The language tag $languageTag is not well-formed. " +
                "Locale is resolved to Undetermined. " +
                "Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
        )
    }
    return locale
}
