/*
 * Holds the match filter sheet's state: visibility, page, separate loading and error flags for
 * load, save and countries, the edited filter draft, the country list with its query, and which
 * sections are expanded.
 */
package com.obdavex.chat.feature.match.presentation.filter

import app.match.MatchCountry
import app.match.MatchFilter
import com.obdavex.chat.feature.match.presentation.MatchError

data class MatchFilterUiState(
    val isVisible: Boolean = false,
    val page: MatchFilterPage = MatchFilterPage.Filter,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isLoadingCountries: Boolean = false,
    val loadError: MatchError? = null,
    val saveError: MatchError? = null,
    val countryError: MatchError? = null,
    val draft: MatchFilter = MatchFilter(),
    val countries: List<MatchCountry> = emptyList(),
    val countryQuery: String = "",
    val isAdvancedExpanded: Boolean = false,
    val isHeightExpanded: Boolean = false,
    val isEducationExpanded: Boolean = false,
    val isMarriageExpanded: Boolean = false,
) {
    /**
     * This has no backing field, so it is recomputed on each read and follows any copy() that
     * changes countries or countryQuery.
     */
    val filteredCountries: List<MatchCountry>
        get() = filterByQuery(countries, countryQuery)
}
