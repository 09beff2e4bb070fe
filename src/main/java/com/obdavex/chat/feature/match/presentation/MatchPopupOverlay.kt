/*
 * Shows a match popup over the screen, driven by a nullable MatchPopup value. MatchPopupOverlay
 * picks the layout: the Minor type gets a fixed centered dialog, and every other type gets a
 * bottom sheet built by BottomPopup from the popup's text fields, with string resources filling
 * any blank field. BottomPopup draws its icon, benefits list and buttons through the smaller
 * private composables below. The caller owns the popup state. The overlay only reports taps
 * through onPrimary and onSecondary, and the enabled flag gates every tappable control in both
 * layouts.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.match.model.MatchPopupType
import app.match.MatchPopup

/**
 * Stateless: popup decides what shows, and both callbacks go straight to the controls, so the
 * overlay only goes away when the caller passes null. With a null popup, only the empty full-size
 * Box remains once the scrim has faded out.
 */
@Composable
fun MatchPopupOverlay(
    popup: MatchPopup?,
    enabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fills the parent so the scrim covers it and the cards can align to its center or bottom
    // edge.
    Box(modifier = modifier.fillMaxSize()) {
        // The scrim has its own visibility transition keyed on popup being non-null. It therefore
        // fades out after popup turns null, even though the card below disappears at once.
        AnimatedVisibility(
            visible = popup != null,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Half-transparent black dims the content behind the card. It has no click handler, so
            // tapping it calls neither callback.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
            )
        }
        // Checking popup here smart-casts it to non-null for both branches below.
        if (popup != null) {
            // Minor popups are centered; all other types slide in from the bottom.
            if (popup.type == MatchPopupType.Minor) {
                // Minor receives only the callbacks and enabled, so none of the popup's text
                // fields reach this dialog.
                MinorPopup(
                    enabled = enabled,
                    onSecondary = onSecondary,
                    onPrimary = onPrimary,
                    modifier = Modifier.align(Alignment.Center),
                )
            } else {
                // The state starts hidden and targets visible, so the slide-in runs when this branch
                // enters composition. The exit does not play, since the branch leaves composition.
                AnimatedVisibility(
                    visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                ) {
                    // initialOffsetY returns the full height, so the card starts one card height
                    // below its bottom-aligned slot and slides up; for example, a 400 px card
                    // starts 400 px lower. The remembered state has no key, so a change between
                    // two non-Minor popups swaps the content in place with no new slide.
                    BottomPopup(
                        popup = popup,
                        enabled = enabled,
                        onPrimary = onPrimary,
                        onSecondary = onSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Fallback title, used only when title is blank. Like titleRes, this when has no else, so a
 * new MatchPopupType fails to compile until it gets a string.
 */
private fun labelRes(popup: MatchPopup): Int = when (popup.type) {
    MatchPopupType.Location -> R.string.match_popup_location_title
    MatchPopupType.VideoInvite -> R.string.match_popup_video_invite_title
    MatchPopupType.FeaturedMember -> R.string.match_popup_featured_title
    MatchPopupType.Task -> R.string.match_popup_task_title
    MatchPopupType.Minor -> R.string.match_popup_minor_title
}

/**
 * Fallback primary-button label, used when primaryLabel is blank. Location and VideoInvite
 * share one string.
 */
private fun titleRes(popup: MatchPopup): Int = when (popup.type) {
    MatchPopupType.Location -> R.string.match_popup_primary_action
    MatchPopupType.VideoInvite -> R.string.match_popup_primary_action
    MatchPopupType.FeaturedMember -> R.string.match_popup_featured_primary_action
    MatchPopupType.Task -> R.string.match_popup_task_primary_action
    MatchPopupType.Minor -> R.string.match_popup_minor_primary_action
}

/**
 * Fallback secondary-action label, used when secondaryLabel is blank. Because of the else
 * branch, a new type silently gets the generic label.
 */
private fun descriptionRes(popup: MatchPopup): Int = when (popup.type) {
    MatchPopupType.Minor -> R.string.match_popup_minor_secondary_action
    MatchPopupType.FeaturedMember -> R.string.match_popup_featured_secondary_action
    else -> R.string.match_popup_secondary_action
}

/**
 * Builds the bottom card in a fixed order: handle or close mark, icon, title, subtitle,
 * description, benefits, FeaturedMember box, primary button, secondary text. Each text slot uses
 * the popup's own field and falls back to a type-specific string resource only when that field is
 * blank.
 */
@Composable
private fun BottomPopup(
    popup: MatchPopup,
    enabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
) {
    // VideoInvite changes the corner radius, the padding, the top control and the button brush,
    // and it adds the subtitle and benefits sections, so this flag is read many times below.
    val isVideoInvite = popup.type == MatchPopupType.VideoInvite
    // ifBlank runs its lambda only for a blank title, so the resource is read only then. A title
    // made only of spaces also counts as blank.
    val title = popup.title.ifBlank { stringResource(labelRes(popup)) }
    // When description is blank, each type has its own fallback. An empty result suppresses
    // the description Text further down.
    val description = popup.description.ifBlank {
        when (popup.type) {
            MatchPopupType.Location -> stringResource(R.string.match_popup_location_description)
            // VideoInvite falls back to subtitle, which may itself be blank, and then no
            // description shows.
            MatchPopupType.VideoInvite -> popup.subtitle
            MatchPopupType.FeaturedMember, MatchPopupType.Task -> ""
            MatchPopupType.Minor -> ""
        }
    }

    // Only the top corners are rounded: 28 dp for VideoInvite and 20 dp otherwise.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = if (isVideoInvite) 28.dp else 20.dp,
            topEnd = if (isVideoInvite) 28.dp else 20.dp,
        ),
        color = Color.White,
        shadowElevation = 10.dp,
    ) {
        // Side padding is 20 dp for VideoInvite and 28 dp otherwise, and vertical padding is 20 dp
        // for all types.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (isVideoInvite) 20.dp else 28.dp,
                    vertical = 20.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (isVideoInvite) {
                // VideoInvite shows this 42 by 5 dp pill instead of the close mark, so its only
                // onSecondary control is the secondary text at the bottom.
                Box(
                    modifier = Modifier
                        .size(width = 42.dp, height = 5.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFDDD5DA)),
                )
                Spacer(modifier = Modifier.height(15.dp))
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The close mark calls onSecondary, the same callback as the secondary text,
                    // so the caller cannot tell the two taps apart.
                    Text(
                        text = "×",
                        modifier = Modifier
                            .clickable(enabled = enabled, onClick = onSecondary)
                            .padding(horizontal = 4.dp),
                        color = Color(0xFF999999),
                        fontSize = 28.sp,
                    )
                }
            }

            // Adds nothing, not even spacing, for types without an icon.
            PopupIcon(popup = popup)

            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
                color = Color(0xFF333333),
            )

            // The subtitle line appears only for VideoInvite. Other types ignore subtitle
            // except as described above.
            if (popup.subtitle.isNotBlank() && isVideoInvite) {
                Text(
                    text = popup.subtitle,
                    modifier = Modifier.padding(top = 2.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    color = Color(0xFF201923),
                )
            }

            // A blank description skips this Text and its 14 dp top gap. This includes the empty
            // fallbacks for FeaturedMember and Task.
            if (description.isNotBlank()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 14.dp),
                    fontSize = 15.sp,
                    lineHeight = 24.sp,
                    textAlign = TextAlign.Center,
                    color = Color(0xFF666666),
                )
            }

            if (isVideoInvite) {
                // Renders nothing when both benefit fields are blank.
                VideoInviteBenefits(popup = popup)
            }

            // FeaturedMember also repeats its description in a tinted box. This needs the raw
            // field to be non-blank, since its description fallback is empty.
            if (popup.type == MatchPopupType.FeaturedMember && popup.description.isNotBlank()) {
                Text(
                    text = popup.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .background(Color(0x33FF8F26), RoundedCornerShape(8.dp))
                        .padding(15.dp),
                    fontSize = 15.sp,
                    color = Color(0xFFD36C35),
                )
            }

            Spacer(modifier = Modifier.height(18.dp))

            // The brush is a two-color horizontal gradient for VideoInvite and a single solid
            // color for every other type.
            AppButton(
                onClick = onPrimary,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                brush = if (isVideoInvite) {
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFFFF5C85),
                            Color(0xFFFF8063),
                        ),
                    )
                } else {
                    SolidColor(Color(0xFFFF7C29))
                },
                contentPadding = PaddingValues(vertical = 14.dp),
            ) {
                // A blank primaryLabel falls back to the string titleRes gives for the type.
                Text(
                    text = popup.primaryLabel.ifBlank { stringResource(titleRes(popup)) },
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }

            // Styled as plain grey text but clickable. The padding widens its tap area by 32 dp on
            // each side and 14 dp above and below the label.
            Text(
                text = popup.secondaryLabel.ifBlank { stringResource(descriptionRes(popup)) },
                modifier = Modifier
                    .clickable(enabled = enabled, onClick = onSecondary)
                    .padding(horizontal = 32.dp, vertical = 14.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                color = Color(0xFF999999),
            )
        }
    }
}

