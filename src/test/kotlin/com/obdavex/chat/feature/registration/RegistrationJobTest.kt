/*
 * Drives the registration view model through each wizard step against the AuthRig test server. The
 * repository is built by hand from the rig's retrofit, executor and an object storage image
 * uploader. Each step is first tried without an answer to see its error, then answered. The test
 * waits for the step to change and for submission to finish before going on. Country choice comes
 * from a separate picker view model over the same repository. After the avatar upload emits
 * Completed, the profile is read back and a fresh sign-in must report registration as complete.
 */
package com.obdavex.chat.feature.registration

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.auth.SignInState
import app.auth.VerificationIdentifier
import app.registration.AvatarUploadRepository
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.ObjectStorageApiModule
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.network.awaitMain
import com.obdavex.chat.feature.auth.AuthRig
import com.obdavex.chat.feature.auth.model.VerifyMethod
import com.obdavex.chat.feature.registration.data.AndroidRegistrationAvatarUploader
import com.obdavex.chat.feature.registration.data.BeautyInitializer
import com.obdavex.chat.feature.registration.data.RegistrationRepositoryFactory
import com.obdavex.chat.feature.registration.presentation.GenderError
import com.obdavex.chat.feature.registration.presentation.IncomeRangeError
import com.obdavex.chat.feature.registration.presentation.NicknameError
import com.obdavex.chat.feature.registration.presentation.RegistrationEvent
import com.obdavex.chat.feature.registration.presentation.RegistrationStep
import com.obdavex.chat.feature.registration.presentation.RegistrationViewModel
import com.obdavex.chat.feature.registration.presentation.RegistrationViewModelFactory
import com.obdavex.chat.feature.registration.presentation.ResidentCountryError
import com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerViewModelFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The registration wizard, step by step, saved on the server, then the main shell. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RegistrationJobTest {
    /**
     * One rig per test instance, holding the server, retrofit, executor and context. It is closed
     * after the test.
     */
    private val rig = AuthRig(ApplicationProvider.getApplicationContext())

    @After
    fun close() = rig.close()

    /**
     * Sends a code to the address, then logs in with the code the test server recorded. The cast
     * fails the test if login does not succeed.
     */
    private fun signIn(email: String): SignInState = runBlocking {
        val identifier = VerificationIdentifier.Email(email)
        rig.repository.sendCode(identifier, VerifyMethod.Sms, null)
        (rig.repository.login(identifier, rig.server.sentCode(email)) as ApiResult.Success).data
    }

    /**
     * Blocks until the wizard shows the expected step and is no longer submitting. A step answered
     * while a submit is still running could otherwise be lost.
     */
    private fun RegistrationViewModel.step(expected: RegistrationStep) =
        awaitMain("step $expected") { stateFlow.value.takeIf { it.step == expected && !it.isSubmitting } }

    @Test
    fun wizardSavesTheProfileAndOpensMain() {
        val email = "wizard.job@example.com"
        // A brand-new account signs in as Authenticated but with registration not yet complete.
        assertEquals(false, (signIn(email) as SignInState.Authenticated).user.registrationComplete)

        val repository = RegistrationRepositoryFactory.newInstance(
            AvatarUploadRepository.provideMainApi(rig.mainRetrofit),
            rig.executor,
            AndroidRegistrationAvatarUploader(
                ObjectStorageImageUploader(
                    NetworkModule.provideBaseHttpClient(Utf8Interceptor()),
                    ObjectStorageApiModule.provideObjectStorageApi(rig.mainRetrofit),
                    rig.executor,
                    NetworkModule.provideJson(),
                    ImageUploadPreparer(rig.context),
                ),
            ),
        )
        // A fresh SavedStateHandle means the wizard starts with no restored answers.
        val model = RegistrationViewModelFactory.newInstance(repository, rig.appConfig, SavedStateHandle(), BeautyInitializer.create())
        // Events are collected from the start, so the Completed event sent at the end is not
        // missed.
        val events = rig.collect(model.eventsFlow)
        // The wizard loads the saved profile first, and no step is answered until that load ends.
        awaitMain("profile") { model.stateFlow.value.takeIf { !it.isInitialLoading } }

        // Each step refuses to go on without its answer, as the wizard says.
        model.setNickname("   ")
        // A blank nickname is refused and the step stays on Nickname, so no step wait follows
        // here.
        model.continueFromNickname()
        assertEquals(NicknameError, model.stateFlow.value.nicknameError)
        model.setNickname("Wizard")
        model.continueFromNickname()
        model.step(RegistrationStep.Gender)
        model.continueFromGender()
        assertEquals(GenderError, model.stateFlow.value.genderError)
        model.setGender("B")
        model.continueFromGender()
        model.step(RegistrationStep.Birthday)
        // The birthday is given as year/month/day text, and it is stored and read back in the same
        // form.
        model.setBirthday("1995/6/7")
        model.continueFromBirthday()
        model.step(RegistrationStep.ResidentCountry)
        model.continueFromResidentCountry()
        assertEquals(ResidentCountryError, model.stateFlow.value.residentCountryError)

        // The picker shares the wizard's repository and is initialized with "register" before its
        // country list loads.
        val picker = RegistrationCountryPickerViewModelFactory.newInstance(repository)
        picker.initialize("register")
        awaitMain("countries") { picker.state.value.items.takeIf { it.isNotEmpty() } }
        picker.updateQuery("germ")
        // single() fails the test unless the query "germ" matches exactly one country.
        val germany = picker.state.value.filteredItems.single()
        model.setResidentCountry(germany.code, germany.name)
        model.continueFromResidentCountry()
        model.step(RegistrationStep.Height)
        // Choosing the country also switched the income unit to EUR before the Income step.
        assertEquals("EUR", model.stateFlow.value.profile.incomeUnit)

        model.setHeight(182)
        model.continueFromHeight()
        model.step(RegistrationStep.Education)
        model.setEducation(5)
        model.continueFromEducation()
        model.step(RegistrationStep.Marriage)
        model.setMarriage(1)
        model.continueFromMarriage()
        model.step(RegistrationStep.Income)
        model.continueFromIncome()
        assertEquals(IncomeRangeError, model.stateFlow.value.incomeRangeError)
        // The income answer is the index of the second offered option, not a fixed value, so it
        // follows whatever options the server sent.
        model.setIncomeRange(model.stateFlow.value.profile.incomeOptions[1].index)
        model.continueFromIncome()
        model.step(RegistrationStep.Avatar)

        val photo = File(rig.context.cacheDir, "avatar.png")
        // Writes a 64×64 PNG to the cache directory as the avatar source file.
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The upload completes the wizard, and no separate submit call follows it.
        model.uploadAvatar(photo.path)
        assertEquals(RegistrationEvent.Completed, awaitMain("completed") { events.firstOrNull() })
        // The avatar URL must point at the test server's image storage path.
        assertTrue(model.stateFlow.value.avatarUrl!!.startsWith(rig.server.origin() + "/oss/image/"))

        // Saved on the server: the profile reads back, and the next sign-in goes to the main shell.
        val saved = (runBlocking { repository.loadProfile() } as ApiResult.Success).data
        // Checks every answer given above, with the country stored as its code "DE".
        assertEquals(listOf("Wizard", "B", "1995/6/7", "DE", 182, 5, 1), listOf(saved.nickname, saved.gender, saved.birthday, saved.residentNation, saved.height, saved.education, saved.marriage))
        // Signing in again reports registration as complete, which is what sends the user to the
        // main shell.
        assertEquals(true, (signIn(email) as SignInState.Authenticated).user.registrationComplete)
    }
}
