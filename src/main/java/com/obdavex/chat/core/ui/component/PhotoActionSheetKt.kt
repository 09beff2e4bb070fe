/*
 * Shows a modal bottom sheet of photo actions, each row drawn by PhotoSheetAction as a full-width,
 * centred, clickable label. Two flags pick the rows, and every row passes its click straight to
 * one of the caller's callbacks. The sheet does not close itself after a row is tapped. Closing is
 * left to the caller, which is told of a dismiss request through onDismiss.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.ExperimentalMaterial3Api
import com.obdavex.chat.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoActionSheet(
    showCamera: Boolean,
    showAlbum: Boolean,
    onCamera: () -> Unit,
    onAlbum: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White,
    ) {
        // When showCamera is true, the change row calls onAlbum, and onCamera is not used.
        // Otherwise the sheet offers a camera row and an album row.
        if (showCamera) {
            PhotoSheetAction(
                label = stringResource(R.string.photo_action_change),
                onClick = onAlbum,
            )
            // The delete row needs both flags to be true. For example, showCamera = true with
            // showAlbum = false shows only the change row and then cancel.
            if (showAlbum) {
                HorizontalDivider(color = Color(0xFFF0F0F0))
                PhotoSheetAction(
                    label = stringResource(R.string.photo_action_delete),
                    onClick = onDelete,
                )
            }
        } else {
            PhotoSheetAction(
                label = stringResource(R.string.photo_action_camera),
                onClick = onCamera,
            )
            HorizontalDivider(color = Color(0xFFF0F0F0))
            PhotoSheetAction(
                label = stringResource(R.string.photo_action_album),
                onClick = onAlbum,
            )
        }
        // An 8 dp tinted band separates the choices above it from the cancel row.
        Spacer(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth()
                .background(Color(0xFFF5F5F5)),
        )
        // Cancel calls onDismiss, the same callback the sheet uses for a swipe-down or a tap
        // outside.
        PhotoSheetAction(
            label = stringResource(R.string.photo_action_cancel),
            onClick = onDismiss,
        )
    }
}

/**
 * Makes the whole width of a row the tap target, and puts the 18 dp vertical padding after
 * clickable so the padding is inside the clickable area.
 */
@Composable
fun PhotoSheetAction(
    label: String,
    onClick: () -> Unit,
) {
    Text(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 18.dp),
        color = Color(0xFF262626),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
    )
}
