/*
 * Renders a topic page in Compose from a PulseTopicUiState: a full-screen error with retry when
 * the first load failed, otherwise a lazy list of an optional topic header, one card per post, and
 * a paging footer. PulseTopicScreen is the only public entry point. It keeps no state of its own
 * and reports every user action through its callback parameters. Paging is driven from inside the
 * list: composing the last post calls onLoadMore, gated by state.isAppending and the post count.
 * The private helpers share mutedColor and the same light gray fill for tags, avatars and image
 * placeholders.
 */
package com.obdavex.chat.feature.pulse.presentation.topic

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.pulse.presentation.errorMessageRes
import app.pulse.PulsePost
import app.pulse.PulseTopic

/**
 * Gray used for secondary text in metrics, tags, the topic description and the error message.
 */
internal val mutedColor = Color(0xFF6B7280)

/**
 * Draws a 15dp icon beside a text value; the icon has no content description, so only the text is
 * exposed to accessibility.
 */
@Composable
private fun TopicMetric(iconRes: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(iconRes), null, Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text(text, color = mutedColor, fontSize = 14.sp)
    }
}

/**
 * Lays out one post card whose whole area opens the post. Each section is drawn only when it has
 * data: body text when not blank, a tag row when there is a location or topics, and an image row.
 * The like and comment counts and a divider close the card. FlowRow needs the
 * ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TopicPost(post: PulsePost, onOpenTopic: (String) -> Unit, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(top = 15.dp)) {
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                post.authorAvatarUrl,
                null,
                Modifier.size(42.dp).clip(CircleShape).background(Color(0xFFF3F4F6)),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(10.dp))
            Text(post.authorName, color = Color(0xFF111827), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
        if (post.content.isNotBlank()) {
            Text(
                post.content,
                color = Color(0xFF333333),
                fontSize = 15.sp,
                lineHeight = 21.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
        // The FlowRow is skipped when both are empty, so its bottom padding leaves no gap under
        // the text.
        if (post.location.isNotBlank() || post.topics.isNotEmpty()) {
            FlowRow(
                Modifier.padding(start = 16.dp, end = 16.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                if (post.location.isNotBlank()) {
                    // Passing null gives the location tag no click handler, so only topic tags
                    // below are tappable.
                    TopicTag("⌖", post.location, null)
                }
                // Each topic tag opens its own topic, and its click is consumed before it reaches
                // the card's onClick.
                for (tag in post.topics) TopicTag("#", tag) { onOpenTopic(tag) }
            }
        }
        // Falls back to the single image URL when the post has no image list.
        val images = post.imageUrls.ifEmpty { listOfNotNull(post.coverUrl.takeUnless { it.isBlank() }) }
        // Images split the row width equally through weight(1f). Exactly two images are 172dp
        // tall; any other count is 250dp. For example, a lone cover fills the width at 250dp, and
        // three images each take a third at 250dp.
        if (images.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
                for (image in images) AsyncImage(
                    image,
                    null,
                    Modifier
                        .weight(1f)
                        .padding(2.dp)
                        .height(if (images.size == 2) 172.dp else 250.dp)
                        .clip(RoundedCornerShape(7.dp))
                        .background(Color(0xFFF3F4F6)),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // Liking changes only the icon; the count is shown as its raw integer string.
            TopicMetric(
                if (post.isLiked) R.drawable.ic_pulse_liked else R.drawable.ic_pulse_like,
                post.likeCount.toString(),
            )
            Spacer(Modifier.width(16.dp))
            TopicMetric(R.drawable.ic_pulse_comment, post.commentCount.toString())
        }
        HorizontalDivider(color = Color(0xFFF3F4F6))
    }
}

/**
 * A null onClick leaves the modifier empty, so plain tags get no ripple or click semantics. The
 * clip comes before the background and the click, so the fill and ripple stay inside the rounded
 * shape. The click comes before the padding, so the padded area is tappable too.
 */
