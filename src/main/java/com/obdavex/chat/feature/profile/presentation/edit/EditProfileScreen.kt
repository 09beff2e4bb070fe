/*
 * Renders the profile editing hub from one EditProfileUiState and keeps no state of its own: every
 * tap goes out through a callback, and the caller must feed the new state back in. The scaffold
 * body shows the profile list, a retry button or a spinner, and a second spinner can overlay any
 * of them. After the scaffold, two dialogs are composed from the same state. The first is a photo
 * menu, present while photoMenuIndex is set. The second is an option editor, present while
 * selectedDetailType is set. The editor picks Child by list index and every other type by option
 * string.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.profile.model.EditProfileDetailType
import com.obdavex.chat.feature.profile.presentation.edit.education.EducationRow

/**
 * The edit-profile hub: the nine photo slots, the profile's facts (each opens its form) and the
 * option sheet for child, hobbies, religion and language. The route passes the form openers in the
 * nav host's order: basic, introduction, work, education, assets, family, want-to-talk.
 */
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
    // The scaffold holds only the page; both dialogs are composed after it, so they show over it
    // and can both be present at once.
    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.edit_profile), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = snackbarHostState) },
        containerColor = backgroundColor,
    ) { padding ->
        val profile = state.profile
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The branches are checked in order, so a loaded profile stays on screen even when
            // initialError is also set.
            when {
                profile != null -> LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(16.dp)) {
                            // Each slot is either a photo or null. The index passed to
                            // onSelectSlot is the slot's position in that list, which the photo
                            // menu later reads back as photoMenuIndex.
                            itemsIndexed(buildPhotoSlots(profile.photos)) { index, photo ->
                                Box(Modifier.size(96.dp).clip(RoundedCornerShape(8.dp)).background(Color.White).clickable { onSelectSlot(index) }, Alignment.Center) {
                                    // An empty slot shows a plus sign; a filled one loads its url,
                                    // with the pictureId as the image's content description.
                                    if (photo == null) Text("+") else AsyncImage(photo.url, photo.pictureId, Modifier.fillMaxSize())
                                }
                            }
                        }
                    }
                    item {
                        // Tapping the name line calls the same onNavigateNext as the basic row
                        // below it. When that callback is null, the tap does nothing.
                        Text(
                            profile.nameAndAge,
                            Modifier.clickable { onNavigateNext?.invoke() }.padding(horizontal = 16.dp).padding(bottom = 12.dp),
                            color = titleColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // Each triple is label resource, shown value and an optional click handler. It
                    // is rebuilt on every pass of the list builder, so it always reflects the
                    // current profile.
                    val facts = listOf(
                        Triple(R.string.edit_profile_basic_title, profile.basicSummary, onNavigateNext),
                        Triple(R.string.edit_introduction_title, profile.introduction, onNavigateBack),
                        Triple(R.string.edit_work_title, profile.workSummary, onOpenSettings),
                        Triple(R.string.edit_education_title, profile.educationSummary, onOpenPrivacy),
                        Triple(R.string.edit_profile_assets_title, profile.assetsSummary, onOpenHelp),
                        Triple(R.string.mine_edit_section_family_title, profile.familyBackground, onOpenTerms),
                        Triple(R.string.wantToTalkTitle, profile.wantToTalk, onOpenAbout),
                    )
                    item {
                        Column(
                            Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(8.dp))
                                .background(Color.White).padding(vertical = 6.dp),
                        ) {
                            // A null handler still gives a tappable row; the tap just calls
                            // nothing because of ?.invoke.
                            facts.forEach { (label, value, onClick) -> EducationRow(stringResource(label), value) { onClick?.invoke() } }
                            // The four option-backed rows open the in-screen editor dialog with
                            // their detail type, instead of calling a navigation callback.
                            EducationRow(stringResource(R.string.edit_profile_child_title), profile.childText) { onOpenEditor(EditProfileDetailType.Child) }
                            // joinToString uses its default comma-and-space separator, and an
                            // empty list shows an empty value.
                            EducationRow(stringResource(R.string.profile_hobbies_title), profile.hobbies.joinToString()) { onOpenEditor(EditProfileDetailType.Hobby) }
                            EducationRow(stringResource(R.string.edit_profile_religion_title), profile.religions.joinToString()) { onOpenEditor(EditProfileDetailType.Religion) }
                            EducationRow(stringResource(R.string.language), profile.languages.joinToString()) { onOpenEditor(EditProfileDetailType.Language) }
                        }
                    }
                }
                // Retry is offered only when there is no profile yet; with neither profile nor
                // error, the else branch shows a spinner instead.
                state.initialError != null -> TextButton(onClick = onRetry, modifier = Modifier.align(Alignment.Center)) { Text(stringResource(R.string.retry)) }
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
            // This spinner is drawn on top of whatever the when chose, so the content stays
            // visible beneath it during saves and photo changes.
            if (state.isInitialLoading || state.isSaving || state.isPhotoMutationRunning) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
    // The index is read into a local so the lambdas below capture a non-null value.
    val menuIndex = state.photoMenuIndex
    if (menuIndex != null) {
        AlertDialog(
            onDismissRequest = onDismissPhotoMenu,
            confirmButton = {},
            text = {
                Column {
                    TextButton(onClick = onCameraPermission) { Text(stringResource(R.string.photo_action_camera)) }
                    // The flag sent is whether the menu belongs to the first slot: slot 0 sends
                    // true, slot 3 sends false.
                    TextButton(onClick = { onPickPhoto(menuIndex == 0) }) { Text(stringResource(R.string.photo_action_album)) }
                    // Delete appears only if the chosen slot holds a photo. A missing profile, or
                    // an index past the slot list (getOrNull returns null), hides it as well.
                    if (state.profile?.photos?.let { buildPhotoSlots(it).getOrNull(menuIndex) } != null) {
                        TextButton(onClick = onDeletePhoto) { Text(stringResource(R.string.photo_action_delete)) }
                    }
                }
            },
        )
    }
    // Without a selected detail type the function ends here, so the editor dialog is not composed
    // at all.
    val type = state.selectedDetailType ?: return
    // In custom-hobby mode, Save and Cancel switch to the hobby callbacks, so Cancel returns to
    // the option list instead of closing the dialog. Save is disabled while isSaving is true.
    AlertDialog(
        onDismissRequest = onDismissEditor,
        confirmButton = {
            TextButton(onClick = if (state.customHobby) onSaveHobby else onSaveEditor, enabled = !state.isSaving) { Text(stringResource(R.string.save)) }
        },
        dismissButton = {
            TextButton(onClick = if (state.customHobby) onHideCustomHobbyEditor else onDismissEditor) { Text(stringResource(R.string.cancel)) }
        },
        text = {
            val childOptions = stringArrayResource(R.array.edit_profile_child_options).toList()
            when {
                // The custom hobby field is checked before the loading and failure flags, so it
                // shows even while options are loading or have failed.
                state.customHobby -> TextField(state.customHobbyInput, onCustomHobbyInputChange)
                state.isLoadingOptions -> CircularProgressIndicator()
                state.isOptionsLoadFailed -> TextButton(onClick = onRetryOptions) { Text(stringResource(R.string.retry)) }
                else -> LazyColumn {
                    if (type == EditProfileDetailType.Hobby) {
                        // The search field and the add button come only for Hobby, and they sit
                        // above the option list inside the same LazyColumn.
                        item { TextField(state.hobbySearchQuery, onSearchQueryChange) }
                        item { TextButton(onClick = onShowCustomHobbyEditor) { Text("+" + stringResource(R.string.add)) } }
                    }
                    val shown = when (type) {
                        // Matching is a case-insensitive substring test: the query "sw" keeps
                        // "Swimming", and an empty query keeps every option.
                        EditProfileDetailType.Hobby -> state.options.filter { it.contains(state.hobbySearchQuery, true) }
                        // Child ignores the loaded options and lists the fixed string array from
                        // resources.
                        EditProfileDetailType.Child -> childOptions
                        else -> state.options
                    }
                    // The index here is the position in the shown list, which is what
                    // draftChildIndex is compared against for Child.
                    itemsIndexed(shown) { index, option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            if (type == EditProfileDetailType.Child) {
                                // Child is single choice: only the row whose index equals
                                // draftChildIndex is checked.
                                Checkbox(state.draftChildIndex == index, { onSelectChild(index) })
                            } else {
                                // Other types are checked by string membership in stagedOptions,
                                // so two equal option strings share one checked state.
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

/**
 * The page background, private to this file.
 */
private val backgroundColor = Color(0xFFF4F4F4)
/**
 * The colour of the name-and-age line.
 */
private val titleColor = Color(0xFF111111)
