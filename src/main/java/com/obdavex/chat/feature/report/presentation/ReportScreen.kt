/*
 * Renders a stateless report form: a photo grid with a count out of 8, a multi-line text field and
 * a submit button, plus an optional photo-source menu. ReportScreen only reads ReportUiState and
 * forwards each user action through its callbacks, so the caller owns the state and the
 * showSourceMenu flag. Photos flow from state.photos into ReportPhotoGrid, which lays them out as
 * ReportPhotoCell items followed by an AddPhotoCell. Removal callbacks carry the photo's source
 * string rather than an index. Whenever the caller passes showSourceMenu as true,
 * ReportPhotoSourceMenu is composed after the Scaffold as a full-size scrim with a bottom panel.
 */
package com.obdavex.chat.feature.report.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import reportphoto.ReportPhoto

/**
 * Shared by the Scaffold container, the scrolling column, the add-photo cell and the divider strip
 * in the source menu.
 */
val ScreenBackgroundColor = Color(0xFFF4F4F4)
/**
 * Used both as the text field cursor and as the fill brush of the submit button.
 */
val CursorColor = Color(0xFFFF7C29)

/**
 * Keeps no state of its own, so every change has to come back through a callback and a new state.
 */
@Composable
fun ReportScreen(
    state: ReportUiState,
    snackbarHostState: SnackbarHostState,
    showSourceMenu: Boolean,
    onBack: () -> Unit,
    onContentChange: (String) -> Unit,
    onAddPhoto: () -> Unit,
    onDismissSourceMenu: () -> Unit,
    onChooseGallery: () -> Unit,
    onTakePhoto: () -> Unit,
    onRemovePhoto: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // innerPadding is applied before verticalScroll, so the scrolling region starts below the top
    // bar; the 16/15 dp padding comes after the scroll and so scrolls with the content.
    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.report_title), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        containerColor = ScreenBackgroundColor,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(ScreenBackgroundColor)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 6.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.report_photos_label),
                        color = Color(0xFF333333),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The 8 is literal text. Whether the add cell appears depends on
                    // state.remainingPhotoSlots, which this screen does not tie to this number.
                    Text(text = "${state.photos.size}/8", color = Color(0xFF999999), fontSize = 14.sp)
                }

                // The add cell disappears as soon as no slots remain, so a full grid shows only
                // photos.
                ReportPhotoGrid(
                    photos = state.photos,
                    showAddPhoto = state.remainingPhotoSlots > 0,
                    onAddPhoto = onAddPhoto,
                    onRemovePhoto = onRemovePhoto,
                )

                Text(
                    text = stringResource(R.string.report_content_label),
                    modifier = Modifier.padding(top = 3.dp, bottom = 9.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                )
                // The field shows state.content, so typed text appears only after the caller
                // updates state through onContentChange.
                BasicTextField(
                    value = state.content,
                    onValueChange = onContentChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color(0xFFEEEEEE))
                        .padding(10.dp),
                    textStyle = TextStyle(color = Color(0xFF333333), fontSize = 15.sp, lineHeight = 20.sp),
                    cursorBrush = SolidColor(CursorColor),
                )

                // Disabled while a submission is in progress, which stops repeated taps from
                // calling onSubmit again.
                AppButton(
                    onClick = onSubmit,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 25.dp, bottom = 19.dp)
                        .width(300.dp)
                        .height(48.dp),
                    enabled = !state.isSubmitting,
                    brush = SolidColor(CursorColor),
                    shape = RoundedCornerShape(26.dp),
                ) {
                    // The spinner replaces the label for the whole submission, and the button size
                    // stays fixed at 300 by 48 dp.
                    if (state.isSubmitting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(stringResource(R.string.submit), fontSize = 16.sp)
                    }
                }
            }
        }
    }

    // The menu is emitted after the Scaffold, so in a parent that stacks its children it draws
    // over the whole screen, top bar included.
    if (showSourceMenu) {
        ReportPhotoSourceMenu(
            onDismiss = onDismissSourceMenu,
            onChooseGallery = onChooseGallery,
            onTakePhoto = onTakePhoto,
        )
    }
}

