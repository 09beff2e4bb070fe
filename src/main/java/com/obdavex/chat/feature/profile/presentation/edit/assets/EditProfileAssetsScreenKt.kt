/*
 * Renders a screen for viewing and deleting a profile's house and car assets and for opening the
 * flows that add them. EditProfileAssetsScreen reads an EditProfileAssetsUiState and reports each
 * user action through callbacks, so the caller owns loading, the add sheet and the pending delete.
 * The screen's only local state is the list of pictures for the full-screen preview. One Box
 * stacks the Scaffold content (spinner, error status or asset list), then the add sheet, the
 * delete overlay, the image preview and the snackbar host, so later layers draw over earlier ones.
 * Deleting takes two steps: a card's delete link calls onRequestDelete, and the confirm overlay
 * appears only once the caller sets state.pendingDelete.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.media.stripSuffixTag
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.ImagePreview
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import app.profile.ProfileAssetItem
import app.profile.ProfileAssets
import profileoverlay.EditProfileModalOverlay

/**
 * Apart from the preview list, every visible change comes from a new state passed in, so a
 * callback such as onShowAddSheet shows nothing until the caller updates the state.
 */
@Composable
fun EditProfileAssetsScreen(
    state: EditProfileAssetsUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onShowAddSheet: () -> Unit,
    onHideAddSheet: () -> Unit,
    onOpenAddHouse: () -> Unit,
    onOpenAddCar: () -> Unit,
    onRequestDelete: (ProfileAssetType, ProfileAssetItem) -> Unit,
    onCancelDelete: () -> Unit,
    onConfirmDelete: () -> Unit,
) {
    // Pictures shown in the full-screen preview; null hides the preview.
    var mui by remember {
        // Plain remember keeps the list across recompositions but not across configuration
        // changes, so an open preview closes on rotation.
        mutableStateOf<List<String>?>(null)
    }
    // The Box exists so that the overlays, preview and snackbar below can sit on top of the whole
    // Scaffold, top bar included, instead of inside its padded content.
    Box(
        Modifier.fillMaxSize()
    ) {
        Scaffold(
            topBar = {
                AppTopBar(
                    title = stringResource(R.string.edit_profile),
                    onBackClick = onBack,
                ) {
                    // The button passed as trailing content of the top bar only calls
                    // onShowAddSheet; the sheet itself appears when state.showAddSheet comes back
                    // true.
                    AppButton(
                        onClick = onShowAddSheet,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .width(72.dp)
                            .height(30.dp),
                        brush = GradientBrush,
                        shape = RoundedCornerShape(18.dp),
                    ) {
                        Text(stringResource(R.string.add))
                    }
                }
            },
            containerColor = ScaffoldColor,
        ) { padding ->
            when {
                // The order of these branches matters. While isInitialLoading is set, the spinner
                // replaces everything, even if assets from an earlier load exist. Only a finished
                // load with no assets shows the error and retry view.
                state.isInitialLoading ->
                    Box(
                        Modifier.fillMaxSize().padding(padding),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(28.dp),
                            color = AccentColor,
                            strokeWidth = 2.5.dp,
                        )
                    }
                // A finished load with no assets shows the status view with loadError; if
                // loadError is also null, AssetStatus falls through to its unknown-error text.
                state.assets == null ->
                    AssetStatus(
                        state.loadError,
                        onRetry,
                        Modifier.fillMaxSize().padding(padding),
                    )
                else ->
                    AssetList(
                        assets = state.assets,
                        isRefreshing = state.isRefreshing,
                        onTagsChanged = {
                            mui = it
                        },
                        onAction = onRequestDelete,
                        modifier = Modifier.padding(padding),
                    )
            }
        }
        // The sheet is drawn after the Scaffold, so it covers the list. If the state sets both
        // showAddSheet and pendingDelete, the delete overlay is drawn on top of the sheet.
        if (state.showAddSheet)
            AddAssetSheet(
                onDismiss = onHideAddSheet,
                onAddHouse = onOpenAddHouse,
                onAddCar = onOpenAddCar
            )
        
        // Only the presence of pendingDelete is checked here; the item itself is not passed to the
        // overlay, so onConfirmDelete must resolve which asset to delete from the caller's own
        // state.
        if (state.pendingDelete != null)
            AssetDeleteOverlay(
                isDeleting = state.isDeleting,
                onCancel = onCancelDelete,
                onConfirm = onConfirmDelete
            )
        // The preview is drawn above both overlays. Each path goes through stripSuffixTag before
        // display, while the cards load the raw picture strings.
        mui?.let {
            ImagePreview(
                images = it.map { path -> stripSuffixTag(path) },
                onDismiss = {
                    mui = null
                }
            )
        }

        // zIndex(10f) lifts the snackbar above every sibling in the Box, so messages stay visible
        // over the sheet, the delete overlay and the preview.
        AppSnackbarHost(
            snackbarHostState,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp,12.dp)
                .zIndex(10f)
        )
    }
}

