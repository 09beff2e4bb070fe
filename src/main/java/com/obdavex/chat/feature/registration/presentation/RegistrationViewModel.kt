/*
 * Drives a step-by-step profile registration wizard and exposes its UI state as a StateFlow, plus
 * one-off events through a buffered channel. The current step and each field the user edits are
 * mirrored into SavedStateHandle, so a recreated view model resumes where it was; on creation the
 * server profile is loaded and any saved values override it. Each continueFrom method validates
 * the current step locally, then submit (or submitResidentCountry) calls the repository, writes
 * accepted values to AppConfigRepository and advances via setStep. The avatar step ends the flow
 * by uploading or skipping, then completeRegistration emits Completed at most once.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.config.AppConfigRepository
import com.obdavex.chat.feature.registration.data.BeautyInitializer
import com.obdavex.chat.feature.registration.data.RegistrationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val repository: RegistrationRepository,
    private val appConfigRepository: AppConfigRepository,
    private val savedStateHandle: SavedStateHandle,
    private val beautyInitializer: BeautyInitializer = BeautyInitializer.create()
) : ViewModel() {
    /**
     * The step is rebuilt from its saved progress count, so after process death the wizard reopens
     * on the step last stored by setStep or goBack, defaulting to Nickname's count.
     */
    private val state = MutableStateFlow(
        RegistrationUiState(
            step = RegistrationStep.fromProgressCount(
                savedStateHandle.get<Int>(KEY_STEP) ?: RegistrationStep.Nickname.progressCount
            )
        )
    )
    /**
     * Events go through a channel rather than the state so Completed is delivered once;
     * receiveAsFlow hands each event to a single collector, and the buffer lets send return
     * without waiting while capacity remains.
     */
    private val eventChannel = Channel<RegistrationEvent>(Channel.BUFFERED)
    /**
     * Set on the first loadProfile call; together with isInitialLoading it stops a second load
     * from starting while one is running.
     */
    private var profileLoadStarted = false
    /**
     * Set before Completed is sent, so only the first completeRegistration call initializes and
     * emits the event.
     */
    private var registrationSubmitted = false

    val stateFlow = state.asStateFlow()
    val eventsFlow = eventChannel.receiveAsFlow()

    init {
        loadProfile()
    }

    /**
     * Besides saving the step, this clears isSubmitting and every field and submit error, which is
     * how a successful submit leaves the submitting state; avatarError is not touched here.
     */
    fun setStep(step: RegistrationStep) {
        savedStateHandle[KEY_STEP] = step.progressCount
        state.value = state.value.copy(
            step = step,
            isSubmitting = false,
            nicknameError = null,
            genderError = null,
            residentCountryError = null,
            incomeRangeError = null,
            submitError = null
        )
    }

    /**
     * Steps back one progress count with a floor of 1, so going back from the first count stays
     * there; errors and isSubmitting are left as they are.
     */
    fun goBack() {
        val step = RegistrationStep.fromProgressCount((state.value.step.progressCount - 1).coerceAtLeast(1))
        savedStateHandle[KEY_STEP] = step.progressCount
        state.value = state.value.copy(step = step)
    }

    /**
     * Ignored while a load is already running, so repeated taps cannot start parallel loads.
     */
    fun reloadProfile() {
        if (!state.value.isInitialLoading) {
            loadProfile()
        }
    }

    /**
     * Cut to 30 characters, for example a 35-character entry keeps its first 30; trimming happens
     * only in continueFromNickname, and nicknameError is not cleared here.
     */
    fun setNickname(value: String) {
        val nickname = value.take(MAX_NICKNAME_LENGTH)
        savedStateHandle[KEY_NICKNAME] = nickname
        state.value = state.value.copy(
            profile = state.value.profile.copy(nickname = nickname),
            submitError = null
        )
    }

    /**
     * Only the codes in genderOptions are accepted; anything else is dropped silently with no
     * state change.
     */
    fun setGender(value: String) {
        if (value !in genderOptions) return
        savedStateHandle[KEY_GENDER] = value
        state.value = state.value.copy(
            profile = state.value.profile.copy(gender = value),
            genderError = null,
            submitError = null
        )
    }

    /**
     * The whole string must match the year/month/day shape, so "1990/1/5" and "1990/01/05" both
     * pass while "1990-01-05" is ignored.
     */
    fun setBirthday(value: String) {
        if (!birthdayRegex.matches(value)) return
        savedStateHandle[KEY_BIRTHDAY] = value
        state.value = state.value.copy(
            profile = state.value.profile.copy(birthday = value),
            submitError = null
        )
    }

    /**
     * Blank input is ignored. Income options depend on the country, so when the trimmed code
     * differs from the current one the chosen range, options and unit are cleared in state and the
     * saved range key is removed.
     */
    fun setResidentCountry(code: String, name: String) {
        if (code.isBlank() || name.isBlank()) return
        val residentNation = code.trim()
        val residentNationName = name.trim()
        val countryChanged = residentNation != state.value.profile.residentNation
        savedStateHandle[KEY_COUNTRY_CODE] = residentNation
        savedStateHandle[KEY_COUNTRY_NAME] = residentNationName
        if (countryChanged) {
            savedStateHandle.remove<Int>(KEY_INCOME_RANGE)
        }
        state.value = state.value.copy(
            profile = state.value.profile.copy(
                residentNation = residentNation,
                residentNationName = residentNationName,
                incomeRange = if (countryChanged) null else state.value.profile.incomeRange,
                incomeOptions = if (countryChanged) emptyList() else state.value.profile.incomeOptions,
                incomeUnit = if (countryChanged) "" else state.value.profile.incomeUnit
            ),
            residentCountryError = null,
            incomeRangeError = null,
            submitError = null
        )
    }

    /**
     * Inclusive range 150 to 200; for example 149 or 201 is ignored without an error.
     */
    fun setHeight(height: Int) {
        if (height !in MIN_HEIGHT..MAX_HEIGHT) return
        savedStateHandle[KEY_HEIGHT] = height
        state.value = state.value.copy(
            profile = state.value.profile.copy(height = height),
            submitError = null
        )
    }

    /**
     * Accepts 0 through 7 inclusive; other values leave the state unchanged.
     */
    fun setEducation(education: Int) {
        if (education !in MIN_EDUCATION..MAX_EDUCATION) return
        savedStateHandle[KEY_EDUCATION] = education
        state.value = state.value.copy(
            profile = state.value.profile.copy(education = education),
            submitError = null
        )
    }

    /**
     * Accepts 1 through 3 inclusive; other values leave the state unchanged.
     */
    fun setMarriage(marriage: Int) {
        if (marriage !in MIN_MARRIAGE..MAX_MARRIAGE) return
        savedStateHandle[KEY_MARRIAGE] = marriage
        state.value = state.value.copy(
            profile = state.value.profile.copy(marriage = marriage),
            submitError = null
        )
    }

    /**
     * Options are empty until the country step has loaded them, and again after a country change,
     * so every index is rejected then; otherwise the index must be one the options list contains.
     */
    fun setIncomeRange(incomeRange: Int) {
        val options = state.value.profile.incomeOptions
        if (options.isEmpty() || options.none { it.index == incomeRange }) return
        savedStateHandle[KEY_INCOME_RANGE] = incomeRange
        state.value = state.value.copy(
            profile = state.value.profile.copy(incomeRange = incomeRange),
            incomeRangeError = null,
            submitError = null
        )
    }

    /**
     * Works only on the Avatar step with no submit in flight and a non-blank source.
     */
    fun uploadAvatar(source: String) {
        val current = state.value
        if (current.step != RegistrationStep.Avatar || current.isSubmitting || source.isBlank()) return
        viewModelScope.launch {
            // Built from the snapshot taken before launch, so any state change made in between is
            // replaced by that snapshot plus these fields.
            state.value = current.copy(
                isSubmitting = true,
                selectedAvatarSource = source,
                avatarError = null
            )
            when (val result = repository.uploadAvatar(source)) {
                is ApiResult.Success -> {
                    // The returned URL is stored in app config before the state is updated and
                    // registration completes.
                    appConfigRepository.updateAvatar(result.data)
                    state.value = state.value.copy(
                        isSubmitting = false,
                        avatarUrl = result.data
                    )
                    // isSubmitting is already false here, but registrationSubmitted still keeps
                    // completion to one run.
                    completeRegistration()
                }

                is ApiResult.Failure -> {
                    state.value = state.value.copy(
                        isSubmitting = false,
                        avatarError = result.error.toProfileError()
                    )
                }
            }
        }
    }

    /**
     * Finishes registration without uploading, under the same step and submitting guards as the
     * upload.
     */
    fun skipAvatar() {
        if (state.value.step != RegistrationStep.Avatar || state.value.isSubmitting) return
        viewModelScope.launch { completeRegistration() }
    }

    fun continueFromNickname() {
        val current = state.value
        if (current.step != RegistrationStep.Nickname || current.isSubmitting) return
        val nickname = current.profile.nickname.trim()
        // The trimmed value is checked, so a name of only spaces shows NicknameError without a
        // server call.
        if (nickname.isEmpty()) {
            state.value = current.copy(nicknameError = NicknameError)
            return
        }
        // The trimmed nickname is written to app config only after the server accepts it, inside
        // submit's success branch.
        submit(RegistrationStep.Gender, { persistNickname(nickname) }) {
            repository.updateNickname(nickname)
        }
    }

    fun continueFromGender() {
        val current = state.value
        if (current.step != RegistrationStep.Gender || current.isSubmitting) return
        val gender = current.profile.gender
        if (gender !in genderOptions) {
            state.value = current.copy(genderError = GenderError)
            return
        }
        // The gender is stored in app config only after updateGender succeeds.
        submit(RegistrationStep.Birthday, { persistGender(gender) }) {
            repository.updateGender(gender)
        }
    }

    fun continueFromBirthday() {
        val current = state.value
        if (current.step != RegistrationStep.Birthday || current.isSubmitting) return
        // No check here beyond the setter's pattern; the stored birthday is sent as is.
        submit(RegistrationStep.ResidentCountry) {
            repository.updateBirthday(current.profile.birthday)
        }
    }

    fun continueFromResidentCountry() {
        val current = state.value
        if (current.step != RegistrationStep.ResidentCountry || current.isSubmitting) return
        val residentCountry = current.profile.residentNation
        if (residentCountry.isBlank()) {
            state.value = current.copy(residentCountryError = ResidentCountryError)
            return
        }
        // Uses a dedicated path because the server answer carries the income options and unit for
        // the new country.
        submitResidentCountry(residentCountry)
    }

    fun continueFromHeight() {
        val current = state.value
        if (current.step != RegistrationStep.Height || current.isSubmitting) return
        submit(RegistrationStep.Education) {
            repository.updateHeight(current.profile.height)
        }
    }

    fun continueFromEducation() {
        val current = state.value
        if (current.step != RegistrationStep.Education || current.isSubmitting) return
        submit(RegistrationStep.Marriage) {
            repository.updateEducation(current.profile.education)
        }
    }

    fun continueFromMarriage() {
        val current = state.value
        if (current.step != RegistrationStep.Marriage || current.isSubmitting) return
        submit(RegistrationStep.Income) {
            repository.updateMarriage(current.profile.marriage)
        }
    }

    fun continueFromIncome() {
        val current = state.value
        if (current.step != RegistrationStep.Income || current.isSubmitting) return
        val incomeRange = current.profile.incomeRange
        // Rejects a missing range and a range not in the loaded options, for example a restored
        // index from a country whose options were never loaded.
        if (incomeRange == null || current.profile.incomeOptions.none { it.index == incomeRange }) {
            state.value = current.copy(incomeRangeError = IncomeRangeError)
            return
        }
        // The whole profile goes to completeProfile; on success nickname and gender are written to
        // app config together before moving to Avatar.
        submit(RegistrationStep.Avatar, { persistNicknameAndGender(current) }) {
            repository.completeProfile(current.profile, incomeRange)
        }
    }

    /**
     * Shared flow for the simple steps: the callback runs the server call, action runs only on
     * success before setStep, and on failure the step stays with a submit error. viewModelScope
     * dispatches on Main.immediate, so when called on the main thread isSubmitting is set before
     * launch returns, and a second call hits the guard.
     */
    private fun submit(step: RegistrationStep, action: () -> Unit = {}, callback: suspend () -> ApiResult<Unit>) {
        if (state.value.isSubmitting) return
        viewModelScope.launch {
            state.value = state.value.copy(isSubmitting = true, submitError = null)
            when (val result = callback()) {
                is ApiResult.Success -> {
                    action()
                    setStep(step)
                }
                is ApiResult.Failure -> state.value = state.value.copy(
                    isSubmitting = false,
                    submitError = result.error.toSubmitError()
                )
            }
        }
    }

    private fun submitResidentCountry(residentCountry: String) {
        if (state.value.isSubmitting) return
        viewModelScope.launch {
            state.value = state.value.copy(isSubmitting = true, submitError = null)
            // Saves the country on the server and returns the income options and unit for it in
            // one call.
            when (val result = repository.updateResidentCountryAndLoadIncomeOptions(residentCountry)) {
                is ApiResult.Success -> {
                    // Keep the selected income range only if the new country still offers it
                    val selectedIncomeRange = state.value.profile.incomeRange
                        ?.takeIf { selectedIncome -> result.data.options.any { it.index == selectedIncome } }
                    // Example: range 3 was selected and the new options hold indices 0 to 2, so
                    // the selection becomes null and its saved key is removed to keep restoration
                    // consistent.
                    if (selectedIncomeRange == null) {
                        savedStateHandle.remove<Int>(KEY_INCOME_RANGE)
                    }
                    state.value = state.value.copy(
                        profile = state.value.profile.copy(
                            incomeRange = selectedIncomeRange,
                            incomeOptions = result.data.options,
                            incomeUnit = result.data.unit
                        )
                    )
                    // setStep also clears isSubmitting, ending this submit.
                    setStep(RegistrationStep.Height)
                }
                is ApiResult.Failure -> state.value = state.value.copy(
                    isSubmitting = false,
                    submitError = result.error.toSubmitError()
                )
            }
        }
    }

    private fun loadProfile() {
        // Returns only while a load started earlier is still running without error; the first call
        // always proceeds because profileLoadStarted is false.
        if (state.value.isInitialLoading && state.value.initialError == null && profileLoadStarted) return
        profileLoadStarted = true
        viewModelScope.launch {
            state.value = state.value.copy(isInitialLoading = true, initialError = null)
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> {
                    val savedNickname = savedStateHandle.get<String>(KEY_NICKNAME)
                    val savedGender = savedStateHandle.get<String>(KEY_GENDER)
                    val savedBirthday = savedStateHandle.get<String>(KEY_BIRTHDAY)
                    val savedCountryCode = savedStateHandle.get<String>(KEY_COUNTRY_CODE)
                    val savedCountryName = savedStateHandle.get<String>(KEY_COUNTRY_NAME)
                    val savedHeight = savedStateHandle.get<Int>(KEY_HEIGHT)
                    val savedEducation = savedStateHandle.get<Int>(KEY_EDUCATION)
                    val savedMarriage = savedStateHandle.get<Int>(KEY_MARRIAGE)
                    val savedIncomeRange = savedStateHandle.get<Int>(KEY_INCOME_RANGE)
                    // A saved country code that differs from the server's means the server's
                    // income data belongs to another country, so its options, unit and any income
                    // range are dropped.
                    val countryChanged = savedCountryCode != null && savedCountryCode != result.data.residentNation
                    // Fields not overridden below come straight from the server profile; for each
                    // overridden field a saved value wins over the server value.
                    state.value = state.value.copy(
                        profile = result.data.copy(
                            nickname = savedNickname ?: result.data.nickname,
                            gender = savedGender ?: result.data.gender,
                            birthday = savedBirthday ?: result.data.birthday,
                            height = savedHeight ?: result.data.height,
                            education = savedEducation ?: result.data.education,
                            marriage = savedMarriage ?: result.data.marriage,
                            incomeRange = when {
                                // Checked before the saved range, so even a saved range is
                                // discarded once the country differs.
                                countryChanged -> null
                                savedIncomeRange != null -> savedIncomeRange
                                else -> result.data.incomeRange
                            },
                            incomeOptions = if (countryChanged) emptyList() else result.data.incomeOptions,
                            incomeUnit = if (countryChanged) "" else result.data.incomeUnit,
                            residentNation = savedCountryCode ?: result.data.residentNation,
                            residentNationName = savedCountryName ?: result.data.residentNationName
                        ),
                        isInitialLoading = false
                    )
                }
                is ApiResult.Failure -> state.value = state.value.copy(
                    isInitialLoading = false,
                    initialError = result.error.toFormError()
                )
            }
        }
    }

    /**
     * Called from both uploadAvatar and skipAvatar.
     */
    private suspend fun completeRegistration() {
        if (registrationSubmitted) return
        registrationSubmitted = true
        // runCatching discards any failure from beauty initialization, so Completed is still sent.
        runCatching {
            beautyInitializer.initialize(state.value.profile.gender)
        }
        eventChannel.send(RegistrationEvent.Completed)
    }

    /**
     * Field limits used by the setters, and the SavedStateHandle keys under which step and field
     * values are restored.
     */
    private companion object {
        const val MAX_NICKNAME_LENGTH = 30
        const val MIN_HEIGHT = 150
        const val MAX_HEIGHT = 200
        const val MIN_EDUCATION = 0
        const val MAX_EDUCATION = 7
        const val MIN_MARRIAGE = 1
        const val MAX_MARRIAGE = 3
        const val KEY_STEP = "registration_step"
        const val KEY_NICKNAME = "registration_nickname"
        const val KEY_GENDER = "registration_gender"
        const val KEY_BIRTHDAY = "registration_birthday"
        const val KEY_COUNTRY_CODE = "registration_country_code"
        const val KEY_COUNTRY_NAME = "registration_country_name"
        const val KEY_HEIGHT = "registration_height"
        const val KEY_EDUCATION = "registration_education"
        const val KEY_MARRIAGE = "registration_marriage"
        const val KEY_INCOME_RANGE = "registration_income_range"
        /**
         * The only gender codes setGender and continueFromGender accept.
         */
        val genderOptions = setOf("B", "G")
        val birthdayRegex = Regex("""\d{4}/\d{1,2}/\d{1,2}""")
    }

    /**
     * Each of the three mappers keeps a non-blank message from ApiError.Failure as an Api error; a
     * blank or null message, for example "  ", and any other ApiError become Generic.
     */
    private fun ApiError.toFormError(): RegistrationError =
        when (this) {
            is ApiError.Failure -> message?.takeIf { it.isNotBlank() }?.let(RegistrationError::Api)
                ?: RegistrationError.Generic
            else -> RegistrationError.Generic
        }

    private fun ApiError.toSubmitError(): RegistrationSubmitError =
        when (this) {
            is ApiError.Failure -> message?.takeIf { it.isNotBlank() }?.let(RegistrationSubmitError::Api)
                ?: RegistrationSubmitError.Generic
            else -> RegistrationSubmitError.Generic
        }

    private fun ApiError.toProfileError(): RegistrationAvatarError =
        when (this) {
            is ApiError.Failure -> message?.takeIf { it.isNotBlank() }?.let(RegistrationAvatarError::Api)
                ?: RegistrationAvatarError.Generic
            else -> RegistrationAvatarError.Generic
        }

    /**
     * Trims the nickname the same way continueFromNickname does before storing it with the gender.
     */
    private fun persistNicknameAndGender(current: RegistrationUiState) {
        appConfigRepository.updateNickname(current.profile.nickname.trim())
        appConfigRepository.updateGender(current.profile.gender)
    }

    private fun persistNickname(nickname: String) {
        appConfigRepository.updateNickname(nickname)
    }

    private fun persistGender(gender: String) {
        appConfigRepository.updateGender(gender)
    }
}
