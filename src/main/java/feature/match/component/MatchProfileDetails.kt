/*
 * Renders a match profile as a header summary plus a column of detail sections, each shown only
 * when its data is present. MatchProfileSummary draws the nickname, a verified badge and headline
 * tags in either a light or a transparent colour scheme. MatchProfileDetails works out up front
 * which sections will appear, so that each section's bottom gap depends on whether anything
 * follows it. Every section is an InfoModule (title, optional subtitle, caller content, optional
 * single photo), with chip rows built from InfoTagRow and TagChip, IconChip or AuthChip. A photo
 * tap hands the caller a photo list and an index through ProfilePhoto or ProfilePhotoGrid.
 */
package feature.match.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import app.match.MatchProfile

/**
 * Header block whose colours, background and bottom padding all switch together on
 * isSolidBackground.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MatchProfileSummary(
    profile: MatchProfile,
    isSolidBackground: Boolean,
    modifier: Modifier = Modifier
) {
    // True gives black text on white with no bottom padding; false gives white text on a
    // transparent background with 20dp of bottom padding.
    val contentColor = if (isSolidBackground) Color.Black else Color.White
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (isSolidBackground) Color.White else Color.Transparent)
            .padding(
                start = 16.dp,
                top = 7.dp,
                end = 16.dp,
                bottom = if (isSolidBackground) 0.dp else 20.dp
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = profile.nickname,
                color = contentColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 33.sp
            )
            // One badge covers both kinds of verification, so it appears when either flag is set.
            if (profile.isIdentityVerified || profile.isAvatarVerified) {
                Image(
                    painter = painterResource(R.drawable.ic_verified_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(19.dp)
                )
            }
        }
        // The spacer and FlowRow are added whenever the list is non-empty, even if every entry is
        // blank and the filter below leaves the row empty.
        if (profile.headlineTags.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The chip background follows the same scheme switch: light grey on white, or
                // translucent grey over the transparent header.
                profile.headlineTags.filter { it.isNotBlank() }.forEach { tag ->
                    Text(
                        text = tag,
                        modifier = Modifier
                            .background(
                                if (isSolidBackground) Color(0xFFEFEFEF) else Color(0x6D6D6D6D),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 14.dp),
                        color = contentColor,
                        fontSize = 12.sp,
                        lineHeight = 28.sp
                    )
                }
            }
        }
    }
}

/**
 * An IconChip with a gold tint in place of the default light grey, used for the verification
 * chips.
 */
@Composable
internal fun AuthChip(@DrawableRes iconRes: Int, text: String) {
    IconChip(iconRes = iconRes, text = text, tint = Color(0xFFFFD18D))
}

@Composable
fun IconChip(
    @DrawableRes iconRes: Int,
    text: String,
    tint: Color = Color(0xFFEFEFEF)
) {
    // There is only horizontal padding, so the 34sp line height of the text sets the chip's
    // height.
    Row(
        modifier = Modifier
            .background(tint, RoundedCornerShape(6.dp))
            .padding(horizontal = 17.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            color = Color(0xFF333333),
            fontSize = 14.sp,
            lineHeight = 34.sp
        )
    }
}

/**
 * Lays out, in order: the title, a 12dp gap, the subtitle and an 8dp gap if the subtitle is not
 * blank, then the caller's content, then one photo. A non-blank description is treated as a photo
 * URL and shown through ProfilePhoto, with tags as the list passed to onTagClick.
 */
@Composable
internal fun InfoModule(
    title: String,
    subtitle: String = "",
    description: String? = null,
    tags: List<String> = emptyList(),
    onTagClick: (photos: List<String>, Int) -> Unit={ _, _ ->  },
    bottomPadding: Dp = 24.dp,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // bottomPadding is how MatchProfileDetails drops the gap after the last visible section; by
    // default every module ends with 24dp.
    Column(modifier = Modifier.padding(bottom = bottomPadding)) {
        Text(
            text = title,
            color = Color(0xFF999999),
            fontSize = 14.sp
        )
        Spacer(Modifier.height(12.dp))
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                color = Color(0xFF333333),
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
            Spacer(Modifier.height(8.dp))
        }

        // Because content comes before the description photo, chip rows and grids always sit above
        // the section photo.
        content()

        description?.takeIf { it.isNotBlank() }?.let {
            ProfilePhoto(it,tags,onTagClick)
        }
    }
}