/**
 * The Row takes a drawable id and a string id and gives each section header a fixed height of
 * 70dp.
 */
@Composable
private fun AssetSectionTitle(
    icon: Int,
    title: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
        )

        Text(
            text = stringResource(title),
            modifier = Modifier.padding(start = 6.dp),
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Lays out both sections in one LazyColumn, houses first and then cars. Each section has a title
 * item, followed either by a single placeholder item or by one card per asset.
 */
@Composable
private fun AssetList(
    assets: ProfileAssets,
    isRefreshing: Boolean,
    onTagsChanged: (List<String>) -> Unit,
    onAction: (ProfileAssetType, ProfileAssetItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 10.dp,
        ),
    ) {
        // The refresh spinner is added as the first item, so a reload keeps the existing cards
        // visible below it. This differs from isInitialLoading, which hides the list entirely.
        if (isRefreshing) {
            item(key = "refresh"){
                CircularProgressIndicator(color = AccentColor)
            }
        }
        item(key = "house-title") {
            AssetSectionTitle(
                R.drawable.house, R.string.houses
            )
        }
        // Each key joins the asset id with its index, so duplicate ids in one list still give
        // unique keys; LazyColumn rejects duplicate keys. For example, two houses with id 5 at
        // indexes 0 and 1 get "house-5-0" and "house-5-1". Because the index is part of the key,
        // removing an earlier item changes the keys of every item after it.
        if (assets.houses.isEmpty()) {
            item(key = "house-empty") {
                EmptyAsset()
            }
        } else items(
            assets.houses.size,
            key = { index -> "house-${assets.houses[index].id}-$index" },
        ) { index ->
            AssetCard(
                assets.houses[index],
                ProfileAssetType.House,
                onTagsChanged,
                onAction
            )
        }

        item(key = "car-title") {
            AssetSectionTitle(
                R.drawable.car, R.string.cars
            )
        }
        // The "car-" prefix keeps car keys distinct from house keys even when a car and a house
        // share an id and an index.
        if (assets.cars.isEmpty()) {
            item(key = "car-empty") {
                EmptyAsset()
            }
        } else items(
            assets.cars.size,
            key = { index -> "car-${assets.cars[index].id}-$index" },
        ) { index ->
            AssetCard(
                assets.cars[index], ProfileAssetType.Car, onTagsChanged, onAction
            )
        }
    }
}

/**
 * A card shows the asset's name cut to one line, a wrapping grid of thumbnails and a delete link.
 * The card passes its own type and item to the delete callback, so one card composable serves both
 * sections.
 */
@Composable
private fun AssetCard(
    item: ProfileAssetItem,
    type: ProfileAssetType,
    onTagsChanged: (List<String>) -> Unit,
    onAction: (ProfileAssetType, ProfileAssetItem) -> Unit,
) {
    // The order of the modifiers matters: the bottom padding comes before the background, so the
    // 12dp gap between cards stays transparent, while the horizontal padding comes after it and
    // insets the content inside the white card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 17.dp)
    ) {
        Text(
            item.name,
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(top = 14.dp),
            color = TitleColor,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each picture becomes one 76dp cropped thumbnail. An asset with no pictures leaves
            // the FlowRow empty and takes no extra height.
            item.pictures.forEach { picture ->
                AsyncImage(
                    picture,
                    contentDescription = null,
                    modifier = Modifier
                        .size(76.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable {
                            // A tap on any thumbnail sends the asset's whole pictures list, not
                            // only the tapped picture, so the preview receives every picture of
                            // that asset.
                            onTagsChanged(item.pictures)
                        },
                    contentScale = ContentScale.Crop,
                )
            }
        }
        Box(
            Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // Because clickable comes before padding, the 8dp padding lies inside the tap area,
            // which makes the small text easier to hit.
            Text(
                stringResource(R.string.delete),
                Modifier.clickable {
                    // The link deletes nothing itself; it hands the type and item up so the caller
                    // can record the pending delete and show the confirm overlay.
                    onAction(type, item)
                }.padding(8.dp),
                color = ErrorColor,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * The confirmation dialog has a title, a message and two buttons. While isDeleting is true, the
 * dialog is frozen in place and its confirm button shows progress.
 */
@Composable
private fun AssetDeleteOverlay(
    isDeleting: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The overlay gets onCancel as its dismiss callback and !isDeleting as its second argument,
    // the same flag that disables both buttons below.
    EditProfileModalOverlay(onCancel, !isDeleting, Alignment.Center) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            shape = RoundedCornerShape(30.dp),
            color = Color.White,
        ) {
            Column(Modifier.fillMaxWidth().padding(24.dp, 26.dp)) {
                Text(
                    stringResource(R.string.delete_title),
                    color = TitleColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    stringResource(R.string.delete_message),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SubtitleColor,
                    fontSize = 15.sp,
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 28.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Cancel is disabled during a delete, so the dialog cannot be dismissed
                    // through this button while the request runs.
                    OutlinedButton(
                        onClick = onCancel,
                        modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                        enabled = !isDeleting,
                    ) {
                        Text(stringResource(R.string.cancel), color = TitleColor)
                    }

                    // Confirm is also disabled while isDeleting, so repeated taps cannot call
                    // onConfirmDelete again during the same delete.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f).heightIn(min = 44.dp),
                        enabled = !isDeleting,
                        shape = RoundedCornerShape(24.dp),
                    ) {
                        // The spinner takes the place of the label inside the button, so the
                        // button keeps its position in the row during the request.
                        if (isDeleting) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Text(stringResource(R.string.delete))
                        }
                    }
                }
            }
        }
    }
}

