/*
 * Renders the featured-member flow as a stateless Compose screen that picks its view from the
 * member's status and, for members who have not applied, from the current apply step. All data
 * comes in through FeaturedMemberUiState and every user action goes out through a callback, so
 * price selections, the auto-greet switch and the busy flags change on screen only after the
 * caller supplies a new state. Active members see price and greeting settings, members under
 * review see a waiting page, and members who have not applied move from an introduction to a
 * conditions list whose apply button depends on canApply. While a submit or save runs, a dimmed
 * overlay with a spinner covers the content and absorbs taps.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.me.model.FeaturedCriterionStyle
import com.obdavex.chat.feature.me.model.FeaturedMemberStatus
import com.obdavex.chat.feature.me.model.FeaturedPriceType
import app.me.wallet.FeaturedBenefit
import app.me.wallet.FeaturedCriterion
import app.me.wallet.FeaturedMember
import app.me.wallet.FeaturedPriceOption
import app.me.wallet.FeaturedPriceSettings

/**
 * Shared accent colour, public at top level. It is used for the progress spinner, the hero tag,
 * benefit highlights and, at 20% alpha, the circle behind the reviewing icon.
 */
val WarningTint = Color(0xFFFF8F26)

/**
 * Entry point that routes state to one of the private views below. The apply step only matters
 * while the status is NotApplied. The Active and Reviewing views ignore it.
 */
@Composable
fun FeaturedMemberScreen(
    state: FeaturedMemberUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onShowConditions: () -> Unit,
    onApply: () -> Unit,
    onSelectPrice: (FeaturedPriceType, Int) -> Unit,
    onAutoGreetChanged: (Boolean) -> Unit,
    onSaveSettings: () -> Unit,
    onOpenAgreement: () -> Unit,
    onOpenAuthentication: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenCustomerService: () -> Unit
) {
    // The white container colour fills the area behind every view, including the blank area left
    // for an Unknown status.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.featured_member_title),
                onBackClick = onBack
            )
        },
        snackbarHost = {
            AppSnackbarHost(snackbarHostState)
        },
        containerColor = Color.White
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Read once into a local so the null check and every branch below use the same value.
            // While member is null, only the busy overlay can appear.
            val member = state.member
            if (member != null) {
                // The status decides which view is shown. For example, a Reviewing member shows
                // the waiting page even if applyStep is still Conditions.
                when (member.status) {
                    FeaturedMemberStatus.Active -> FeaturedSettings(
                        member = member,
                        onSelectPrice = onSelectPrice,
                        onAutoGreetChanged = onAutoGreetChanged,
                        onSaveSettings = onSaveSettings,
                        onOpenAgreement = onOpenAgreement
                    )

                    FeaturedMemberStatus.Reviewing -> FeaturedReviewing(
                        onOpenCustomerService = onOpenCustomerService,
                        onBack = onBack
                    )

                    // The introduction's primary button only calls onShowConditions. The caller
                    // must then move applyStep to Conditions for the next view to appear.
                    FeaturedMemberStatus.NotApplied -> when (state.applyStep) {
                        FeaturedApplyStep.Introduction -> FeaturedIntroduction(
                            member = member,
                            onShowConditions = onShowConditions,
                            onBack = onBack
                        )

                        FeaturedApplyStep.Conditions -> FeaturedConditions(
                            member = member,
                            isSubmitting = state.isSubmitting,
                            onApply = onApply,
                            onBack = onBack,
                            onOpenAgreement = onOpenAgreement,
                            onOpenAuthentication = onOpenAuthentication,
                            onOpenEditProfile = onOpenEditProfile
                        )
                    }

                    // An Unknown status renders nothing, so the screen shows only the top bar and,
                    // when busy, the overlay.
                    FeaturedMemberStatus.Unknown -> Unit
                }
            }

            // One overlay covers both busy flags, so the Conditions submit and the Active settings
            // save show the same spinner.
            if (state.isSubmitting || state.isSaving) {
                // Dimmed overlay that swallows touches while a request is running
                val interactionSource = remember { MutableInteractionSource() }
                // It is declared after the content inside the same Box, so it draws on top. Its
                // no-op clickable with no indication consumes taps that would otherwise reach the
                // buttons underneath.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.12f))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {},
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = WarningTint)
                }
            }
        }
    }
}

