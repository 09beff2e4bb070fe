/*
 * Draws the header at the top of a profile screen: a round avatar on the left, and on the right
 * the nickname with badges, gender and age/city, an optional introduction, follow counts and a row
 * of action buttons. profileHeader reads every value from the given Profile and from its flags,
 * and passes the click lambdas down to profileAvatar and profileActionButton. Whether the viewer
 * is the profile's owner (isSelf) decides two things: whether the completion ring and percent
 * label show around the avatar, and whether an edit button or the follow and chat buttons appear.
 * Nothing here holds state, so each recomposition redraws from the arguments alone.
 */
package app.profile.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.profile.model.ProfileGender
import com.obdavex.chat.feature.profile.presentation.avatarRingRadius
import app.profile.Profile

/**
 * Draws a 22 dp badge image after the nickname; the 3 dp start padding keeps consecutive badges
 * from touching.
 */
@Composable
fun badgeIcon(iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 3.dp)
            .size(22.dp)
    )
}

/**
 * Draws a 32 dp tall pill button in one of two styles. The primary style has a solid orange fill
 * with white text; the other style is transparent with a 1 dp black border and black text. The
 * label stays on one line and is cut with an ellipsis, so callers limit the width through
 * modifier.
 */
@Composable
fun profileActionButton(
    text: String,
    primary: Boolean,
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // A 50 percent corner radius on a 32 dp high button gives fully round ends at any width.
    val shape = RoundedCornerShape(50)
    AppButton(
        onClick = onClick,
        modifier = modifier.height(32.dp),
        enabled = enabled,
        brush = SolidColor(if (primary) Color(0xFFFF7C29) else Color.Transparent),
        contentColor = if (primary) Color.White else Color.Black,
        shape = shape,
        border = if (primary) null else BorderStroke(1.dp, Color.Black)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = if (primary) Color.White else Color.Black,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Layers three things in a 122 dp box: an optional completion ring, a 110 dp circular avatar, and
 * an optional orange percent label pinned to the bottom edge. The ring and the label show only
 * when showCompletion is true and completionText is not blank. The avatar is clickable only when
 * onClick is non-null.
 */
@Composable
fun profileAvatar(
    profile: Profile,
    showCompletion: Boolean,
    onClick: (() -> Unit)?
) {
    Box(modifier = Modifier.size(122.dp), contentAlignment = Alignment.Center) {
        if (showCompletion && profile.completionText.isNotBlank()) {
            // Keeps only the digits of the text and clamps the result. For example "85%" gives 85,
            // "150%" gives 100, and "12.5%" becomes "125", which is clamped to 100. Text with no
            // digits fails toIntOrNull and falls back to 0, which draws the white ring with no
            // segments.
            val percent = profile.completionText.filter(Char::isDigit).toIntOrNull()?.coerceIn(
                0,
                100
            ) ?: 0
            Canvas(modifier = Modifier.fillMaxWidth().height(122.dp)) {
                val stroke = 6.dp.toPx()
                // The radius is worked out from the smaller canvas side and the stroke width, so
                // the ring fits the 122 dp canvas around the 110 dp avatar.
                val radius = avatarRingRadius(size.minDimension, stroke)
                // topLeft and the arc Size describe the square that bounds the circle from
                // drawCircle, centred in the canvas, so the arcs lie on top of the white ring.
                val topLeft = Offset(size.width / 2f - radius, size.height / 2f - radius)
                // The white ring is drawn first so the orange segments paint over it. Segments
                // start 3.6 degrees apart (100 × 3.6 = 360) and each sweeps 2.2 degrees, which
                // leaves a 1.4 degree gap. At 100 percent the last segment starts at 446.4
                // degrees, just short of a full turn, so the ring closes.
                drawCircle(Color.White, radius, style = Stroke(stroke))
                // One short segment per completion percent, starting at the bottom of the ring.
                repeat(percent) { index ->
                    drawArc(
                        color = Color(0xFFFF8F26),
                        startAngle = 90f + index * 3.6f,
                        sweepAngle = 2.2f,
                        useCenter = false,
                        topLeft = topLeft,
                        size = Size(radius * 2, radius * 2),
                        style = Stroke(stroke, cap = StrokeCap.Round)
                    )
                }
            }
        }
        // Clipping comes before background, so the grey placeholder fill is also circular while
        // the image loads or when avatarUrl yields nothing. Because clickable comes last, the
        // touch area is the clipped 110 dp circle.
        AsyncImage(
            model = profile.avatarUrl,
            contentDescription = null,
            contentScale = androidx.compose.ui.layout.ContentScale.Crop,
            modifier = Modifier
                .size(110.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xFFEFEFEF))
                .then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick))
        )
        // This repeats the ring's condition, so the label shows exactly when the ring does.
        // Because it is declared after the image, it draws on top of the avatar's lower edge.
        if (showCompletion && profile.completionText.isNotBlank()) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color(0xFFFF8F26), RoundedCornerShape(9.dp))
                    .padding(horizontal = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.profile_completion),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp)
                )
                Text(profile.completionText, color = Color.White, fontSize = 12.sp, lineHeight = 18.sp)
            }
        }
    }
}

