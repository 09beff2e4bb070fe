/*
 * Shows a horizontally scrolling strip with one tile for each FollowedLive in the list. Each tile
 * is a fixed-width column with a round cropped avatar above a one-line name. A tap passes the
 * tapped item to the optional callback. When the callback is null, the tiles are not clickable at
 * all.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pulse.FollowedLive
import coil3.compose.AsyncImage

/** The followed users who are live, as a row of avatars with names; a tap opens that live. */
@Composable
internal fun FollowedLiveRow(
    lives: List<FollowedLive>,
    onLiveClick: ((FollowedLive) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The padding sits inside the scrolling content, so the first and last tiles start 12 dp in
    // but still scroll out to the edges. Tiles sit 12 dp apart.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Items are keyed by liveId, so a tile keeps its state when the list changes. Two items
        // with the same liveId would break this, because LazyRow rejects duplicate keys.
        items(lives, key = { it.liveId }) { live ->
            Column(
                modifier = Modifier
                    .width(64.dp)
                    .clickable(enabled = onLiveClick != null) { onLiveClick?.invoke(live) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // displayName doubles as the avatar's accessibility label. The grey background
                // shows while the image loads or if it fails.
                AsyncImage(
                    model = live.avatarUrl,
                    contentDescription = live.displayName,
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(Color(0xFFF3F4F6)),
                    contentScale = ContentScale.Crop,
                )
                // A long name is cut to one line and ends in an ellipsis within the 64 dp tile
                // width.
                Text(live.displayName, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
