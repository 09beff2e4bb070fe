/*
 * Renders the post detail view from a single PulseDetailUiState and sends every user action out
 * through callbacks. Beyond pager positions and the delete-confirm flag, it holds no data of its
 * own. The entry composable shows one of three things: an error with retry, a loading spinner, or
 * a vertical pager of PostPage items. Each page draws its media, either VideoMedia or a horizontal
 * image pager, under an overlay of author, text, topics and action links. Two overlays hang off
 * the same state: PostMenu appears while morePostId names a loaded post, and CommentsSheet, built
 * from CommentRow entries, appears in a bottom sheet while commentsVisible is set.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.pulse.PulseComment
import app.pulse.PulsePost
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.pulse.model.PulseMediaType
import com.obdavex.chat.feature.pulse.presentation.errorMessageRes

/**
 * Grey used for secondary text such as names, timestamps, translate links and reply counters.
 */
private val mutedText = Color(0xFF9CA3AF)
/**
 * The fixed emoji offered in the comment emoji panel, in display order.
 */
private val emojis = listOf("😀", "😂", "😍", "😎", "😭", "👍", "🙏", "🎉", "❤️", "🔥")

/**
 * The post detail: a vertical pager of posts (photos or a looping video) with the author, text,
 * topics and actions over it; a menu to delete one's own post or block or report another's; and the
 * comment sheet. Arguments come positionally from PulseDetailRoute, in this order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PulseDetailScreen(
    state: PulseDetailUiState,
    videoPlayer: (String) -> VideoPlayerHolder,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onPostActivated: (String) -> Unit,
    onToggleLike: (String) -> Unit,
    onFollow: (String) -> Unit,
    onToggleTranslation: (String) -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenTopic: (String) -> Unit,
    onShowComments: (String) -> Unit,
    onShowMore: (String) -> Unit,
    onHideMore: () -> Unit,
    onDeletePost: (String) -> Unit,
    onBlockPost: (String) -> Unit,
    onOpenReport: (String, String) -> Unit,
    onHideComments: () -> Unit,
    onRetryComments: () -> Unit,
    onLoadMoreComments: () -> Unit,
    onCommentInputChange: (String) -> Unit,
    onReply: (PulseComment?) -> Unit,
    onDismissComposer: () -> Unit,
    onSendComment: () -> Unit,
    onToggleCommentLike: (String) -> Unit,
    onToggleCommentTranslation: (String) -> Unit,
    onDeleteComment: (String) -> Unit,
    onExpandReplies: (String) -> Unit,
    onToggleEmojiPanel: () -> Unit,
    onAppendEmoji: (String) -> Unit,
    onRemoveCommentImage: () -> Unit,
    onPickImage: () -> Unit,
    onTakePhoto: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A black backdrop sits behind every state. The back arrow is drawn last in this Box, so it
    // stays above whatever the when block shows.
    Box(modifier.fillMaxSize().background(Color.Black)) {
        val posts = state.posts
        // The branch order matters. An error replaces the view only when nothing is loaded yet,
        // and an empty list with no error counts as still loading. Once posts exist, a later
        // initialError no longer hides them.
        when {
            posts.isEmpty() && state.initialError != null -> Column(
                Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(state.initialError.errorMessageRes()), color = Color.White)
                TextButton(onClick = onRetry) { Text(stringResource(R.string.pulse_retry)) }
            }
            posts.isEmpty() -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            else -> {
                // The page count is read through this lambda, so appended posts add pages without
                // creating a new pager state.
                val pager = rememberPagerState { posts.size }
                // The visible post is reported (view, comments preload, players kept near it), and
                // nearing the end asks for more.
                LaunchedEffect(pager.currentPage, posts.size) {
                    // currentPage can point past the end for a moment when the list shrinks, and
                    // coercing keeps the index valid. For example, with 10 posts and the pager on
                    // page 9, removing one post leaves 9 posts, so page 8 is reported.
                    val page = pager.currentPage.coerceAtMost(posts.lastIndex)
                    onPostActivated(posts[page].postId)
                    // Paging starts on the last two pages. With 10 posts, landing on page 8 or 9
                    // calls onLoadMore if canAppend is set. The effect reruns only when the page
                    // or the post count changes.
                    if (page >= posts.size - 2 && state.canAppend) onLoadMore()
                }
                // Pages are keyed by postId, so a page and the video state under it stay with
                // their post when posts are added or removed. isCurrent is true only for the page
                // the pager counts as current.
                VerticalPager(pager, Modifier.fillMaxSize(), key = { posts[it].postId }) { page ->
                    val post = posts[page]
                    // A blank currentUserId never counts as a match, so a post with a blank
                    // authorId is not treated as one's own. The lambdas bind this post's ids, so
                    // the callbacks receive ids rather than the post itself.
                    PostPage(
                        post = post,
                        isCurrent = page == pager.currentPage,
                        isOwn = state.currentUserId.isNotBlank() && post.authorId == state.currentUserId,
                        videoPlayer = videoPlayer,
                        onToggleLike = { onToggleLike(post.postId) },
                        onFollow = { onFollow(post.authorId) },
                        onToggleTranslation = { onToggleTranslation(post.postId) },
                        onOpenProfile = { onOpenProfile(post.authorId) },
                        onOpenTopic = onOpenTopic,
                        onShowComments = { onShowComments(post.postId) },
                        onShowMore = { onShowMore(post.postId) },
                    )
                }
            }
        }
        // The back control sits at the top start, padded below the status bar, and it shows in
        // every state, including loading and error.
        Text(
            "←",
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .clickable(onClick = onBack)
                .padding(16.dp),
            color = Color.White,
            fontSize = 22.sp,
        )
    }

    // The menu shows only while morePostId matches a loaded post, so it disappears if that post
    // leaves the list. Each action hides the menu first and then reports the post. Report also
    // passes the author id.
    state.posts.firstOrNull { it.postId == state.morePostId }?.let { post ->
        PostMenu(
            isOwn = state.currentUserId.isNotBlank() && post.authorId == state.currentUserId,
            onDismiss = onHideMore,
            onDelete = { onHideMore(); onDeletePost(post.postId) },
            onBlock = { onHideMore(); onBlockPost(post.postId) },
            onReport = { onHideMore(); onOpenReport(post.postId, post.authorId) },
        )
    }

    // Visibility comes from state alone. A swipe or an outside tap calls onHideComments, and the
    // sheet stays until the state clears commentsVisible.
    if (state.commentsVisible) {
        ModalBottomSheet(onDismissRequest = onHideComments, containerColor = Color.White) {
            CommentsSheet(
                state = state,
                onRetry = onRetryComments,
                onLoadMore = onLoadMoreComments,
                onInputChange = onCommentInputChange,
                onReply = onReply,
                onDismissComposer = onDismissComposer,
                onSend = onSendComment,
                onToggleLike = onToggleCommentLike,
                onToggleTranslation = onToggleCommentTranslation,
                onDelete = onDeleteComment,
                onExpandReplies = onExpandReplies,
                onToggleEmojiPanel = onToggleEmojiPanel,
                onAppendEmoji = onAppendEmoji,
                onRemoveImage = onRemoveCommentImage,
                onPickImage = onPickImage,
                onTakePhoto = onTakePhoto,
            )
        }
    }
}

/**
 * One full-screen post page. The media fills the page, and a translucent bottom panel overlays the
 * author, text, topics, and the like, comment and more actions. Every tap goes out through lambdas
 * already bound to this post, except topics, which pass the tapped topic.
 */