/**
 * The header row is at least 150 dp tall, and the text column takes all the width left after the
 * avatar and a 10 dp gap. isSelf turns on the completion ring and shows only the edit button.
 * Otherwise the follow and chat buttons each appear according to their own Profile flags. A null
 * onEdit or onChat turns that button into a no-op; a null onAvatarClick makes the avatar not
 * clickable.
 */
@Composable
fun profileHeader(
    profile: Profile,
    isSelf: Boolean,
    isFollowing: Boolean,
    chatDisabled: Boolean,
    onFollow: () -> Unit,
    onEdit: (() -> Unit)?,
    onChat: (() -> Unit)?,
    onAvatarClick: (() -> Unit)?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 150.dp)
            .padding(horizontal = 17.dp)
    ) {
        profileAvatar(
            profile = profile,
            showCompletion = isSelf,
            onClick = onAvatarClick
        )
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight with fill set to false lets a short nickname take only its own width, so
                // the badges sit right after it. A long nickname still shrinks, wraps to two lines
                // and ends with an ellipsis, so the badges stay visible.
                Text(
                    profile.nickname,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color(0xFF333333),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                if (profile.showOfficialIcon) {
                    Text(
                        text = stringResource(R.string.officialLabel),
                        color = Color(0xFFFF4A82),
                        fontSize = 11.sp,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .background(Color(0xFFFFE7EE), RoundedCornerShape(6.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                    )
                }
                if (profile.isIdentityVerified) badgeIcon(R.drawable.identity_verified)
                if (profile.isAvatarVerified) badgeIcon(R.drawable.avatar_verified)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Unknown maps to no icon; the age/city text below then drops its 4 dp start
                // padding so it lines up with the column edge.
                val genderIcon = when (profile.gender) {
                    ProfileGender.Male -> R.drawable.gender_male
                    ProfileGender.Female -> R.drawable.gender_female
                    ProfileGender.Unknown -> null
                }
                if (genderIcon != null) {
                    Image(painterResource(genderIcon), contentDescription = null, modifier = Modifier.size(20.dp))
                }
                // Blank values are dropped before joining, so the separating spaces appear only
                // between two present values. For example age "24" and a blank city give just
                // "24".
                Text(
                    text = listOf(profile.age, profile.cityName).filter(String::isNotBlank).joinToString("  "),
                    color = Color(0xFF4B5563),
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    modifier = Modifier.padding(start = if (genderIcon == null) 0.dp else 4.dp)
                )
            }
            if (profile.introduction.isNotBlank()) {
                Text(
                    profile.introduction,
                    color = Color(0xFF4B5563),
                    fontSize = 12.sp,
                    lineHeight = 19.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            Text(
                text = stringResource(R.string.followStats, profile.followerCount, profile.followingCount),
                color = Color(0xFF4B5563),
                fontSize = 12.sp,
                lineHeight = 19.sp
            )
            Row(
                modifier = Modifier.padding(top = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The edit button's width is limited to 120–180 dp, while the follow and chat
                // buttons share the row equally through weight(1f). If only one of those two is
                // shown, it takes the whole row.
                if (isSelf) {
                    profileActionButton(
                        text = stringResource(R.string.editProfile),
                        primary = false,
                        modifier = Modifier.widthIn(min = 120.dp, max = 180.dp),
                        onClick = onEdit ?: {}
                    )
                } else {
                    if (profile.showFollowButton) {
                        // The label comes from profile.isFollowing, but the enabled state comes
                        // from the isFollowing parameter; when that parameter is true, tapping
                        // does nothing.
                        profileActionButton(
                            text = stringResource(
                                if (profile.isFollowing) R.string.followed else R.string.follow
                            ),
                            primary = false,
                            modifier = Modifier.weight(1f),
                            enabled = !isFollowing,
                            onClick = onFollow
                        )
                    }
                    // Chat is the only primary (orange) button. chatDisabled greys it out, and a
                    // null onChat leaves it enabled but with no effect.
                    if (profile.showChatButton) {
                        profileActionButton(
                            text = stringResource(R.string.chat),
                            primary = true,
                            modifier = Modifier.weight(1f),
                            enabled = !chatDisabled,
                            onClick = onChat ?: {}
                        )
                    }
                }
            }
        }
    }
}