/**
 * Puts a 24dp icon to the left of a wrapping row of chips; weight(1f) gives the chips all the
 * width the icon leaves, so they wrap within it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InfoTagRow(
    @DrawableRes icon: Int,
    content: @Composable FlowRowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 2dp top padding lines the icon up with the first chip row, since the Row aligns to
        // the top.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp)
                .size(24.dp)
        )
        FlowRow(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content
        )
    }
}

/**
 * Builds the detail sections in a fixed order: introduction, basic info, marriage view, career,
 * about, life, interest, expectation, then extra photos. Every photo tap goes to onPhotoClick.
 */
@Composable
fun MatchProfileDetails(
    profile: MatchProfile,
    topPadding:Dp,
    onPhotoClick: (photos: List<String>, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.padding(top=topPadding)) {
        if (profile.introduction.isNotBlank()) {
            // 自我介绍
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF8F8F8))
                    .padding(horizontal = 10.dp, vertical = 14.dp)
            ) {
                // Box stacks its children at the top start, so this 15dp icon is offset to x = 10
                // - 5 = 5dp and y = 14 - 16 = -2dp. It pokes 2dp above the grey background and
                // ends at 13dp, just above the text, which starts at 14dp.
                Image(
                    painter = painterResource(R.drawable.ic_profile_intro),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = (-5).dp, y = (-16).dp)
                        .size(15.dp)
                )
                Text(
                    text = profile.introduction,
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }
            Spacer(Modifier.height(19.dp))
        }

        // Verification alone does not count here, so a profile with only verification flags and no
        // languages, religions or hobbies shows no basic-info section and no auth chips.
        val hasBasicInfo = profile.languages.isNotEmpty() ||
            profile.religions.isNotEmpty() ||
            profile.hobbies.isNotEmpty()
        val hasMarriageView = profile.marriageTags.isNotEmpty()
        val hasCareer = profile.education.isNotEmpty() || profile.company.isNotEmpty()
        val hasAbout = profile.familyBackground.isNotBlank()
        val hasLife = profile.houseDescription.isNotBlank() || profile.housePhotos.isNotEmpty()
        val hasInterest = profile.carDescription.isNotBlank() || profile.carPhotos.isNotEmpty()
        val hasExpectation = profile.message.isNotBlank()
        val hasExtraPhotos = profile.sectionPhotos.extra.isNotEmpty()
        // The flags are chained so that each section checks only the sections below it. For
        // example, hasAfterMarriage is true when career data exists, even if every later section
        // is empty.
        val hasLaterSections = hasAbout || hasLife || hasInterest || hasExpectation || hasExtraPhotos
        val hasAfterMarriage = hasCareer || hasLaterSections
        // Taking the basic-info section as an example: with no marriage tags, career data or later
        // sections, and a blank hobbies photo, it ends with 0dp.
        val hasAfterBasic = hasMarriageView || hasAfterMarriage

        // A section gets no bottom gap only when nothing follows it and it shows no photo
        if (hasBasicInfo) {
            InfoModule(
                title = stringResource(R.string.match_profile_basic_info),
                description = profile.sectionPhotos.hobbies,
                tags = profile.photos,
                onTagClick = onPhotoClick,
                bottomPadding = if (hasAfterBasic || !profile.sectionPhotos.hobbies.isNullOrBlank()) 24.dp else 0.dp
            ) {
                // The career chip is nested inside this check, so isEducationVerified alone shows
                // nothing.
                if (profile.isAvatarVerified || profile.isIdentityVerified) {
                    InfoTagRow(R.drawable.ic_profile_auth) {
                        if (profile.isAvatarVerified) {
                            AuthChip(R.drawable.ic_auth_real_person, stringResource(R.string.match_auth_real_person))
                        }
                        if (profile.isIdentityVerified) {
                            AuthChip(R.drawable.ic_auth_real_name, stringResource(R.string.match_auth_real_name))
                        }
                        if (profile.isEducationVerified) {
                            AuthChip(R.drawable.ic_profile_career, stringResource(R.string.match_auth_career))
                        }
                    }
                }
                // The child chip lives in this row, so it is hidden whenever languages is
                // empty, even if childDescription is set.
                if (profile.languages.isNotEmpty()) {
                    InfoTagRow(R.drawable.ic_profile_basic) {
                        profile.languages.filter { it.isNotBlank() }.forEach { TagChip(it) }
                        // The child description is shown as an IconChip with the location icon,
                        // after the language chips in the same wrapping row.
                        profile.childDescription.takeIf { it.isNotBlank() }?.let {
                            IconChip(R.drawable.ic_profile_location, it)
                        }
                    }
                }
                if (profile.religions.isNotEmpty()) {
                    InfoTagRow(R.drawable.ic_profile_lifestyle) {
                        profile.religions.filter { it.isNotBlank() }.forEach { TagChip(it) }
                    }
                }
                if (profile.hobbies.isNotEmpty()) {
                    InfoTagRow(R.drawable.ic_profile_habit) {
                        profile.hobbies.filter { it.isNotBlank() }.forEach { TagChip(it) }
                    }
                }
            }
        }

        // This section takes its photo from sectionPhotos.basic.
        if (hasMarriageView) {
            // 婚恋观
            InfoModule(
                title = stringResource(R.string.match_profile_marriage),
                description = profile.sectionPhotos.basic,
                tags = profile.photos,
                onTagClick = onPhotoClick,
                bottomPadding = if (hasAfterMarriage || !profile.sectionPhotos.basic.isNullOrBlank()) 24.dp else 0.dp
            ) {
                // Marriage tags are the only content, so hasMarriageView being true always
                // produces this one row.
                InfoTagRow(R.drawable.ic_profile_marriage) {
                    profile.marriageTags.filter { it.isNotBlank() }.forEach { TagChip(it) }
                }
            }
        }

        // Uses hasLaterSections rather than hasAfterMarriage, because the marriage section is
        // already above it.
        if (hasCareer) {
            InfoModule(
                title = stringResource(R.string.match_profile_career),
                description = profile.sectionPhotos.educationAndWork,
                tags = profile.photos,
                onTagClick = onPhotoClick,
                bottomPadding = if (hasLaterSections || !profile.sectionPhotos.educationAndWork.isNullOrBlank()) 24.dp else 0.dp
            ) {
                if (profile.education.isNotEmpty()) {
                    InfoTagRow(R.drawable.ic_profile_career) {
                        profile.education.filter { it.isNotBlank() }.forEach { TagChip(it) }
                    }
                }
                if (profile.company.isNotEmpty()) {
                    InfoTagRow(R.drawable.ic_profile_work) {
                        profile.company.filter { it.isNotBlank() }.forEach { TagChip(it) }
                    }
                }
            }
        }

        // This section and the expectation section keep the default 24dp gap whatever follows
        // them.
        if (profile.familyBackground.isNotBlank()) {
            InfoModule(
                title = stringResource(R.string.match_profile_about),
                subtitle = profile.familyBackground,
                description = profile.sectionPhotos.family,
                tags = profile.photos,
                onTagClick = onPhotoClick
            )
        }

        // This is the negation of "blank and empty", which is the same condition as hasLife.
        // Either a description or photos is enough to show the section.
        if (!(profile.houseDescription.isBlank() && profile.housePhotos.isEmpty())) {
            InfoModule(
                title = stringResource(R.string.match_profile_life),
                subtitle = profile.houseDescription
            ) {
                // A list that is empty or all blank makes the grid return early, leaving only the
                // subtitle.
                ProfilePhotoGrid(profile.housePhotos, onPhotoClick)
            }
        }

        // This is the same condition as hasInterest, built the same way as the life section, but
        // from the car fields.
        if (!(profile.carDescription.isBlank() && profile.carPhotos.isEmpty())) {
            InfoModule(
                title = stringResource(R.string.match_profile_interest),
                subtitle = profile.carDescription
            ) {
                ProfilePhotoGrid(profile.carPhotos, onPhotoClick)
            }
        }

        if (profile.message.isNotBlank()) {
            InfoModule(
                title = stringResource(R.string.match_profile_expectation),
                subtitle = profile.message,
                description = profile.sectionPhotos.message,
                tags = profile.photos,
                onTagClick = onPhotoClick
            )
        }

        // Extra photos stand outside any InfoModule. Each one resolves its tap index against
        // profile.photos and is followed by a 15dp gap.
        profile.sectionPhotos.extra.forEach { url ->
            ProfilePhoto(url, profile.photos, onPhotoClick)
            Spacer(Modifier.height(15.dp))
        }

        // This final 24dp gap is added even when no section was shown, so the column is never
        // shorter than topPadding plus 24dp.
        Spacer(Modifier.height(24.dp))
    }
}