/**
 * A bottom sheet with a close mark and two equal tiles that start the add-house and add-car flows.
 * Unlike the delete overlay, it always passes true to the overlay.
 */
@Composable
private fun AddAssetSheet(
    onDismiss: () -> Unit,
    onAddHouse: () -> Unit,
    onAddCar: () -> Unit,
) {
    EditProfileModalOverlay(onDismiss, true, Alignment.BottomCenter) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
            color = Color.White,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 20.dp, bottom = 45.dp)
            ) {
                Box(Modifier.fillMaxWidth()) {
                    Text(
                        stringResource(R.string.add_asset),
                        Modifier.align(Alignment.Center),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The "×" text calls the same onDismiss given to the overlay, so both ways of
                    // closing lead to onHideAddSheet.
                    Text(
                        "×",
                        Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(
                                onClick = onDismiss
                            ).padding(4.dp),
                        fontSize = 28.sp,
                    )
                }
                Row(
                    Modifier.fillMaxWidth().padding(top = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    // Each tile has weight(1f), so the two tiles split the row width equally after
                    // the 18dp gap.
                    AddAssetTile(
                        icon = R.drawable.house,
                        label = R.string.add_house,
                        background = HouseColor,
                        onClick = onAddHouse,
                        modifier = Modifier.weight(1f)
                    )
                    AddAssetTile(
                        icon = R.drawable.car,
                        label = R.string.add_car,
                        background = CarColor,
                        onClick = onAddCar,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

@Composable
private fun AddAssetTile(
    icon: Int,
    label: Int,
    background: Color,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Because clickable comes after background and height, the whole 174dp tile responds to taps,
    // not only the icon and label.
    Column(
        modifier = modifier
            .height(174.dp)
            .background(background, RoundedCornerShape(23.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
        )

        Text(
            stringResource(label),
            modifier = Modifier.padding(top = 18.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The placeholder shown when a section has no assets. Its image is scaled to a width of 164dp,
 * with the height following the image's aspect ratio.
 */
@Composable
private fun EmptyAsset(){
    Box( modifier = Modifier.fillMaxWidth().padding(vertical = 25.dp), contentAlignment = Alignment.Center){
        Image(
            painter = painterResource(R.drawable.empty),
            contentDescription = null,
            modifier = Modifier.width(164.dp),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun AssetStatus(
    status: AssetUploadState?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Network, Timeout and InvalidResponse are matched as single values, while Server is
        // matched by type so that its message can be read. For example, Server with a null message
        // shows the error_server string. A null status, or any other case, shows error_unknown.
        Text(
            text = when (status) {
                AssetUploadState.Network -> stringResource(R.string.error_network)
                AssetUploadState.Timeout -> stringResource(R.string.error_timeout)
                AssetUploadState.InvalidResponse -> stringResource(R.string.error_invalid)
                is AssetUploadState.Server -> status.message ?: stringResource(R.string.error_server)
                else -> stringResource(R.string.error_unknown)
            },
            color = SubtitleColor,
        )

        // The retry button only calls onRetry; the spinner that replaces this view appears once
        // the caller sets isInitialLoading.
        OutlinedButton(onClick = onRetry) {
            Text(stringResource(R.string.retry))
        }
    }
}

/**
 * These colors are private to this file. AccentColor is shared by the loading spinners in this
 * file.
 */
private val AccentColor = Color(0xFFFF7C29)
private val ScaffoldColor = Color(0xFFF4F4F4)
private val TitleColor = Color(0xFF111111)
private val SubtitleColor = Color(0xFF999999)
private val ErrorColor = Color(0xFFEE9F1F)
private val HouseColor = Color(0xFFFFEBE8)
private val CarColor = Color(0xFFFFF1E1)
/**
 * linearGradient is given no start or end here, so it uses its defaults and runs diagonally from
 * the top-left to the bottom-right of the Add button's bounds.
 */
private val GradientBrush =
    Brush.linearGradient(
        listOf(
            Color(0xFFFF5C85),
            Color(0xFFFF8063),
        )
    )