@Composable
private fun PostPage(
    post: PulsePost,
    isCurrent: Boolean,
    isOwn: Boolean,
    videoPlayer: (String) -> VideoPlayerHolder,
    onToggleLike: () -> Unit,
    onFollow: () -> Unit,
    onToggleTranslation: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenTopic: (String) -> Unit,
    onShowComments: () -> Unit,
    onShowMore: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // The video path is taken only when the type is Video and a URL exists. A video post with
        // a blank URL falls through to the image path.
        if (post.mediaType == PulseMediaType.Video && post.videoUrl.isNotBlank()) {
            VideoMedia(videoPlayer(post.videoUrl), isCurrent)
        } else {
            // When imageUrls is empty, the cover is used alone. When the cover is blank too, the
            // list is empty, which gives a pager with no pages over the black backdrop.
            val images = post.imageUrls.ifEmpty { listOfNotNull(post.coverUrl.takeUnless { it.isBlank() }) }
            // Each post page remembers its own image position, separate from the vertical pager.
            HorizontalPager(rememberPagerState { images.size }, Modifier.fillMaxSize()) { index ->
                AsyncImage(images[index], null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            }
        }
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color(0x66000000))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(
                    post.authorAvatarUrl, null,
                    Modifier.size(36.dp).clip(CircleShape).background(Color.DarkGray).clickable(onClick = onOpenProfile),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.width(8.dp))
                // The name takes the free width and pushes the follow button to the end. Both the
                // avatar and the name open the profile.
                Text(post.authorName, color = Color.White, fontSize = 15.sp, modifier = Modifier.weight(1f).clickable(onClick = onOpenProfile))
                // Follow shows only for another author who is not yet followed. It disappears once
                // the state reports isFollowing.
                if (!isOwn && !post.isFollowing) {
                    AppButton(onClick = onFollow, modifier = Modifier.height(28.dp), contentPadding = PaddingValues(horizontal = 12.dp)) { Text("+", fontSize = 16.sp) }
                }
            }
            // Translated text replaces the original only when the flag is set and a translation
            // exists. A blank translation falls back to the original.
            val text = if (post.isTranslated && post.translatedContent.isNotBlank()) post.translatedContent else post.content
            if (text.isNotBlank()) Text(text, color = Color.White, fontSize = 14.sp)
            // The translate link is hidden on one's own posts and whenever canTranslate is false.
            if (post.canTranslate && !isOwn) {
                Text(stringResource(R.string.call_assistant_translate), color = mutedText, fontSize = 13.sp, modifier = Modifier.clickable(onClick = onToggleTranslation))
            }
            // The row is skipped when there is neither a topic nor a location. Each topic gets a #
            // prefix and opens that topic when tapped.
            if (post.topics.isNotEmpty() || post.location.isNotBlank()) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (post.location.isNotBlank()) Text("⌖ ${post.location}", color = Color.White, fontSize = 13.sp)
                    post.topics.forEach { topic ->
                        Text("#$topic", color = Color.White, fontSize = 13.sp, modifier = Modifier.clickable { onOpenTopic(topic) })
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                // Shows a filled red heart when liked and an outline otherwise, followed by the
                // count from the state. The count is not changed here when tapped.
                Text(
                    "${if (post.isLiked) "♥" else "♡"} ${post.likeCount}",
                    color = if (post.isLiked) Color(0xFFFF2442) else Color.White,
                    modifier = Modifier.clickable(onClick = onToggleLike),
                )
                Text("💬 ${post.commentCount}", color = Color.White, modifier = Modifier.clickable(onClick = onShowComments))
                Text("⋯", color = Color.White, modifier = Modifier.clickable(onClick = onShowMore))
            }
        }
    }
}