/**
 * Fills rows of three from the front, with the add cell directly after the last photo.
 */
@Composable
fun ReportPhotoGrid(
    photos: List<ReportPhoto>,
    showAddPhoto: Boolean,
    onAddPhoto: () -> Unit,
    onRemovePhoto: (String) -> Unit,
) {
    // Example: with 4 photos and the add cell there are 5 cells, giving (5 + 2) / 3 = 2 rows. Row
    // 1 then holds the photo at index 3, the add cell at index 4 and a spacer at index 5. With no
    // photos and no add cell there are 0 cells, so nothing is drawn.
    val cells = photos.size + if (showAddPhoto) 1 else 0
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Three cells per row, rounded up
        repeat((cells + 2) / 3) { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                repeat(3) { column ->
                    val index = row * 3 + column
                    when {
                        index < photos.size -> ReportPhotoCell(
                            photo = photos[index],
                            onRemove = onRemovePhoto,
                        )

                        // This branch matches only the single index right after the photos, so at
                        // most one add cell appears.
                        index == photos.size && showAddPhoto -> AddPhotoCell(onClick = onAddPhoto)
                        else -> Spacer(Modifier.size(76.dp))
                    }
                }
            }
        }
    }
}

/**
 * A fixed 76 dp square, the same size as AddPhotoCell and the spacers, so the grid columns line
 * up.
 */
@Composable
fun ReportPhotoCell(photo: ReportPhoto, onRemove: (String) -> Unit) {
    Box(modifier = Modifier.size(76.dp)) {
        // Crop fills the square at any aspect ratio, and clip rounds the corners of the image.
        AsyncImage(
            model = photo.source,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
        // Dims the thumbnail and shows a spinner while the photo's isUploading flag is set.
        if (photo.isUploading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            }
        }
        // Drawn after the upload overlay so the remove button stays on top and usable while a
        // photo is still uploading. It passes the photo's source, by which the view model keys
        // removal.
        Text(
            text = "×",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(2.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black.copy(alpha = 0.65f))
                .clickable { onRemove(photo.source) }
                .padding(horizontal = 4.dp),
            color = Color.White,
            fontSize = 17.sp,
        )
    }
}

/**
 * Clip comes before background and clickable, so both the fill and the click area follow the
 * rounded corners.
 */
@Composable
fun AddPhotoCell(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(76.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(ScreenBackgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "+",
            color = Color(0xFFD8D8D8),
            fontSize = 40.sp,
        )
    }
}

/**
 * Everything here is in composition only while showSourceMenu is true.
 */
@Composable
fun ReportPhotoSourceMenu(
    onDismiss: () -> Unit,
    onChooseGallery: () -> Unit,
    onTakePhoto: () -> Unit,
) {
    // Active only while the menu is composed, so system back closes the menu instead of leaving
    // the screen.
    BackHandler(onBack = onDismiss)
    // The scrim fills the screen, and a tap anywhere outside the panel calls onDismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(onClick = onDismiss),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.White)
                // Swallows taps so they don't reach the dismissing scrim
                .clickable(onClick = {})
                .navigationBarsPadding(),
        ) {
            // The gallery and camera rows call only their own callback and do not dismiss the
            // menu, so closing it after a choice is up to the caller.
            PhotoSourceRow(text = stringResource(R.string.choose_from_gallery), onClick = onChooseGallery)
            PhotoSourceRow(text = stringResource(R.string.take_photo), onClick = onTakePhoto)
            // A plain 8 dp strip in the screen background colour that separates Cancel from the
            // two choices.
            Box(Modifier.fillMaxWidth().height(8.dp).background(ScreenBackgroundColor))
            // Cancel calls the same onDismiss as the scrim and the back button.
            PhotoSourceRow(text = stringResource(R.string.cancel), onClick = onDismiss)
        }
    }
}

/**
 * A full-width 56 dp row whose whole area is clickable, not just the text.
 */
@Composable
fun PhotoSourceRow(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color(0xFF333333),
            fontSize = 16.sp,
        )
    }
}
