/*
 * Renders the post editor from a PublisherUiState and forwards every edit through callbacks, so
 * the state holder owns the text, media, topics and open composer panel. A top bar carries the
 * publish action. Below it, stacked in order, come the text field, a flowing media grid (photo
 * tiles plus an add tile, or a single video tile), topic tags, a toolbar, and the panel that
 * composer selects. MediaTile and AddTile give all tiles one shared look, and VideoFrame draws a
 * still image for the video tile. A profile prompt dialog sits on top whenever
 * profileRequiredMessage is set.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar

/** The divider line's colour (PublisherComposables). */
internal fun publisherBackgroundColor(): Color = Color(0xFFF0F0F0)

/** The publish button's text colour (PublisherComposables). */
internal fun publisherTextColor(): Color = Color(0xFFFF2442)

/**
 * Shared grey for media tiles, add tiles and topic tags.
 */
private val tileColor = Color(0xFFF3F4F6)
/**
 * Emoji choices for the emoji panel. Each tap appends one emoji to the end of the text.
 */
private val emojis = listOf("😀", "😂", "😍", "😎", "😭", "👍", "🙏", "🎉", "❤️", "🔥")

/**
 * The publisher: text, photos (up to 9) or one video, topics, and the publish button. Callbacks
 * are the PublisherViewModel's actions as PublisherRoute passes them.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PublisherScreen(
    uiState: PublisherUiState,
    onBack: () -> Unit,
    onModeReset: (PublisherMode) -> Unit,
    onContentChange: (String) -> Unit,
    onKeyboardFocus: () -> Unit,
    onAddMedia: () -> Unit,
    onSelectTopicIndex: (Int) -> Unit,
    onRemovePhoto: (String) -> Unit,
    onOpenPreview: () -> Unit,
    onDiscardVideo: () -> Unit,
    onShowEmojiPicker: () -> Unit,
    onShowTopicPicker: () -> Unit,
    onCloseComposer: () -> Unit,
    onTopicDraftChange: (String) -> Unit,
    onTopicSubmit: () -> Unit,
    onTopicTagRemove: (Int) -> Unit,
    onPublish: () -> Unit,
    onDismissProfileRequired: () -> Unit,
    onConfirmProfileRequired: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The publish button is disabled while a publish is running. Its content comes from
    // PublisherComposables.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = "",
                onBackClick = onBack,
                actions = {
                    TextButton(
                        onClick = onPublish,
                        enabled = !uiState.isPublishing,
                        content = PublisherComposables.getTextButtonContent(),
                    )
                },
            )
        },
        containerColor = Color.White,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // getBackgroundContent returns a composable, which is invoked here between the top bar
            // and the text field.
            PublisherComposables.getBackgroundContent()()
            // Only gaining focus is reported. Leaving the field does not call onKeyboardFocus.
            TextField(
                value = uiState.content,
                onValueChange = onContentChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp)
                    .onFocusChanged { if (it.isFocused) onKeyboardFocus() },
            )
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // In photo mode, tapping a photo passes its index to onSelectTopicIndex, and its ×
                // removes it by key. A spinner overlays a photo while it uploads, and the add tile
                // shows only while canAddPhoto is true.
                if (uiState.mode == PublisherMode.Photo) {
                    uiState.photos.forEachIndexed { index, photo ->
                        MediaTile(onClick = { onSelectTopicIndex(index) }, onRemove = { onRemovePhoto(photo.key) }) {
                            AsyncImage(photo.source, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                            if (photo.isUploading) CircularProgressIndicator(Modifier.size(24.dp))
                        }
                    }
                    if (uiState.canAddPhoto) AddTile(onAddMedia)
                } else {
                    // Video mode holds at most one video. While none is attached, the add tile
                    // shows. Otherwise a tile shows that opens the preview on tap, discards on ×,
                    // and displays upload progress as a percent.
                    val video = uiState.video
                    if (video == null) {
                        AddTile(onAddMedia)
                    } else {
                        MediaTile(onClick = onOpenPreview, onRemove = onDiscardVideo) {
                            VideoFrame(video.source)
                            if (video.isUploading) Text("${video.progress}%", color = Color.White, fontSize = 14.sp)
                        }
                    }
                }
            }
            // Topic tags; a tap removes one.
            FlowRow(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Tags are removed by position, so the index passed must match the list the state
                // currently holds.
                uiState.topics.forEachIndexed { index, topic ->
                    Text(
                        "#$topic  ×",
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(tileColor)
                            .clickable { onTopicTagRemove(index) }
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        fontSize = 13.sp,
                    )
                }
            }
            // The toolbar holds the topic and emoji pickers and a close arrow that appears only
            // while a panel is open. It also has a mode switch whose icon names the other mode;
            // tapping it calls onModeReset with that mode, for example Video when in Photo.
            Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("#", Modifier.clickable(onClick = onShowTopicPicker), fontSize = 20.sp)
                Text("☺", Modifier.clickable(onClick = onShowEmojiPicker), fontSize = 20.sp)
                if (uiState.composer != PublisherComposer.None) {
                    Text("⌄", Modifier.clickable(onClick = onCloseComposer), fontSize = 20.sp)
                }
                Text(if (uiState.mode == PublisherMode.Photo) "▶" else "▦", Modifier.clickable {
                    onModeReset(if (uiState.mode == PublisherMode.Photo) PublisherMode.Video else PublisherMode.Photo)
                }, fontSize = 20.sp)
            }
            // Only Topic and Emoji draw a panel. None and Keyboard leave the space empty.
            when (uiState.composer) {
                // The topic draft is a single line after a fixed # prefix. The keyboard's Done
                // action submits it.
                PublisherComposer.Topic -> TextField(
                    value = uiState.topicInput,
                    onValueChange = onTopicDraftChange,
                    modifier = Modifier.fillMaxWidth(),
                    prefix = { Text("#") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onTopicSubmit() }),
                )
                // Emoji are added to the end of the current text through onContentChange, not at
                // the cursor position.
                PublisherComposer.Emoji -> Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    emojis.forEach { emoji ->
                        Text(emoji, Modifier.clickable { onContentChange(uiState.content + emoji) }, fontSize = 22.sp)
                    }
                }
                else -> Unit
            }
        }
    }
    // A pending profile prompt; an empty message falls back to the generic text.
    uiState.profileRequiredMessage?.let { message ->
        AlertDialog(
            onDismissRequest = onDismissProfileRequired,
            text = { Text(message.ifBlank { stringResource(R.string.publisher_default_error) }) },
            confirmButton = { TextButton(onClick = onConfirmProfileRequired) { Text(stringResource(R.string.determine)) } },
            dismissButton = { TextButton(onClick = onDismissProfileRequired) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/**
 * A 100 dp rounded tile. The whole tile responds to onClick, while the corner × responds to
 * onRemove. Because the × has its own clickable, tapping it does not also fire onClick.
 */