/**
 * Intro page for members who have not applied. It shows the hero, a description, the member's
 * benefits and reward, then a button to continue to the conditions and a later link that leaves
 * through onBack.
 */
@Composable
private fun FeaturedIntroduction(
    member: FeaturedMember,
    onShowConditions: () -> Unit,
    onBack: () -> Unit
) {
    // The whole page scrolls as one column, so a long benefits list pushes the buttons further
    // down instead of squeezing them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        FeaturedHero()
        Text(
            text = stringResource(R.string.featured_intro_desc),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, bottom = 16.dp),
            fontSize = 15.sp,
            color = Color(0xFF555555),
            lineHeight = 24.sp
        )
        // Every entry in member.benefits becomes one row. An empty list leaves only the padded
        // grey card.
        BenefitsCard(member.benefits)
        RewardCard(member.rewardTitle, member.rewardContent)
        Column(
            modifier = Modifier.padding(start = 28.dp, top = 50.dp, end = 28.dp, bottom = 15.dp)
        ) {
            FeaturedPrimaryButton(
                text = stringResource(R.string.featured_apply_now),
                onClick = onShowConditions
            )
            FeaturedLaterButton(onClick = onBack)
        }
    }
}

/**
 * Conditions page listing each criterion the member must meet before applying. Authentication and
 * profile shortcuts are routed through CriterionRow.
 */
@Composable
private fun FeaturedConditions(
    member: FeaturedMember,
    isSubmitting: Boolean,
    onApply: () -> Unit,
    onBack: () -> Unit,
    onOpenAgreement: () -> Unit,
    onOpenAuthentication: () -> Unit,
    onOpenEditProfile: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        FeaturedHero()
        Text(
            text = stringResource(R.string.featured_conditions_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFFD36C35),
            lineHeight = 28.sp
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            // Criteria appear in list order. CriterionRow sends an Authenticate row to
            // onOpenAuthentication and a CompleteProfile row to onOpenEditProfile.
            member.criteria.forEach { criterion ->
                CriterionRow(
                    criterion = criterion,
                    onApply = onOpenAuthentication,
                    onOpen = onOpenEditProfile
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(start = 28.dp, top = 50.dp, end = 28.dp)
        ) {
            // The button is enabled only when the member meets the conditions (canApply) and no
            // submit is running. Together with the overlay, this keeps a second tap from sending
            // the application again while the first request is in flight.
            FeaturedPrimaryButton(
                text = stringResource(R.string.featured_apply_now),
                enabled = member.canApply && !isSubmitting,
                onClick = onApply
            )
            FeaturedLaterButton(onClick = onBack)
        }
        // The agreement link sits below the buttons and opens the same agreement callback used by
        // the settings page.
        AgreementRow(
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 24.dp),
            onApplyAgreementClick = onOpenAgreement
        )
    }
}

/**
 * Header shared by the intro and conditions pages. FlowRow needs the experimental layout opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FeaturedHero() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative. A null contentDescription leaves it out of accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.img_featured_hero),
            contentDescription = null,
            modifier = Modifier.size(width = 120.dp, height = 117.dp)
        )
        // The FlowRow with Center arrangement keeps the tag text centred on its line.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.featured_hero_tag),
                fontSize = 14.sp,
                color = WarningTint
            )
        }
        Text(
            text = stringResource(R.string.featured_hero_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF333333),
            textAlign = TextAlign.Center,
            lineHeight = 32.sp
        )
    }
}

/**
 * Grey rounded card holding one icon-and-text row per benefit, spaced 20dp apart.
 */
@Composable
private fun BenefitsCard(benefits: List<FeaturedBenefit>) {
    // The first padding insets the card from the screen edges. The background then paints the
    // inset area, and the second padding insets the rows inside the painted card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(Color(0xFFF8F8F8), RoundedCornerShape(12.dp))
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        benefits.forEach { benefit ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_featured_benefit),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = buildAnnotatedString {
                        append(benefit.text)
                        // The highlight starts where the plain text ends. For example, a text of 4
                        // characters followed by a highlight of 8 styles characters 4 through 12.
                        // An empty highlight gives a zero-length span with no visible effect.
                        val highlightStart = length
                        append(benefit.highlightedText)
                        addStyle(
                            SpanStyle(color = WarningTint, fontWeight = FontWeight.Medium),
                            highlightStart,
                            length
                        )
                    },
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
                    fontSize = 14.sp,
                    color = Color(0xFF333333),
                    lineHeight = 24.sp
                )
            }
        }
    }
}