/** The post's looping video; it plays while its page is the current one. */
@Composable
private fun VideoMedia(holder: VideoPlayerHolder, isCurrent: Boolean) {
    // The effect is keyed on both values. When isCurrent changes, the old effect's onDispose
    // pauses first, then the new effect sets playWhenReady. As a result only the current page
    // plays, and a page that leaves composition is paused.
    DisposableEffect(holder, isCurrent) {
        holder.player.playWhenReady = isCurrent
        onDispose { holder.player.playWhenReady = false }
    }
    // The PlayerView is built once. Each time update runs it re-attaches the holder's player, so a
    // new holder for the same page is picked up. Built-in controls are turned off.
    AndroidView(
        factory = { context -> PlayerView(context).apply { useController = false } },
        update = { view -> view.player = holder.player },
        modifier = Modifier.fillMaxSize(),
    )
}

/** Delete (after a confirmation) for one's own post; block or report for another's. */
@Composable
private fun PostMenu(isOwn: Boolean, onDismiss: () -> Unit, onDelete: () -> Unit, onBlock: () -> Unit, onReport: () -> Unit) {
    // This flag is local to the dialog. Dismissing the menu removes PostMenu, which resets the
    // flag, so the next opening starts at the menu list again.
    var confirmDelete by remember { mutableStateOf(false) }
    if (confirmDelete) {
        // The confirm step. The early return keeps the menu dialog from being drawn under it.
        // Cancel here dismisses the whole menu rather than stepping back to the list.
        AlertDialog(
            onDismissRequest = onDismiss,
            text = { Column(content = PulseDetailComposables.getAlertDialogContent()) },
            confirmButton = {
                AppButton(onClick = onDelete, contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp), content = PulseDetailComposables.getAppButtonContent())
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        )
        return
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Own posts offer only delete, which first switches to the confirm step. Other
                // users' posts offer block and report, and both act at once.
                if (isOwn) {
                    Text(stringResource(R.string.delete), Modifier.fillMaxWidth().clickable { confirmDelete = true })
                } else {
                    Text(stringResource(R.string.pulse_block), Modifier.fillMaxWidth().clickable(onClick = onBlock))
                    Text(stringResource(R.string.chat_more_report), Modifier.fillMaxWidth().clickable(onClick = onReport))
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * Comment list and composer for the post named by commentPostId, drawn from the shared state. The
 * list shows top-level comments with their replies indented, then a footer for loading, errors or
 * paging. Below the list sit the reply target, the attached image, the input row and the optional
 * emoji panel.
 */
@Composable
private fun CommentsSheet(
    state: PulseDetailUiState,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onInputChange: (String) -> Unit,
    onReply: (PulseComment?) -> Unit,
    onDismissComposer: () -> Unit,
    onSend: () -> Unit,
    onToggleLike: (String) -> Unit,
    onToggleTranslation: (String) -> Unit,
    onDelete: (String) -> Unit,
    onExpandReplies: (String) -> Unit,
    onToggleEmojiPanel: () -> Unit,
    onAppendEmoji: (String) -> Unit,
    onRemoveImage: () -> Unit,
    onPickImage: () -> Unit,
    onTakePhoto: () -> Unit,
) {
    // The author of the commented post, or empty when that post is not loaded. It is passed to
    // each row so the post's author can delete any comment.
    val postAuthorId = state.posts.firstOrNull { it.postId == state.commentPostId }?.authorId.orEmpty()
    // The sheet is capped at 560 dp. Giving the list weight with fill set to false lets a short
    // list take only its own height, while a long list scrolls and the input row stays visible.
    Column(Modifier.fillMaxWidth().heightIn(max = 560.dp).padding(horizontal = 16.dp)) {
        Box(Modifier.fillMaxWidth().padding(bottom = 8.dp), contentAlignment = Alignment.Center) {
            PulseCommentsSheetComposables.lambda1()
        }
        LazyColumn(Modifier.weight(1f, fill = false)) {
            items(state.comments, key = { it.id }) { comment ->
                val expanded = comment.id in state.expandedCommentIds
                CommentRow(comment, state.currentUserId, postAuthorId, onReply, onToggleLike, onToggleTranslation, onDelete)
                // A collapsed thread shows only its first reply, and an expanded thread shows
                // every reply loaded so far. For example, a collapsed thread with 3 replies shows
                // 1.
                val shown = if (expanded) comment.replies else comment.replies.take(1)
                shown.forEach { reply ->
                    Box(Modifier.padding(start = 40.dp)) {
                        CommentRow(reply, state.currentUserId, postAuthorId, onReply, onToggleLike, onToggleTranslation, onDelete)
                    }
                }
                // The expander appears only for a thread with more than one loaded reply that is
                // not marked as having no more. It reads … while replies load and otherwise shows
                // the loaded count. A thread with exactly one reply never gets an expander.
                if (comment.replies.size > 1 && comment.id !in state.noMoreReplyIds) {
                    Text(
                        if (comment.id in state.loadingReplyIds) "…" else "⌄ ${comment.replies.size}",
                        color = mutedText,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(start = 40.dp, bottom = 8.dp).clickable { onExpandReplies(comment.id) },
                    )
                }
            }
            // A single footer with a stable key. Because the list is lazy, the footer is composed
            // only once it scrolls near. It then shows a spinner, a retry button for the error, or
            // starts paging.
            item(key = "comments_footer") {
                when {
                    state.isCommentsLoading || state.isCommentsAppending -> CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp))
                    state.commentsError != null -> TextButton(onClick = onRetry) { Text(stringResource(state.commentsError.errorMessageRes())) }
                    // The load runs once per comment count. After an append grows the list, the
                    // footer asks again if it is still composed. An empty list never asks from
                    // here.
                    state.commentsHasMore && state.comments.isNotEmpty() -> LaunchedEffect(state.comments.size) { onLoadMore() }
                }
            }
        }
        // Shows who is being replied to. The ✕ clears the target through onDismissComposer.
        state.replyTarget?.let { target ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("@${target.authorName}", color = mutedText, fontSize = 13.sp, modifier = Modifier.weight(1f))
                Text("✕", color = mutedText, modifier = Modifier.clickable(onClick = onDismissComposer).padding(8.dp))
            }
        }
        // An attached image shows as a 64 dp thumbnail, with a spinner while it uploads and a ✕ to
        // remove it.
        if (state.commentImageSource.isNotBlank()) {
            Box(Modifier.size(64.dp)) {
                AsyncImage(state.commentImageSource, null, Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                if (state.isCommentImageUploading) CircularProgressIndicator(Modifier.align(Alignment.Center).size(20.dp))
                Text("✕", color = Color.White, modifier = Modifier.align(Alignment.TopEnd).clickable(onClick = onRemoveImage))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("📷", modifier = Modifier.clickable(onClick = onTakePhoto))
            Text("🖼", modifier = Modifier.clickable(onClick = onPickImage))
            Text("☺", modifier = Modifier.clickable(onClick = onToggleEmojiPanel))
            TextField(state.commentInput, onInputChange, Modifier.weight(1f), singleLine = false, maxLines = 4)
            // Send is disabled while a send is in progress or while the image is still uploading.
            AppButton(
                onClick = onSend,
                enabled = !state.isSendingComment && !state.isCommentImageUploading,
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                content = PulseCommentsSheetComposables.lambda2,
            )
        }
        // Each emoji is passed to onAppendEmoji as its own string.
        if (state.emojiPanelVisible) {
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                emojis.forEach { emoji -> Text(emoji, fontSize = 22.sp, modifier = Modifier.clickable { onAppendEmoji(emoji) }) }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * One comment or reply row. It holds the avatar, the name line, the text or its translation, an
 * optional image, a meta row with the time and actions, and the like count on the right. Whether
 * translate and delete appear depends on how currentUserId compares with the comment's author and
 * the post's author.
 */
@Composable
private fun CommentRow(
    comment: PulseComment,
    currentUserId: String,
    postAuthorId: String,
    onReply: (PulseComment?) -> Unit,
    onToggleLike: (String) -> Unit,
    onToggleTranslation: (String) -> Unit,
    onDelete: (String) -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        AsyncImage(comment.authorAvatarUrl, null, Modifier.size(32.dp).clip(CircleShape).background(Color(0xFFF3F4F6)), contentScale = ContentScale.Crop)
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A reply to a named author shows as author ▸ target. A blank replyToAuthorName shows
            // the author alone.
            val name = if (comment.replyToAuthorName.isBlank()) comment.authorName else "${comment.authorName} ▸ ${comment.replyToAuthorName}"
            Text(name, color = mutedText, fontSize = 13.sp)
            val text = if (comment.isTranslated && comment.translatedContent.isNotBlank()) comment.translatedContent else comment.content
            if (text.isNotBlank()) Text(text, fontSize = 14.sp)
            if (comment.imageUrl.isNotBlank()) {
                AsyncImage(comment.imageUrl, null, Modifier.size(120.dp).clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(comment.timeText, color = mutedText, fontSize = 12.sp)
                TextButton(onClick = { onReply(comment) }, content = PulseCommentsSheetComposables.lambda3)
                // Translate is hidden on one's own comments. This check does not look at whether
                // currentUserId is blank.
                if (comment.canTranslate && comment.authorId != currentUserId) {
                    Text(stringResource(R.string.call_assistant_translate), color = mutedText, fontSize = 12.sp, modifier = Modifier.clickable { onToggleTranslation(comment.id) })
                }
                // Delete appears for the comment's author and for the post's author. A blank
                // currentUserId shows it to no one, even when postAuthorId is also empty.
                if (currentUserId.isNotBlank() && (currentUserId == comment.authorId || currentUserId == postAuthorId)) {
                    Text(stringResource(R.string.delete), color = mutedText, fontSize = 12.sp, modifier = Modifier.clickable { onDelete(comment.id) })
                }
            }
        }
        // The like count sits at the right edge and turns red when liked. A tap passes only the
        // comment id.
        Text(
            "${if (comment.isLiked) "♥" else "♡"} ${comment.likeCount}",
            color = if (comment.isLiked) Color(0xFFFF2442) else mutedText,
            fontSize = 13.sp,
            modifier = Modifier.clickable { onToggleLike(comment.id) },
        )
    }
}
