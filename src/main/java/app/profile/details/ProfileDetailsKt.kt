/*
 * Renders a profile's details as a stack of sections in a fixed order: tag sections (about,
 * hobbies, work) built from ProfileModule and TagRow, text-and-photo sections built from
 * TextModule, then any extra photos. Each section is emitted only when its data gives it something
 * to show, so an empty profile yields just the padded column. Every photo goes through
 * ProfileImage, which picks the list and start index handed to onPhotoClick. The caller alone
 * decides what opening a photo does.
 */
package app.profile.details

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.Profile
import coil3.compose.AsyncImage
import com.obdavex.chat.R

/**
 * The large bottom padding leaves room below the last section.
 */
@Composable
fun ProfileDetails(
    profile: Profile,
    onPhotoClick: (List<String>, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 150.dp)
    ) {
        // The about section is gated only on these three lists, so verification flags or childText
        // alone do not make it appear. For example, a profile with isAvatarVerified true and all
        // three lists empty shows no about section.
        if (
            profile.aboutTags.isNotEmpty() ||
            profile.languages.isNotEmpty() ||
            profile.religions.isNotEmpty()
        ) {
            ProfileModule(stringResource(R.string.profile_about_title), profile.aboutCoverUrl, profile.photoUrls, onPhotoClick) {
                // The verified tags always appear in avatar, identity, education order and use the
                // selected style to stand out from the plain tags.
                if (profile.isIdentityVerified || profile.isAvatarVerified || profile.isEducationVerified) {
                    TagRow(R.drawable.ic_verified) {
                        if (profile.isAvatarVerified) Tag(stringResource(R.string.avatar_verified), selected = true)
                        if (profile.isIdentityVerified) Tag(stringResource(R.string.identity_verified), selected = true)
                        if (profile.isEducationVerified) Tag(stringResource(R.string.education_verified), selected = true)
                    }
                }
                // childText is added as one more tag after the about tags, in the same wrapping
                // row.
                if (profile.aboutTags.isNotEmpty() || profile.childText.isNotBlank()) {
                    TagRow(R.drawable.ic_about) {
                        profile.aboutTags.forEach { Tag(it) }
                        if (profile.childText.isNotBlank()) Tag(profile.childText)
                    }
                }
                if (profile.languages.isNotEmpty()) {
                    TagRow(R.drawable.ic_language) { profile.languages.forEach { Tag(it) } }
                }
                if (profile.religions.isNotEmpty()) {
                    TagRow(R.drawable.ic_religion) { profile.religions.forEach { Tag(it) } }
                }
            }
        }
        // The hobbies section appears only when the hobbies list is non-empty.
        if (profile.hobbies.isNotEmpty()) {
            ProfileModule(stringResource(R.string.profile_hobbies_title), profile.hobbyCoverUrl, profile.photoUrls, onPhotoClick) {
                TagRow(R.drawable.ic_hobby) { profile.hobbies.forEach { Tag(it) } }
            }
        }
        // The work section appears if either list is non-empty, but each row is drawn only for its
        // own non-empty list.
        if (profile.education.isNotEmpty() || profile.company.isNotEmpty()) {
            ProfileModule(stringResource(R.string.profile_work_title), profile.workCoverUrl, profile.photoUrls, onPhotoClick) {
                if (profile.education.isNotEmpty()) {
                    TagRow(R.drawable.ic_education) { profile.education.forEach { Tag(it) } }
                }
                if (profile.company.isNotEmpty()) {
                    TagRow(R.drawable.ic_company) { profile.company.forEach { Tag(it) } }
                }
            }
        }
        // Family and talk each show one cover but open the whole profile.photoUrls gallery. If
        // the cover is not in that list, ProfileImage opens it by itself. A blank cover is dropped
        // by TextModule.
        TextModule(stringResource(R.string.profile_family_title), profile.familyBackground, listOf(profile.familyCoverUrl), profile.photoUrls, onPhotoClick)
        // House and car pass the same list as both the shown images and the gallery. Tapping a
        // photo opens that list, minus blanks, at the photo's position. With ["h1", "", "h2"],
        // tapping h2 opens ["h1", "h2"] at index 1.
        TextModule(stringResource(R.string.profile_house_title), profile.houseInfo, profile.housePhotoUrls, profile.housePhotoUrls, onPhotoClick)
        TextModule(stringResource(R.string.profile_car_title), profile.carInfo, profile.carPhotoUrls, profile.carPhotoUrls, onPhotoClick)
        TextModule(stringResource(R.string.profile_talk_title), profile.wantToTalk, listOf(profile.talkCoverUrl), profile.photoUrls, onPhotoClick)
        // Each extra photo opens the whole profile.photoUrls gallery, or only itself if it is not
        // in that list.
        profile.extraPhotoUrls.filter { it.isNotBlank() }.forEach { link ->
            ProfileImage(link, profile.photoUrls, onPhotoClick, bottomPadding = 15.dp)
        }
    }
}