/**
 * Tinted card showing the reward title in plain text and the reward content in bold accent text
 * below it.
 */
@Composable
private fun RewardCard(title: String, content: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 4.dp, end = 20.dp)
            .background(Color(0xFFF5C393).copy(alpha = 0.2f), RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            text = title,
            fontSize = 15.sp,
            color = Color(0xFF333333),
            lineHeight = 24.sp
        )
        Text(
            text = content,
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFFD36C35),
            lineHeight = 28.sp
        )
    }
}

/**
 * One criterion line: a status icon, the criterion text, and a trailing result whose look and
 * behaviour depend on the style.
 */
@Composable
private fun CriterionRow(
    criterion: FeaturedCriterion,
    onApply: () -> Unit,
    onOpen: () -> Unit
) {
    // Only Passed gets the passed icon. Every other style, including Failed and Unknown, shows the
    // pending icon.
    val isPassed = criterion.style == FeaturedCriterionStyle.Passed
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(
                if (isPassed) R.drawable.ic_featured_criterion_passed else R.drawable.ic_featured_criterion_pending
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp)
                .size(20.dp)
        )
        // The weighted text takes the width left between the icon and the result, so a long
        // criterion wraps instead of pushing the result off screen.
        Text(
            text = criterion.content,
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            color = Color(0xFF333333),
            lineHeight = 24.sp
        )
        when (criterion.style) {
            FeaturedCriterionStyle.Authenticate,
            FeaturedCriterionStyle.CompleteProfile -> {
                // Both actionable styles share one outlined button. Only the callback differs:
                // Authenticate calls onApply and CompleteProfile calls onOpen.
                AppButton(
                    onClick = if (criterion.style == FeaturedCriterionStyle.Authenticate) onApply else onOpen,
                    brush = SolidColor(Color.Transparent),
                    contentColor = Color(0xFFFF7C29),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(1.dp, Color(0xFFFF7C29)),
                    contentPadding = PaddingValues(horizontal = 7.dp)
                ) {
                    Text(
                        text = criterion.result,
                        color = Color(0xFFFF7C29),
                        fontSize = 14.sp,
                        lineHeight = 24.sp
                    )
                }
            }

            // A passed criterion shows its result as grey, non-clickable text.
            FeaturedCriterionStyle.Passed -> {
                Text(
                    text = criterion.result,
                    fontSize = 14.sp,
                    color = Color(0xFF7E7D7D),
                    lineHeight = 24.sp
                )
            }

            // Failed and Unknown show the result in the accent colour with no action attached, so
            // the member cannot fix these from this page.
            FeaturedCriterionStyle.Failed,
            FeaturedCriterionStyle.Unknown -> {
                Text(
                    text = criterion.result,
                    fontSize = 14.sp,
                    color = Color(0xFFFF7C29),
                    lineHeight = 24.sp
                )
            }
        }
    }
}

/**
 * Settings page for active members. It shows one card per price setting, the auto-greet switch, an
 * agreement notice and a save button that sends the changes through onSaveSettings.
 */
