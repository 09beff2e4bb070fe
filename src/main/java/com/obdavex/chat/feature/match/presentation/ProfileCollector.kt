/*
 * Applies each config emission to the match screen by tracking the search keyword, recording new
 * keywords in the filter guide store, and updating the avatar and guide flag.
 */
package com.obdavex.chat.feature.match.presentation

import app.config.AppConfig

import kotlinx.coroutines.flow.FlowCollector

class ProfileCollector<T>(
    private val model: MatchViewModel
) : FlowCollector<AppConfig?> {
    override suspend fun emit(value: AppConfig?) {
            // A null config counts as an empty keyword and an empty avatar.
            val resolvedKeyword = value?.searchKeyword.orEmpty()
            // The guide is shown only for a changed keyword that the store has not seen yet
            val isKeywordNew = resolvedKeyword != searchKeywordOf(model) &&
                filterGuideStoreOf(model).isNewKeyword(resolvedKeyword)
            // A blank keyword never replaces the stored one.
            if (resolvedKeyword.isNotBlank()) {
                setSearchKeywordOf(model, resolvedKeyword)
            }
            if (isKeywordNew) {
                filterGuideStoreOf(model).recordKeyword(resolvedKeyword)
            }
            // The guide flag is only ever turned on here and is never cleared.
            uiStateOf(model).value = uiStateOf(model).value.copy(
                matchingAvatar = value?.displayAvatar.orEmpty(),
                showFilterGuide = uiStateOf(model).value.showFilterGuide || isKeywordNew
            )
    }
}
