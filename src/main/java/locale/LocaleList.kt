package locale

import androidx.compose.runtime.T0_2

/**
 * An immutable list of [AppLocale]. This is a wrapper around [List] class adding
 * operations to query locale-based information from the list.
 */
@T0_2
class LocaleList internal constructor(
    private val localeList: List<AppLocale>
) : Collection<AppLocale> {
    /**
     * Splits on commas and trims each entry, so "en-US, fr" gives two locales. An empty string
     * still yields one undetermined locale, never an empty list.
     */
    constructor(locales: String) : this(
        locales.split(",").map { AppLocale(it.trim()) }
    )

    constructor(vararg locales: AppLocale) : this(locales.asList())

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    fun get(index: Int): AppLocale = localeList[index]

    fun getAll(): List<AppLocale> = localeList

    override fun containsAll(elements: Collection<AppLocale>): Boolean =
        localeList.containsAll(elements)

    override fun isEmpty(): Boolean = localeList.isEmpty()

    override val size: Int = localeList.size

    override fun iterator(): Iterator<AppLocale> = localeList.iterator()

    override fun contains(element: AppLocale): Boolean = localeList.contains(element)

    companion object {
        /**
         * Returns the current locale list provided by the platform locale delegate.
         */
        fun getCurrent(): LocaleList {
            return localeDelegate.current
        }

        /**
         * The empty locale list.
         */
        val Empty = LocaleList(emptyList())
    }

    /**
     * Delegates to List equality, so order matters: [en, fr] and [fr, en] are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocaleList) {
            return false
        }
        if (localeList != other.localeList) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "LocaleList(localeList=$localeList)"
    }

    override fun hashCode(): Int {
        return localeList.hashCode()
    }
}
