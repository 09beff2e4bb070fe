/*
 * Renders one PulsePost as a feed card: a cover area (image or fixed-height placeholder) with an
 * optional media-type marker on top, then a white footer with up to two lines of content, the
 * author row and counts. PulseMediaType picks both the overlay (video icon or live badge) and the
 * stats (one view count for Live, likes and comments otherwise), and the spoken summary follows
 * the same split. The card exposes a single merged accessibility node built from that summary, so
 * child images and texts carry no descriptions. PulseLiveBadge and PulseStatistic are private
 * pieces called only by the card.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pulse.PulsePost
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.feature.pulse.model.PulseMediaType

/**
 * Shared by the blank-cover box, the cover image and the avatar, so a missing or still-loading
 * image shows the same light grey.
 */
private val placeholderBackground = Color(0xFFF3F4F6)
private val subtitleColor = Color(0xFF333333)
/**
 * Used for the author name and for each PulseStatistic count.
 */
private val titleColor = Color(0xFF6B7280)
/**
 * Fill of the rounded live pill drawn over Live covers.
 */
private val liveBadgeBackground = Color(0xFFFF2442)

/**
 * A null onClick leaves the card non-interactive: there is no clickable modifier, and no Button
 * role or click action in its semantics.
 */
@Composable
fun PulsePostCard(
    post: PulsePost,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // These labels are resolved outside remember and passed as its keys, so new strings, such as
    // after a locale change, rebuild the summary.
    val likesDescription = stringResource(R.string.likesLabel)
    val commentsDescription = stringResource(R.string.commentsLabel)
    // The Live view count is announced with liveLabel, the same string the badge displays.
    val viewsDescription = stringResource(R.string.liveLabel)
    // Single spoken summary that replaces the semantics of the card's children.
    val accessibilitySummary =
        remember(post, likesDescription, commentsDescription, viewsDescription) {
            AnnotatedString(
                buildList {
                    // Blank content or a blank author name is skipped rather than adding an empty
                    // line. For example, a non-Live post with blank content, 3 likes and 1 comment
                    // yields three lines: the author, then "<likes label> 3", then "<comments
                    // label> 1".
                    if (post.content.isNotBlank()) add(post.content)
                    if (post.authorName.isNotBlank()) add(post.authorName)
                    // Mirrors the visible stats branch below, so speech and screen show the same
                    // counts.
                    if (post.mediaType == PulseMediaType.Live) {
                        add("$viewsDescription ${post.viewCount}")
                    } else {
                        add("$likesDescription ${post.likeCount}")
                        add("$commentsDescription ${post.commentCount}")
                    }
                }.joinToString(separator = "\n")
            )
        }
    // Padding comes before clip, so the 5dp top gap sits outside the rounded shape. Clip comes
    // before clickable, so the press ripple stays inside the corners.
    Column(
        modifier = modifier
            .padding(top = 5.dp)
            .clip(RoundedCornerShape(6.dp))
            .then(
                if (onClick != null) {
                    Modifier.clickable(
                        role = Role.Button,
                        onClick = onClick,
                    )
                } else {
                    Modifier
                }
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics drops all child semantics, including those from clickable,
                // so the role and click action must be set again here or accessibility services
                // would lose the action.
                text = accessibilitySummary
                onClick?.let { clickAction ->
                    role = Role.Button
                    // Returning true reports the action as handled.
                    onClick { clickAction(); true }
                }
            },
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // A blank URL gets a 160dp placeholder and a real URL a 250dp image, so card height
            // depends on whether a cover exists.
            if (post.coverUrl.isBlank()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(placeholderBackground),
                )
            } else {
                // Crop fills the fixed 250dp box; the grey background shows while nothing is
                // painted.
                AsyncImage(
                    model = post.coverUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                        .background(placeholderBackground),
                    contentScale = ContentScale.Crop,
                )
            }

            // Only Video and Live get an overlay; any other type draws nothing over the cover.
            when (post.mediaType) {
                PulseMediaType.Video -> {
                    Image(
                        painter = painterResource(R.drawable.videoIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(5.dp)
                            .size(24.dp),
                    )
                }

                // The badge sits top-start while the video icon sits top-end, both inside the
                // cover Box.
                PulseMediaType.Live -> {
                    PulseLiveBadge(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(8.dp),
                    )
                }

                else -> Unit
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(10.dp),
        ) {
            if (post.content.isNotBlank()) {
                Text(
                    text = post.content,
                    color = subtitleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The spacer is inside the branch, so a hidden content line leaves no extra gap
                // above the author row.
                Spacer(modifier = Modifier.height(5.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the author block shrink and ellipsize while the stats keep their
                // natural width.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Unlike the cover, the avatar has no blank-URL branch; the grey circle stays
                    // visible when nothing loads.
                    AsyncImage(
                        model = post.authorAvatarUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .clip(CircleShape)
                            .background(placeholderBackground),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Text(
                        text = post.authorName,
                        color = titleColor,
                        fontSize = 13.sp,
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                Spacer(modifier = Modifier.width(4.dp))

                // Same condition as the spoken summary: Live shows only viewCount, every other
                // type shows likes and comments.
                if (post.mediaType == PulseMediaType.Live) {
                    PulseStatistic(
                        iconRes = R.drawable.viewsIcon,
                        count = post.viewCount,
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PulseStatistic(
                            iconRes = if (post.isLiked) {
                                R.drawable.likedIcon
                            } else {
                                R.drawable.likeIcon
                            },
                            count = post.likeCount,
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        PulseStatistic(
                            iconRes = R.drawable.commentIcon,
                            count = post.commentCount,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PulseLiveBadge(modifier: Modifier = Modifier) {
    // Clip precedes background so the red fill is rounded; padding after background keeps the
    // content inside the pill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(liveBadgeBackground)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Small white dot drawn before the live label.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(Color.White),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.liveLabel),
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 14.sp,
        )
    }
}

@Composable
private fun PulseStatistic(
    iconRes: Int,
    count: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The count is printed raw with toString, with no abbreviation, so 12500 shows as "12500"
        // on one line.
        Text(
            text = count.toString(),
            color = titleColor,
            fontSize = 13.sp,
            lineHeight = 16.sp,
            maxLines = 1,
        )
    }
}