@Composable
private fun FeaturedSettings(
    member: FeaturedMember,
    onSelectPrice: (FeaturedPriceType, Int) -> Unit,
    onAutoGreetChanged: (Boolean) -> Unit,
    onSaveSettings: () -> Unit,
    onOpenAgreement: () -> Unit
) {
    // Scroll is applied before padding, so the padding sits inside the scrolling content and
    // scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 20.dp)
    ) {
        Text(
            text = stringResource(R.string.featured_settings_desc),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            fontSize = 14.sp,
            color = Color(0xFF666666),
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        // Cards appear in the order of priceSettings. Each reports a tap with its own type and
        // option index.
        member.priceSettings.forEach { settings ->
            PriceSettingsCard(settings = settings, onSelectPrice = onSelectPrice)
        }
        AutoGreetingCard(
            checked = member.autoGreetNewUsers,
            onCheckedChange = onAutoGreetChanged
        )
        // buildAnnotatedString is inline, so stringResource can be called inside it during
        // composition. Only the agreement name carries the link; the prefix and suffix are plain
        // text.
        val agreementText = buildAnnotatedString {
            append(stringResource(R.string.featured_settings_agreement_prefix))
            withLink(
                LinkAnnotation.Clickable(
                    tag = "featured-agreement",
                    styles = TextLinkStyles(style = SpanStyle(color = Color(0xFFFF7C29))),
                    linkInteractionListener = { onOpenAgreement() }
                )
            ) {
                append(stringResource(R.string.featured_agreement_name))
            }
            append(stringResource(R.string.featured_settings_agreement_suffix))
        }
        Text(
            text = agreementText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 20.dp),
            fontSize = 12.sp,
            color = Color(0xFF666666),
            lineHeight = 17.sp
        )
        // The save button has no enabled flag. Repeated saves are blocked only by the overlay
        // while isSaving is true.
        FeaturedPrimaryButton(
            text = stringResource(R.string.featured_save_settings),
            onClick = onSaveSettings
        )
        Text(
            text = stringResource(R.string.featured_settings_footer),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 15.dp),
            fontSize = 12.sp,
            color = Color(0xFFCCCCCC),
            textAlign = TextAlign.Center,
            lineHeight = 17.sp
        )
    }
}

/**
 * Card for one price type: an icon and title row, a description, then a row of selectable options.
 */
@Composable
private fun PriceSettingsCard(
    settings: FeaturedPriceSettings,
    onSelectPrice: (FeaturedPriceType, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(Color(0xFFF8F8F8), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 10.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The when is used as a value with no else branch, so adding a FeaturedPriceType makes
            // this stop compiling until an icon is mapped for the new type.
            val iconRes = when (settings.type) {
                FeaturedPriceType.Text -> R.drawable.ic_featured_price_text
                FeaturedPriceType.Voice -> R.drawable.ic_featured_price_voice
                FeaturedPriceType.Video -> R.drawable.ic_featured_price_video
            }
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = settings.title,
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF333333),
                lineHeight = 22.sp
            )
        }
        Text(
            text = settings.description,
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
            fontSize = 12.sp,
            color = Color(0xFF999999),
            lineHeight = 17.sp
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Options are reported by their position in options together with the card's price
            // type, so the caller must resolve the index against the same list order. Each option
            // gets an equal share of the row. For example, three options split the width left
            // after two 8dp gaps.
            settings.options.forEachIndexed { index, option ->
                PriceOption(
                    option = option,
                    onClick = { onSelectPrice(settings.type, index) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * One price choice. Its selected and locked looks come from the option itself, and a tap is only
 * reported upward, so the highlight moves only after the caller updates the option list.
 */
@Composable
private fun PriceOption(
    option: FeaturedPriceOption,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val selected = option.selected
    val shape = RoundedCornerShape(6.dp)
    // The modifier order matters. Alpha dims the whole box, lock badge included. Clipping before
    // background and clickable keeps the fill and the ripple inside the rounded corners. The final
    // padding lies inside the tap area.
    Box(
        modifier = modifier
            .alpha(if (option.locked) 0.6f else 1.0f)
            .clip(shape)
            .background(if (selected) Color(0xFFFFF5F0) else Color.White)
            .border(1.dp, if (selected) Color(0xFFFF7C29) else Color(0xFFE5E5E5), shape)
            .clickable(enabled = !option.locked, role = Role.Button, onClick = onClick)
            .padding(horizontal = 5.dp, vertical = 10.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = option.content,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = if (selected) Color(0xFFFF7C29) else Color(0xFF333333),
                lineHeight = 20.sp
            )
            Text(
                text = option.title,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                color = if (selected) Color(0xFFFF7C29) else Color(0xFF666666),
                lineHeight = 17.sp
            )
        }
        // The lock badge is aligned to the top-end corner of the Box, drawn over the option text.
        if (option.locked) {
            Image(
                painter = painterResource(R.drawable.ic_featured_price_locked),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(12.dp)
            )
        }
    }
}

/**
 * Card with the auto-greeting title, a description and a switch. The switch is fully controlled by
 * the checked parameter.
 */
@Composable
private fun AutoGreetingCard(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(Color(0xFFF8F8F8), RoundedCornerShape(12.dp))
            .padding(10.dp)
    ) {
        Text(
            text = stringResource(R.string.featured_auto_greeting_title),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF333333),
            lineHeight = 22.sp
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.featured_auto_greeting_desc),
                modifier = Modifier.weight(1f),
                fontSize = 12.sp,
                color = Color(0xFF999999),
                lineHeight = 17.sp
            )
            // The switch shows only the checked value passed in. Toggling calls onCheckedChange,
            // and the switch moves only when the caller feeds back the new value from
            // member.autoGreetNewUsers.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFFEE9F1F)
                )
            )
        }
    }
}