/**
 * Lays out a titled section: title, then the caller's content, then at most one cover image below
 * the content.
 */
@Composable
fun ProfileModule(
    title: String,
    imageUrl: String,
    photos: List<String>,
    onPhotoClick: (List<String>, Int) -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The 24dp bottom gap matches TextModule, so sections are spaced evenly whichever kind they
    // are.
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
        ModuleTitle(title)
        content()
        if (imageUrl.isNotBlank()) {
            ProfileImage(imageUrl, photos, onPhotoClick)
        }
    }
}

@Composable
fun TextModule(
    title: String,
    subtitle: String,
    urls: List<String>,
    photos: List<String>,
    onPhotoClick: (List<String>, Int) -> Unit
) {
    // Blanks are dropped before the emptiness check, so a list holding one blank cover counts as
    // having no images.
    val imageUrls = urls.filter { it.isNotBlank() }
    // Returning early emits nothing, not even the title, so a section with no text and no usable
    // image leaves no gap.
    if (subtitle.isBlank() && imageUrls.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
        ModuleTitle(title)
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(bottom = 8.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        }
        // Each image keeps its own click mapping, and all of them share the same photos gallery.
        imageUrls.forEach { url ->
            ProfileImage(url, photos, onPhotoClick, bottomPadding = 8.dp)
        }
    }
}

@Composable
fun ModuleTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(bottom = 12.dp),
        color = Color(0xFF999999),
        fontSize = 14.sp
    )
}

@Composable
fun ProfileImage(
    url: String,
    urls: List<String>,
    onPhotoClick: (List<String>, Int) -> Unit,
    bottomPadding: Dp = 0.dp
) {
    // Falls back to a single-image gallery when the url is not among the given links
    val clickableUrls = urls.filter { it.isNotBlank() }.takeIf { url in it } ?: listOf(url)
    // After the fallback, url is always in clickableUrls, so indexOf finds it. With duplicate
    // links, the index of the first one is used.
    val clickableIndex = clickableUrls.indexOf(url).coerceAtLeast(0)
    // The click handler uses the list and index computed during composition for this url.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .clip(RoundedCornerShape(6.dp))
            .clickable { onPhotoClick(clickableUrls, clickableIndex) },
        contentScale = ContentScale.Crop
    )
}

/**
 * selected only changes the background. Callers use it for the verification tags.
 */
@Composable
fun Tag(text: String, selected: Boolean = false) {
    Text(
        text = text,
        modifier = Modifier
            .background(Color(if (selected) 0xFFFFD18D else 0xFFEFEFEF), RoundedCornerShape(5.dp))
            .padding(horizontal = 17.dp, vertical = 7.dp),
        color = Color(0xFF333333),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}

/**
 * Draws a fixed 24dp icon at the left. The FlowRow is weighted to take the rest of the width, so
 * tags wrap onto new lines with 8dp gaps both ways.
 */
@Composable
fun TagRow(
    @DrawableRes iconRes: Int,
    content: @Composable FlowRowScope.() -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the tags beside it carry the meaning.
        Image(painterResource(iconRes), null, Modifier.size(24.dp))
        FlowRow(
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content
        )
    }
}