@Composable
private fun MediaTile(onClick: () -> Unit, onRemove: () -> Unit, content: @Composable () -> Unit) {
    Box(
        Modifier.size(100.dp).clip(RoundedCornerShape(6.dp)).background(tileColor).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The content is drawn first so the × stays on top of it.
        content()
        Text(
            "×",
            modifier = Modifier.align(Alignment.TopEnd).clickable(onClick = onRemove).padding(horizontal = 6.dp),
            color = Color.White,
            fontSize = 18.sp,
        )
    }
}

/**
 * The placeholder tile, showing a grey +, that starts adding media.
 */
@Composable
private fun AddTile(onClick: () -> Unit) {
    Box(
        Modifier.size(100.dp).clip(RoundedCornerShape(6.dp)).background(tileColor).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text("+", fontSize = 32.sp, color = Color(0xFF9CA3AF))
    }
}

/** The video's frame at about 1 s, loaded off the main thread; nothing while it loads or if it can't. */
@Composable
private fun VideoFrame(source: String) {
    // The context is read during composition and captured for the loader below.
    val context = LocalContext.current
    // Keyed on source, so a new video starts a fresh load. The value is null until the first load
    // finishes.
    val frame by produceState<Bitmap?>(null, source) {
        value = withContext(Dispatchers.IO) { loadVideoFrame(context, source) }
    }
    // Nothing is drawn while the frame is null, so the tile's grey background shows through.
    frame?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
}
