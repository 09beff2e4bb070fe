/*
 * Builds a ReportViewModel over ReportRepository with the test backend's API, executor and image
 * uploader, then submits a report against another account. One-off outcomes arrive on the events
 * flow. An Unconfined collector appends them to a list, and each check waits for the list to fill
 * and then removes what it read. The order proves that a missing photo is reported even when there
 * is text, that blank text is refused once a photo is uploaded, and that a complete report is
 * sent.
 */
package com.obdavex.chat.feature.report

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.feature.report.data.ReportRepository
import com.obdavex.chat.feature.report.model.ReportTarget
import com.obdavex.chat.feature.report.presentation.ReportUiState2
import com.obdavex.chat.feature.report.presentation.ReportViewModel
import com.obdavex.chat.feature.settings.TestBackend
import com.obdavex.chat.core.network.awaitUntil
import app.report.ReportApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A user is reported with a reason, text and an uploaded photo; an empty reason is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = TestBackend(context)

    @After
    fun close() = backend.close()

    @Test
    fun reportWithPhotoIsSentAndAnEmptyReasonIsRefused() {
        // signIn returns the new account's id. The reported account is created first, then the
        // reporter's session becomes the active one.
        val reported = backend.signIn("reported@example.com")
        backend.signIn("reporter@example.com")
        val viewModel = ReportViewModel(ReportRepository(backend.retrofit.create(ReportApi::class.java), backend.executor, backend.network.imageUploader))
        val events = mutableListOf<ReportUiState2>()
        // The Unconfined dispatcher delivers each event to the list at once, on the thread that
        // emits it.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }
        viewModel.initialize(userId = reported, target = ReportTarget.User, relationId = "")

        // The code asks for a photo before anything else.
        viewModel.setDescription("Asks for money")
        viewModel.submit()
        awaitUntil { events.isNotEmpty() }
        // Removing the read event empties the list, so the next wait only ends on a new event.
        assertEquals(ReportUiState2.MissingPhoto, events.removeAt(0))

        viewModel.addPhotos(listOf(backend.network.photo("evidence")))
        // Each added photo uploads on its own. The wait ends when none is still uploading, and the
        // uploaded photo must then have a file id.
        awaitUntil { viewModel.uiState.value.photos.none { it.isUploading } }
        assertTrue(viewModel.uiState.value.photos.single().fileId.isNotBlank())

        // Text of spaces only counts as missing detail.
        viewModel.setDescription("   ")
        viewModel.submit()
        awaitUntil { events.isNotEmpty() }
        assertEquals(ReportUiState2.MissingDetail, events.removeAt(0))

        viewModel.setDescription("Asks for money")
        viewModel.submit()
        awaitUntil { events.isNotEmpty() }
        // Comparing the whole list shows exactly one event: Submitted.
        assertEquals(listOf(ReportUiState2.Submitted), events)
    }
}