@Composable
private fun TopicTag(prefix: String, text: String, onClick: (() -> Unit)?) {
    val clickModifier = onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
    Row(
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFFF3F4F6))
            .then(clickModifier)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(prefix, color = mutedColor, fontSize = 14.sp)
        Spacer(Modifier.width(4.dp))
        Text(text, color = mutedColor, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/**
 * Stateless screen: the caller owns PulseTopicUiState and must update it in response to the retry,
 * load-more, join and navigation callbacks.
 */
@Composable
fun PulseTopicScreen(
    state: PulseTopicUiState,
    onBack: () -> Unit,
    onRetryInitial: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryAppend: () -> Unit,
    onJoinTopic: () -> Unit,
    onOpenTopic: (String) -> Unit,
    onOpenPost: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.pulse_topic_title),
                onBackClick = onBack,
            )
        },
        containerColor = Color.White,
    ) { padding ->
        when {
            // An initial error takes precedence, so neither the header nor any posts are shown
            // while it is set, even if they are present.
            state.initialError != null -> TopicError(
                message = stringResource(state.initialError.errorMessageRes()),
                onRetry = onRetryInitial,
                modifier = Modifier.fillMaxSize().padding(padding),
            )

            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(bottom = 24.dp),
            ) {
                // Copying into a local lets topic smart-cast to non-null; the header appears only
                // once a topic is loaded.
                val topic = state.topic
                if (topic != null) {
                    item(key = "topic-header") {
                        TopicHeader(topic, onJoinTopic)
                    }
                }
                val posts = state.posts
                // Posts are keyed by postId, so ids must be distinct within the list because
                // LazyColumn rejects duplicate keys.
                itemsIndexed(
                    items = posts,
                    key = { _, topicPost -> topicPost.postId },
                ) { index, post ->
                    // Requests the next page once the last post is shown.
                    if (index == posts.lastIndex && !state.isAppending) {
                        LaunchedEffect(posts.size) { onLoadMore() }
                    }
                    TopicPost(post, onOpenTopic) { onOpenPost(post.postId) }
                }
                // The footer exists only while loading or after an append error; when both hold,
                // the spinner wins over the retry button.
                if (state.isAppending || state.appendError != null) {
                    item(key = "topic-footer") {
                        Box(Modifier.fillMaxWidth().height(64.dp), contentAlignment = Alignment.Center) {
                            when {
                                state.isAppending -> CircularProgressIndicator(Modifier.size(22.dp))
                                else -> Button(onClick = onRetryAppend) {
                                    Text(stringResource(R.string.retry))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centered message with a retry button, used in place of the list when the initial load fails.
 */
@Composable
private fun TopicError(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = mutedColor)
        Button(onClick = onRetry) {
            Text(stringResource(R.string.retry))
        }
    }
}

/**
 * Shows the optional cover, the title, read and post counts, an optional description and the join
 * button.
 */
@Composable
private fun TopicHeader(topic: PulseTopic, onJoinTopic: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        if (topic.coverUrl.isNotBlank()) {
            AsyncImage(topic.coverUrl, null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
        }
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp)) {
            val title = topic.title
            // Adds a leading # only when it is missing: "Travel" becomes "#Travel", while
            // "#Travel" stays as it is.
            val displayTitle = if (title.startsWith("#")) title else "#$title"
            Text(
                displayTitle,
                color = Color(0xFF111827),
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 25.sp,
            )
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both counts arrive as preformatted text on the topic and are shown unchanged.
                TopicMetric(R.drawable.ic_pulse_view, topic.readCountText)
                Spacer(Modifier.width(18.dp))
                TopicMetric(R.drawable.ic_pulse_comment, topic.postCountText)
            }
            if (topic.description.isNotBlank()) {
                Spacer(Modifier.height(9.dp))
                Text(topic.description, color = mutedColor, fontSize = 13.5.sp, lineHeight = 21.sp)
            }
            // The join button is centered at 72% of the padded width with a fixed 44dp height; its
            // 22dp corners make a pill shape.
            AppButton(
                onClick = onJoinTopic,
                modifier = Modifier
                    .padding(top = 15.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(0.72f)
                    .height(44.dp),
                brush = SolidColor(Color(0xFFFF7C29)),
                shape = RoundedCornerShape(22.dp),
            ) {
                Text(stringResource(R.string.pulse_topic_join))
            }
        }
    }
}
