/*
 * Lays out the tile top to bottom. The image and text sections are left out entirely when blank,
 * so the footer moves up, and in the footer the name takes all free width.
 */
package postcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ProfilePost
import coil3.compose.AsyncImage

/**
 * One post of a profile's post grid: cover, text, author and like count. The view-count tag shows
 * only when [shouldShowTag]; a null [onNameClick] leaves the author name inert.
 */
@Composable
fun ProfilePostCard(
    post: ProfilePost,
    shouldShowTag: Boolean,
    onNameClick: (() -> Unit)?,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(4.dp).clip(RoundedCornerShape(8.dp))) {
        if (post.coverUrl.isNotBlank()) {
            // aspectRatio 0.75 is width over height, so a 160 dp wide tile gets a cover about 213
            // dp tall, with Crop filling it and cutting off the overflow.
            AsyncImage(
                model = post.coverUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(0.75f),
            )
        }
        if (post.content.isNotBlank()) {
            Text(post.content, maxLines = 2, overflow = TextOverflow.Ellipsis, fontSize = 14.sp, modifier = Modifier.padding(6.dp))
        }
        Row(modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp)) {
            // The name takes the free width and stays on one line, so the counts keep their place
            // at the end. clickable is added only when a handler exists, so otherwise there is no
            // ripple or touch target.
            Text(
                post.authorName,
                fontSize = 12.sp,
                color = Color(0xFF6B7280),
                maxLines = 1,
                modifier = Modifier.weight(1f).then(if (onNameClick != null) Modifier.clickable(onClick = onNameClick) else Modifier),
            )
            Text("♥ ${post.likeCount}", fontSize = 12.sp, color = Color(0xFF6B7280))
            // The leading spaces are the only gap between the like and view counts.
            if (shouldShowTag) Text("  ${post.viewCount}", fontSize = 12.sp, color = Color(0xFF6B7280))
        }
    }
}
