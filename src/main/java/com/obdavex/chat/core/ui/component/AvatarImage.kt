package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import com.obdavex.chat.R

/** A round avatar; a blank address, a load in progress or a failed one shows the plain placeholder. */
@Composable
fun AvatarImage(avatarUrl: String, modifier: Modifier = Modifier) {
    val placeholder = painterResource(R.drawable.ic_avatar_placeholder)
    AsyncImage(
        model = avatarUrl.ifBlank { null },
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
    )
}
