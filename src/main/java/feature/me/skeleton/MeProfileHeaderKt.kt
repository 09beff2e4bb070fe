/*
 * Draws a profile header row with a circular avatar loaded asynchronously from the profile's URL,
 * and a column beside it holding three rows. The first row has the nickname plus up to three
 * badges, the second a gender icon with city and age text, and the third a fixed orange pill with
 * a label and a trailing icon. The whole row is clickable only when a callback is passed.
 * ProfileBadge draws each badge image, and two file-private colors fill the avatar circle and the
 * pill.
 */
package feature.me.skeleton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import app.me.wallet.MeProfile
import com.obdavex.chat.feature.me.model.MeGender

@Composable
fun MeProfileHeader(
    profile: MeProfile,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // A null onClick chains an empty Modifier, so the row is neither clickable nor announced as a
    // button; otherwise clickable with the Button role is appended after the caller's modifier.
    Row(
        modifier = modifier
            .then(
                if (onClick == null) {
                    Modifier
                } else {
                    Modifier.clickable(role = Role.Button, onClick = onClick)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 122dp box is larger than the 110dp avatar, leaving spare space that Box's default
        // top-start alignment places to the right of and below the image.
        Box(
            modifier = Modifier.size(122.dp)
        ) {
            // Clipping before the background keeps the grey fill inside the circle; with a null
            // content description, accessibility services skip the avatar.
            AsyncImage(
                model = profile.avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .clip(CircleShape)
                    .background(avatarBackgroundColor),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.width(18.dp))
        // Weight makes this column take the width left after the avatar and the 18dp spacer, which
        // bounds the nickname and details text so they can ellipsize.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With fill set to false, a short name keeps its natural width so the badges sit
                // right after it, while a long name shrinks and ellipsizes to leave room for the
                // badges.
                Text(
                    text = profile.nickname,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color.Black,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 28.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Either verification flag alone is enough, and both together still show a single
                // verified badge; badge order is verified, featured, then VIP.
                if (profile.isIdentityVerified || profile.isAvatarVerified) {
                    ProfileBadge(R.drawable.verified_badge)
                }
                if (profile.isFeaturedMember) {
                    ProfileBadge(R.drawable.featured_badge)
                }
                if (profile.isVip) {
                    ProfileBadge(R.drawable.vip_badge)
                }
            }

            Spacer(modifier = Modifier.height(7.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                when (profile.gender) {
                    MeGender.Male -> Image(
                        painter = painterResource(R.drawable.gender_male),
                        contentDescription = null,
                        modifier = Modifier.height(16.dp),
                        contentScale = ContentScale.Fit,
                    )

                    MeGender.Female -> Image(
                        painter = painterResource(R.drawable.gender_female),
                        contentDescription = null,
                        modifier = Modifier.height(16.dp),
                        contentScale = ContentScale.Fit,
                    )

                    // An unknown gender draws no icon.
                    MeGender.Unknown -> Unit
                }

                // Blank parts are dropped before joining with two spaces; for example, a blank
                // city with age "25" gives "25", and with both present the city comes first.
                val detailsText = listOf(
                    profile.cityName,
                    profile.age,
                ).filter { it.isNotBlank() }.joinToString(separator = "  ")

                // When both parts are blank, the text is left out entirely.
                if (detailsText.isNotBlank()) {
                    Text(
                        text = detailsText,
                        modifier = Modifier.padding(start = if (profile.gender == MeGender.Unknown) 0.dp else 6.dp),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            Spacer(modifier = Modifier.height(7.dp))

            // Clipping before the background gives the pill shape, and the padding comes after the
            // background so the orange fill surrounds the label and icon.
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(statsBackgroundColor)
                    .padding(start = 14.dp, top = 5.dp, end = 9.dp, bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is a fixed string resource and does not depend on the profile.
                Text(
                    text = stringResource(R.string.tag_label),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 17.sp,
                )

                Image(
                    painter = painterResource(R.drawable.tag_trailing_icon),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

// Profile badge
@Composable
fun ProfileBadge(@DrawableRes resId: Int) {
    // The 5dp start padding spaces each badge from the nickname or from the previous badge, and
    // every badge is drawn at the same 20dp size.
    Image(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 5.dp)
            .size(20.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Fills the avatar circle, so it shows wherever the loaded image does not cover it.
 */
private val avatarBackgroundColor = Color(0xFFF3F4F6)
private val statsBackgroundColor = Color(0xFFFF7C29)