/**
 * Shows one full-width photo at its natural aspect ratio, with rounded corners. A tap reports the
 * whole photos list and this URL's place in it.
 */
@Composable
fun ProfilePhoto(
    url: String,
    photos: List<String>,
    onClick: (photos: List<String>, Int) -> Unit
) {
    // indexOf returns -1 when the URL is not in the list; that is raised to 0, so a URL missing
    // from photos opens at the first photo instead of a negative index.
    val index = photos.indexOf(url).coerceAtLeast(0)

    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .clickable {
                onClick(photos, index)
            },
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Shows non-blank photos as square tiles, three per row. A tap passes the filtered list, so
 * indices always match what is displayed.
 */
@Composable
fun ProfilePhotoGrid(
    photos: List<String>,
    onClick: (photos: List<String>, Int) -> Unit
) {
    // Filtering here, before both the index maths and the callback, keeps the tile positions and
    // the list passed out in step when blank entries are dropped.
    val availablePhotos = photos.filter { it.isNotBlank() }
    if (availablePhotos.isEmpty()) return

    // BoxWithConstraints supplies maxWidth, so the tile size follows the width the parent actually
    // gives. For a width of 360dp, each tile is (360 - 18) / 3 = 114dp.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Three photos per row with two 9dp gaps between them
        val itemSize = (maxWidth - 18.dp) / 3
        Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
            // chunked(3) splits, say, seven photos into rows of 3, 3 and 1. A short last row keeps
            // the same tile size and stays at the start edge.
            availablePhotos.chunked(3).forEachIndexed { rowIndex, rowPhotos ->
                Row(horizontalArrangement = Arrangement.spacedBy(9.dp)) {
                    // The flat index rebuilds each tile's position in availablePhotos; in the
                    // seven-photo case, row 2, column 0 gives 2 * 3 + 0 = 6, the seventh photo.
                    rowPhotos.forEachIndexed { columnIndex, url ->
                        val index = rowIndex * 3 + columnIndex
                        // size already makes the tile square, and aspectRatio(1f) keeps it so;
                        // Crop fills the square and trims whatever overflows.
                        AsyncImage(
                            model = url,
                            contentDescription = null,
                            modifier = Modifier
                                .size(itemSize)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(5.dp))
                                .clickable {
                                    onClick(availablePhotos, index)
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}

/**
 * A plain grey, non-clickable chip with padding on all sides. It differs from IconChip, which has
 * no icon-free variant and no vertical padding.
 */
@Composable
fun TagChip(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(Color(0xFFEFEFEF), RoundedCornerShape(5.dp))
            .padding(horizontal = 17.dp, vertical = 7.dp),
        color = Color(0xFF333333),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
}
