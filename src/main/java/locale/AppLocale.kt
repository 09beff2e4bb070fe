package locale

import androidx.compose.runtime.T0_2
import java.util.Locale

/**
 * Represents a specific geographical, political, or cultural region.
 *
 * Two instances are equal when their language tags are equal.
 */
@T0_2
class AppLocale(
    val locale: Locale
) {
    val language: String
        get() = locale.language

    val country: String
        get() = locale.country

    val script: String
        get() = locale.script

    companion object {
        /**
         * Returns the first locale of the current locale list.
         */
        fun getCurrent(): AppLocale = localeDelegate.current.get(0)
    }

    /**
     * A malformed tag does not throw; it resolves to the undetermined locale.
     */
    constructor(languageTag: String) : this(toLocale(languageTag))

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is AppLocale) {
            return false
        }
        if (this === other) {
            return true
        }
        // Equality compares language tags only, so locales built from a Locale or from a tag like
        // "en-US" match when the tags agree.
        return toLanguageTag() == other.toLanguageTag()
    }

    /**
     * Hashes the same tag that equals compares, keeping equal instances in the same hash bucket.
     */
    override fun hashCode(): Int {
        return toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return toLanguageTag()
    }

    fun toLanguageTag(): String {
        return locale.toLanguageTag()
    }
}