/**
 * Agreement notice for the conditions page: an icon next to a prefix and a tappable agreement
 * name.
 */
@Composable
private fun AgreementRow(
    modifier: Modifier = Modifier,
    onApplyAgreementClick: () -> Unit
) {
    val agreementText = buildAnnotatedString {
        // The space is appended here so the prefix and the linked name do not run together.
        append(stringResource(R.string.featured_apply_agreement_prefix))
        append(" ")
        withLink(
            LinkAnnotation.Clickable(
                tag = "featured-apply-agreement",
                styles = TextLinkStyles(style = SpanStyle(color = Color(0xFFFF7C29))),
                linkInteractionListener = { onApplyAgreementClick() }
            )
        ) {
            append(stringResource(R.string.featured_agreement_name))
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The 1dp top padding drops the icon to line up with the first text line. The row aligns
        // its children to the top so the icon stays there when the text wraps.
        Image(
            painter = painterResource(R.drawable.ic_featured_agreement),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 1.dp)
                .size(20.dp)
        )
        Text(
            text = agreementText,
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            fontSize = 12.sp,
            color = Color(0xFF333333),
            lineHeight = 17.sp
        )
    }
}

/**
 * Waiting page shown while the application is under review. It offers a customer-service button
 * and a back button.
 */
@Composable
private fun FeaturedReviewing(
    onOpenCustomerService: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 40dp corner radius on an 80dp box is half of each side, so the tinted background is
        // drawn as a full circle behind the 40dp icon.
        Box(
            modifier = Modifier
                .padding(top = 78.dp)
                .size(80.dp)
                .background(WarningTint.copy(alpha = 0.20f), RoundedCornerShape(40.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_featured_reviewing),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
        }
        Text(
            text = stringResource(R.string.featured_reviewing_title),
            modifier = Modifier.padding(top = 18.dp),
            fontSize = 24.sp,
            color = Color(0xFF333333),
            fontWeight = FontWeight.Medium,
            lineHeight = 32.sp
        )
        Text(
            text = stringResource(R.string.featured_reviewing_desc),
            modifier = Modifier.padding(top = 2.dp, start = 24.dp, end = 24.dp),
            fontSize = 14.sp,
            color = Color(0xFF555555),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
        Text(
            text = stringResource(R.string.featured_reviewing_tip),
            modifier = Modifier.padding(horizontal = 24.dp),
            fontSize = 14.sp,
            color = Color(0xFF555555),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
        // Filled button for contacting support. The outlined button below reuses AppButton with a
        // transparent brush and a dark border.
        AppButton(
            onClick = onOpenCustomerService,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .height(52.dp),
            brush = SolidColor(Color(0xFFFF7C29))
        ) {
            Text(
                text = stringResource(R.string.featured_contact_customer_service),
                color = Color.White,
                fontSize = 16.sp
            )
        }
        AppButton(
            onClick = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .height(52.dp),
            brush = SolidColor(Color.Transparent),
            contentColor = Color(0xFF333333),
            border = BorderStroke(1.dp, Color(0xFF333333))
        ) {
            Text(text = stringResource(R.string.featured_back), fontSize = 14.sp)
        }
    }
}

/**
 * Text-only secondary action. The whole full-width 27dp box is clickable, so the tap target is
 * wider than the label.
 */
@Composable
private fun FeaturedLaterButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(27.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.featured_later),
            fontSize = 14.sp,
            color = Color(0xFF999999),
            lineHeight = 21.sp
        )
    }
}

/**
 * Full-width 52dp gradient button shared by the apply and save actions. It is enabled by default.
 * Only the conditions page passes a computed enabled value.
 */
@Composable
private fun FeaturedPrimaryButton(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        enabled = enabled,
        brush = Brush.linearGradient(
            0.14f to Color(0xFFFF5C85),
            0.85f to Color(0xFFFF8063)
        )
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp
        )
    }
}
