/*
 * Turns the featured-member API response into the FeaturedMember model. toFeaturedMember unwraps
 * the payload, then builds benefits, criteria and three price groups. It hands each price group to
 * toPriceOption and the numeric codes to toMemberStatus and toCriterionStyle. Null lists become
 * empty lists and null strings become empty strings, so only a missing payload fails.
 */
package app.me.remote

import app.me.wallet.FeaturedBenefit
import app.me.wallet.FeaturedCriterion
import app.me.wallet.FeaturedMember
import app.me.wallet.FeaturedPriceOption
import app.me.wallet.FeaturedPriceSettings
import com.obdavex.chat.feature.me.model.FeaturedCriterionStyle
import com.obdavex.chat.feature.me.model.FeaturedMemberStatus
import com.obdavex.chat.feature.me.model.FeaturedPriceType

/**
 * Each benefit item is a positional list of strings: index 0 is the text and index 1 is the
 * highlighted part, so ["Fast replies"] gives highlighted text "". Price settings always hold
 * three entries, in Text, Voice, Video order.
 */
internal fun FeaturedMemberResponseDto.toFeaturedMember(): FeaturedMember {
    // error throws IllegalStateException, so a response with no map fails here instead of yielding
    // an empty member.
    val payload = map ?: error("Featured member payload is missing")
    return FeaturedMember(
        status = payload.status.toMemberStatus(),
        benefits = payload.providePowerList.orEmpty().map { item ->
            FeaturedBenefit(
                text = item.getOrNull(0) ?: "",
                highlightedText = item.getOrNull(1) ?: ""
            )
        },
        rewardTitle = payload.rewardTitle.orEmpty(),
        rewardContent = payload.rewardContent.orEmpty(),
        criteria = payload.criteriaList.orEmpty().map { item ->
            FeaturedCriterion(
                style = item.style.toCriterionStyle(),
                content = item.content.orEmpty(),
                result = item.result
            )
        },
        canApply = payload.canApply,
        priceSettings = listOf(
            payload.toPriceOption(
                type = FeaturedPriceType.Text,
                title = payload.chatPriceTitle,
                content = payload.chatPriceContent,
                options = payload.chatPriceList
            ),
            payload.toPriceOption(
                type = FeaturedPriceType.Voice,
                title = payload.voicePriceTitle,
                content = payload.voicePriceContent,
                options = payload.voicePriceList
            ),
            payload.toPriceOption(
                type = FeaturedPriceType.Video,
                title = payload.videoPriceTitle,
                content = payload.videoPriceContent,
                options = payload.videoPriceList
            )
        ),
        autoGreetNewUsers = payload.autoGreetNewUserSwitch
    )
}

/**
 * Builds one price group even when options is null, which gives an empty option list; each
 * option's lock flag becomes locked.
 */
private fun FeaturedMemberPayloadDto.toPriceOption(
    type: FeaturedPriceType,
    title: String?,
    content: String?,
    options: List<FeaturedPriceOptionDto>?
) = FeaturedPriceSettings(
    type = type,
    title = title.orEmpty(),
    description = content.orEmpty(),
    options = options.orEmpty().map { option ->
        FeaturedPriceOption(
            level = option.level,
            content = option.content,
            title = option.title,
            selected = option.selected,
            locked = option.lock
        )
    }
)

/**
 * Codes that are not listed, for example 3 or -1, become Unknown instead of failing.
 */
internal fun Int.toMemberStatus(): FeaturedMemberStatus = when (this) {
    0 -> FeaturedMemberStatus.NotApplied
    1 -> FeaturedMemberStatus.Active
    2 -> FeaturedMemberStatus.Reviewing
    else -> FeaturedMemberStatus.Unknown
}

/**
 * Codes run from 1 to 4; 0 and any other value map to Unknown.
 */
private fun Int.toCriterionStyle(): FeaturedCriterionStyle = when (this) {
    1 -> FeaturedCriterionStyle.Passed
    2 -> FeaturedCriterionStyle.Authenticate
    3 -> FeaturedCriterionStyle.Failed
    4 -> FeaturedCriterionStyle.CompleteProfile
    else -> FeaturedCriterionStyle.Unknown
}
