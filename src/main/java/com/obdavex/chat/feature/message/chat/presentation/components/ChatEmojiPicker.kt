/*
 * Shows a fixed list of emoji as a scrollable eight-column grid and passes the tapped emoji string
 * to onEmoji. The list is built once, when the file loads, and each cell is a clickable square
 * with the emoji centred in it.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Splitting only on commas keeps emoji made of several code points, such as the one with a
 * variation selector, together as one string.
 */
private val emojis = "😀,😃,😄,😁,😆,😅,🤣,😂,🙂,🙃,😉,😊,😇,🥰,😍,🤩,😘,😗,☺️,😚,😙,😋,😛,😜,🤪,😝,🤑,🤗,🤭,🤫,🤔,🤐,🤨,😐,😑,😶,😏,😒,🙄,😬,🤥,😌,😔,😪,🤤,😴,😷,🤒,🤕,🤢,🤮,🤧,🥵,🥶,🥴,😵,🤯,🤠,🥳,😎,🤓,🧐,😕,😟,🙁,😮,😯,😲,😳,🥺,😦,😧,😨,😰,😥,😢,😭,😱,😖,😣,😞,😓,😩,😫,🥱,😤,😡,😠,🤬,😈,👿".split(',')

@Composable
fun ChatEmojiPicker(onEmoji: (String) -> Unit, modifier: Modifier = Modifier) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(8),
        modifier = modifier
            .background(Color(0xFFF9F9F9)),
        contentPadding = PaddingValues(vertical = 20.dp),
    ) {
        // Each emoji string is its own key, so each one must appear only once in the list.
        items(emojis, key = { it }, contentType = { "emoji" }) { emoji ->
            Box(
                modifier = Modifier
                    .size(47.dp)
                    .clickable { onEmoji(emoji) },
                contentAlignment = Alignment.Center,
            ) {
                // maxLines = 1 keeps each glyph on a single line inside its 47 dp cell.
                Text(text = emoji, fontSize = 25.sp, lineHeight = 30.sp, maxLines = 1)
            }
        }
    }
}
