/*
 * Fills every edit-profile form for one signed-in account, then reopens the profile in the hub
 * view model and checks that each saved value comes back. Each view model gets a fresh repository
 * from app.editRepository(), but all of them share the signed-in session and the same server data.
 * That makes the order matter: the hub's checks depend on the six saves before it. Each call that
 * starts server work is followed by awaitUntil on a loading, draft or saving flag, because the
 * view models update their state asynchronously, and reading state or the first event earlier
 * would race the request.
 */
package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModel
import com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicViewModel
import com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationEvent
import com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModel
import com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilySaveResult
import com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel
import com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionSaveResult
import com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel
import com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkSaveResult
import com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileSaveResult
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel
import com.obdavex.chat.feature.profile.presentation.edit.work.WorkTextEditor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each edit-profile form saves on the server and shows on the profile and in its summary; short text is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditProfileJobTest {
    @Test
    fun formsSaveAndShowOnTheProfile() = runBlocking {
        // ProfileTestApp builds the repositories over the test network and holds the session; it
        // is closed only after the last photo upload settles.
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        // signIn is awaited inside runBlocking before any view model exists, so every repository
        // created below acts as this account.
        app.signIn("edit-profile@example.com")
        val config = AppConfigRepository()

        // The view model loads its draft on construction; waiting for a non-null draft first keeps
        // the load from overwriting the height and name set next.
        val basic = EditProfileBasicViewModel(app.editRepository(), config)
        awaitUntil { basic.uiState.value.draft != null }
        basic.selectHeight(181)
        // The spaces around the name are deliberate: the check after saving expects the draft's
        // nickname trimmed to "Ann Lee".
        basic.updateNameInput("  Ann Lee ")
        basic.save()
        awaitUntil { !basic.uiState.value.isSaving }
        assertEquals("Ann Lee", basic.uiState.value.draft!!.nickname)

        val intro = EditProfileIntroductionViewModel(app.editRepository())
        awaitUntil { !intro.uiState.value.isLoading }
        // "too short" is refused locally: showTooShortError is asserted right after save() with no
        // wait, so the check happens before any request.
        intro.setText("too short")
        intro.save()
        assertTrue(intro.uiState.value.showTooShortError)
        intro.setText("I like long walks by the river, and good books.")
        intro.save()
        awaitUntil { !intro.uiState.value.isSaving }
        // first() suspends until the view model emits its save result, which has to be Saved for
        // the longer text.
        assertEquals(EditProfileIntroductionSaveResult.Saved, intro.eventFlow.first())

        val work = EditProfileWorkViewModel(app.editRepository())
        awaitUntil { work.uiState.value.draft != null }
        work.beginEditing(WorkTextEditor.Company)
        // Blank input is refused the same way, by setting showEmptyTextError synchronously inside
        // submitEditorText.
        work.setInputText("   ")
        work.submitEditorText()
        assertTrue(work.uiState.value.showEmptyTextError)
        work.setInputText("River Works")
        work.submitEditorText()
        awaitUntil { !work.uiState.value.isSaving }
        // The occupation editor opens only after the company save has finished, so the two submits
        // do not overlap.
        work.beginEditing(WorkTextEditor.Occupation)
        work.setInputText("Engineer")
        work.submitEditorText()
        // Besides the save finishing, the editor has to close (editor == null), which happens once
        // the submit succeeds.
        awaitUntil { !work.uiState.value.isSaving && work.uiState.value.editor == null }
        // Income options load on demand. The second option is chosen by its index field, and that
        // index is what the profile later stores as incomeRange.
        work.ensureIncomeOptions()
        awaitUntil { work.uiState.value.incomeOptions.isNotEmpty() }
        work.selectIncomeOption(work.uiState.value.incomeOptions[1].index)
        work.saveDraft()
        awaitUntil { !work.uiState.value.isSaving }
        assertEquals(EditProfileSaveResult.Saved, work.events.first())

        val education = EditProfileEducationViewModel(app.editRepository())
        awaitUntil { education.uiState.value.draft != null }
        education.showAddForm()
        education.setSchool(" Hill College ")
        education.submitEntry()
        awaitUntil { !education.uiState.value.isSaving }
        // The hub later reads this value back as educationData.education, so 3 must survive the
        // silent save unchanged.
        education.setEndYear(3)
        education.saveSilently()
        awaitUntil { !education.uiState.value.isSaving }
        assertEquals(EditProfileEducationEvent.Saved, education.events.first())

        val family = EditProfileFamilyViewModel(app.editRepository())
        // The family view model exposes state rather than uiState, but follows the same load,
        // refuse and save sequence as the introduction.
        awaitUntil { !family.state.value.isLoading }
        family.setText("two sisters")
        family.save()
        assertTrue(family.state.value.showTooShortError)
        family.setText("Two sisters and a brother, all living nearby.")
        family.save()
        awaitUntil { !family.state.value.isSaving }
        // A save is accepted only after "two sisters" is refused as too short and the longer text
        // replaces it.
        assertEquals(EditProfileFamilySaveResult.EditProfileFamilySaved, family.eventFlow.first())

        val talk = EditProfileWantToTalkViewModel(app.editRepository())
        awaitUntil { !talk.uiState.value.isLoading }
        talk.updateText("Travel plans and favourite dishes from home.")
        talk.save()
        awaitUntil { !talk.uiState.value.isSaving }
        assertEquals(EditProfileWantToTalkSaveResult.EditProfileWantToTalkSaved, talk.events.first())

        // The hub reloads the profile: every saved value shows, a photo uploads.
        val hub = EditProfileViewModel(app.editRepository(), config)
        // The hub loads the profile fresh from the server, so the assertions below reflect stored
        // data rather than any form's local state.
        awaitUntil { hub.uiState.value.profile != null }
        // Slot 1 is a plain photo slot: the upload must not be marked as the avatar, as the check
        // further down confirms.
        hub.openPhotoMenu(1)
        hub.selectPhotoPickerIndex()
        hub.uploadSelectedPhotos(listOf(app.photo("profile-1")))
        // Both conditions are needed: the photo must be listed and the mutation flag cleared
        // before the profile snapshot is taken.
        awaitUntil { hub.uiState.value.profile!!.photos.isNotEmpty() && !hub.uiState.value.isPhotoMutationRunning }
        val profile = hub.uiState.value.profile!!
        assertTrue(profile.nameAndAge.startsWith("Ann Lee"))
        assertEquals(181, profile.basicData.height)
        assertEquals("I like long walks by the river, and good books.", profile.introduction)
        assertEquals("River Works", profile.workData.company)
        assertEquals("Engineer", profile.workData.occupation)
        // The chosen income option shows up in two places: its index as workData.incomeRange and
        // its label as basicData.income.
        assertEquals(work.uiState.value.incomeOptions[1].index, profile.workData.incomeRange)
        assertEquals(work.uiState.value.incomeOptions[1].label, profile.basicData.income)
        assertEquals("Hill College", profile.educationData.school)
        assertEquals(3, profile.educationData.education)
        assertEquals("Two sisters and a brother, all living nearby.", profile.familyBackground)
        assertEquals("Travel plans and favourite dishes from home.", profile.wantToTalk)
        assertEquals(1, profile.photos.size)
        assertFalse(profile.photos.single().isAvatar)

        // A picture picked for the avatar slot uploads and becomes the avatar.
        hub.openPhotoMenu(0)
        hub.selectPhotoPickerIndex()
        hub.uploadSelectedPhotos(listOf(app.photo("avatar-1")))
        // Slot 0 is the avatar slot; the wait ends when the first listed photo is flagged isAvatar
        // and no mutation is running.
        awaitUntil { hub.uiState.value.profile!!.photos.firstOrNull()?.isAvatar == true && !hub.uiState.value.isPhotoMutationRunning }
        app.close()
    }
}
