package com.obdavex.chat.feature.profile.presentation.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.obdavex.chat.feature.profile.model.EditProfileDetailType

/**
 * The edit-profile hub: the nine photo slots, the profile's facts (each opens its form) and the
 * option sheet for child, hobbies, religion and language. The route passes the form openers in the
 * nav host's order: basic, introduction, work, education, assets, family, want-to-talk.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EditProfileContent(
    state: EditProfileUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onSelectSlot: (Int) -> Unit,
    onDismissPhotoMenu: () -> Unit,
    onCameraPermission: () -> Unit,
    onPickPhoto: (Boolean) -> Unit,
    onDeletePhoto: () -> Unit,
    onNavigateNext: (() -> Unit)?,
    onNavigateBack: (() -> Unit)?,
    onOpenSettings: (() -> Unit)?,
    onOpenPrivacy: (() -> Unit)?,
    onOpenHelp: (() -> Unit)?,
    onOpenTerms: (() -> Unit)?,
    onOpenAbout: (() -> Unit)?,
    onOpenEditor: (EditProfileDetailType) -> Unit,
    onDismissEditor: () -> Unit,
    onRetryOptions: () -> Unit,
    onSelectChild: (Int) -> Unit,
    onToggleOption: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSaveEditor: () -> Unit,
    onShowCustomHobbyEditor: () -> Unit,
    onHideCustomHobbyEditor: () -> Unit,
    onCustomHobbyInputChange: (String) -> Unit,
    onSaveHobby: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit profile") },
                navigationIcon = { TextButton(onClick = onBack) { Text("Back") } },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        val profile = state.profile
        Box(Modifier.fillMaxSize().padding(padding)) {
            when {
                profile != null -> LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(16.dp)) {
                            itemsIndexed(buildPhotoSlots(profile.photos)) { index, photo ->
                                Box(Modifier.size(96.dp).clickable { onSelectSlot(index) }, Alignment.Center) {
                                    if (photo == null) Text("+") else AsyncImage(photo.url, photo.pictureId, Modifier.fillMaxSize())
                                }
                            }
                        }
                    }
                    val facts = listOf(
                        profile.nameAndAge to onNavigateNext, profile.basicSummary to onNavigateNext,
                        profile.introduction to onNavigateBack, profile.workSummary to onOpenSettings,
                        profile.educationSummary to onOpenPrivacy, profile.assetsSummary to onOpenHelp,
                        profile.familyBackground to onOpenTerms, profile.wantToTalk to onOpenAbout,
                    )
                    items(facts) { (text, onClick) -> FactRow(text) { onClick?.invoke() } }
                    item { FactRow(profile.childText) { onOpenEditor(EditProfileDetailType.Child) } }
                    item { FactRow(profile.hobbies.joinToString()) { onOpenEditor(EditProfileDetailType.Hobby) } }
                    item { FactRow(profile.religions.joinToString()) { onOpenEditor(EditProfileDetailType.Religion) } }
                    item { FactRow(profile.languages.joinToString()) { onOpenEditor(EditProfileDetailType.Language) } }
                }
                state.initialError != null -> TextButton(onClick = onRetry, modifier = Modifier.align(Alignment.Center)) { Text("Retry") }
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
            if (state.isInitialLoading || state.isSaving || state.isPhotoMutationRunning) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
    val menuIndex = state.photoMenuIndex
    if (menuIndex != null) {
        AlertDialog(
            onDismissRequest = onDismissPhotoMenu,
            confirmButton = {},
            text = {
                Column {
                    TextButton(onClick = onCameraPermission) { Text("Camera") }
                    TextButton(onClick = { onPickPhoto(menuIndex == 0) }) { Text("Gallery") }
                    if (state.profile?.photos?.let { buildPhotoSlots(it).getOrNull(menuIndex) } != null) {
                        TextButton(onClick = onDeletePhoto) { Text("Delete") }
                    }
                }
            },
        )
    }
    val type = state.selectedDetailType ?: return
    AlertDialog(
        onDismissRequest = onDismissEditor,
        confirmButton = {
            TextButton(onClick = if (state.customHobby) onSaveHobby else onSaveEditor, enabled = !state.isSaving) { Text("Save") }
        },
        dismissButton = {
            TextButton(onClick = if (state.customHobby) onHideCustomHobbyEditor else onDismissEditor) { Text("Cancel") }
        },
        text = {
            when {
                state.customHobby -> TextField(state.customHobbyInput, onCustomHobbyInputChange)
                state.isLoadingOptions -> CircularProgressIndicator()
                state.isOptionsLoadFailed -> TextButton(onClick = onRetryOptions) { Text("Retry") }
                else -> LazyColumn {
                    if (type == EditProfileDetailType.Hobby) {
                        item { TextField(state.hobbySearchQuery, onSearchQueryChange) }
                        item { TextButton(onClick = onShowCustomHobbyEditor) { Text("+") } }
                    }
                    val shown = if (type == EditProfileDetailType.Hobby) state.options.filter { it.contains(state.hobbySearchQuery, true) } else state.options
                    itemsIndexed(shown) { index, option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            if (type == EditProfileDetailType.Child) {
                                Checkbox(state.draftChildIndex == index, { onSelectChild(index) })
                            } else {
                                Checkbox(option in state.stagedOptions, { onToggleOption(option) })
                            }
                            Text(option)
                        }
                    }
                }
            }
        },
    )
}

@Composable
private fun FactRow(text: String, onClick: () -> Unit) {
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
}
