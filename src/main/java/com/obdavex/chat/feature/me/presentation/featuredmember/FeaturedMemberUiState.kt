/*
 * Immutable state whose defaults mean no member, empty id and URL strings, the Introduction step,
 * and neither submitting nor saving.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember

import app.me.wallet.FeaturedMember

data class FeaturedMemberUiState(
    val member: FeaturedMember? = null,
    val customerServiceUserId: String = "",
    val applyStep: FeaturedApplyStep = FeaturedApplyStep.Introduction,
    val agreementUrl: String = "",
    val isSubmitting: Boolean = false,
    val isSaving: Boolean = false,
)