/**
 * Picks a drawable per type and draws it at a type-specific size. VideoInvite and Minor get null
 * and draw nothing.
 */
@Composable
private fun PopupIcon(popup: MatchPopup) {
    val iconRes: Int? = when (popup.type) {
        MatchPopupType.Location -> R.drawable.ic_match_popup_location
        MatchPopupType.VideoInvite -> null
        MatchPopupType.FeaturedMember -> R.drawable.ic_match_popup_featured
        // The Task icon depends on code, matched by case-insensitive substring. For example,
        // a code containing "post" or "RECEIVE" anywhere selects the post icon, and every other
        // code, including an empty one, gets the plain task icon.
        MatchPopupType.Task -> if (
            popup.code.contains("Post", ignoreCase = true) ||
            popup.code.contains("Receive", ignoreCase = true)
        ) {
            R.drawable.ic_match_popup_task_post
        } else {
            R.drawable.ic_match_popup_task
        }
        MatchPopupType.Minor -> null
    }
    // The size when only names Location (90 dp) and FeaturedMember (114 dp). Its 70 dp else is
    // reached only by Task, since VideoInvite and Minor returned null above.
    iconRes?.let { resId ->
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.size(
                when (popup.type) {
                    MatchPopupType.Location -> 90.dp
                    MatchPopupType.FeaturedMember -> 114.dp
                    else -> 70.dp
                },
            ),
        )
        // The 12 dp gap under the icon sits inside let, so types without an icon get no gap before
        // the title.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Lists up to two benefit rows, each with an icon fixed by its position in the list. The decide
 * text always pairs with the image, and the connect text with the glyph.
 */
@Composable
private fun VideoInviteBenefits(popup: MatchPopup) {
    val items = listOf(
        popup.benefitDecide,
        popup.benefitConnect,
    )
    // Returning early when both are blank also drops the Column's 20 and 10 dp padding, so no
    // empty gap is left in the card.
    if (items.all { it.isBlank() }) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        // Blank entries are skipped but keep their index, so each benefit keeps its own icon.
        items.forEachIndexed { index, text ->
            if (text.isNotBlank()) {
                // For example, with benefitDecide blank and benefitConnect set, only one row
                // shows, and it has index 1 and so the glyph icon.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    VideoBenefitIcon(index = index)
                    Text(
                        text = text,
                        modifier = Modifier.padding(start = 8.dp),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF201923),
                    )
                }
            }
        }
    }
}

/**
 * Draws a 36 dp light circle holding the image for index 0 or a bold text glyph for index 1. Any
 * other index leaves the circle empty, though the two-item list above only passes 0 or 1.
 */
@Composable
private fun VideoBenefitIcon(index: Int) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(Color(0xFFF8F5F8)),
        contentAlignment = Alignment.Center,
    ) {
        when (index) {
            0 -> Image(
                painter = painterResource(R.drawable.ic_video_benefit),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
            )
            1 -> Text(
                text = "ϟ",
                color = Color.Black,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
            )
            else -> Unit
        }
    }
}

/**
 * A 315 dp dialog whose text comes only from string resources. The unselected secondary action
 * sits above the selected primary one, with 16 dp between them.
 */
@Composable
private fun MinorPopup(
    enabled: Boolean,
    onSecondary: () -> Unit,
    onPrimary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.width(315.dp),
        shape = RoundedCornerShape(12.dp),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier.padding(bottom = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the same title resource that labelRes gives Minor.
            Text(
                text = stringResource(R.string.match_popup_minor_title),
                modifier = Modifier.padding(top = 15.dp, bottom = 13.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // The two padding calls stack: 36 dp on each side, then another 8 dp on top.
            Text(
                text = stringResource(R.string.match_popup_minor_description),
                modifier = Modifier
                    .padding(horizontal = 36.dp)
                    .padding(top = 8.dp),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
                color = Color(0xFF666666),
            )
            Spacer(modifier = Modifier.height(16.dp))
            MinorChoiceButton(
                text = stringResource(R.string.match_popup_minor_secondary_action),
                selected = false,
                onClick = onSecondary,
                enabled = enabled,
            )
            Spacer(modifier = Modifier.height(16.dp))
            MinorChoiceButton(
                text = stringResource(R.string.match_popup_minor_primary_action),
                selected = true,
                onClick = onPrimary,
                enabled = enabled,
            )
        }
    }
}

/**
 * 275 dp wide inside the 315 dp dialog, which leaves 20 dp on each side when centered. selected
 * inverts the colors: black fill with white text, or white fill with black text. Both states share
 * a 1 dp black border.
 */
@Composable
private fun MinorChoiceButton(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier
            .width(275.dp)
            .height(48.dp),
        enabled = enabled,
        brush = SolidColor(if (selected) Color.Black else Color.White),
        contentColor = if (selected) Color.White else Color.Black,
        border = BorderStroke(1.dp, Color.Black),
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
