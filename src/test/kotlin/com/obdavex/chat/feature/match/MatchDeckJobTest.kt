/*
 * Tests the match deck's filter against the local server. The helpers build a MatchRepository on a
 * ProfileTestApp and prepare accounts through SetupApi: sign in, register with a country and a
 * birthday, pay and verify a bean purchase, and save a KZ filter. The test opens the filter
 * through the view model, changes country, age and education in the draft, and saves it. It then
 * checks the reloaded deck and the form fields sent, read from the app's record of requests.
 */
package com.obdavex.chat.feature.match

import android.app.Application
import app.config.AppConfigRepository
import app.chat.im.ImPresenceState
import com.obdavex.chat.feature.match.data.PresenceSource
import kotlinx.coroutines.flow.MutableStateFlow
import com.obdavex.chat.feature.match.data.MatchTipsPreferences
import com.obdavex.chat.feature.match.presentation.MatchViewModelFactory
import com.obdavex.chat.feature.match.presentation.filter.withHeightNear
import androidx.test.core.app.ApplicationProvider
import app.match.MatchCountry
import app.match.MatchFilter
import okhttp3.FormBody
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepository
import com.obdavex.chat.feature.match.data.MatchRepository
import com.obdavex.chat.feature.match.data.MatchRepositoryFactory
import com.obdavex.chat.feature.profile.ProfileTestApp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import match.api.MatchApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Form-encoded calls used only to prepare accounts: profile registration and purchase
 * verification.
 */
internal interface SetupApi {
    @FormUrlEncoded
    @POST("user/info/update")
    suspend fun register(
        @Field("updateType") type: Int, @Field("nick") nick: String, @Field("gender") gender: String,
        @Field("birthday") birthday: String, @Field("residenceNation") nation: String,
    ): ApiEnvelope<JsonObject>

    @FormUrlEncoded
    @POST("pay/google/verificationPay")
    suspend fun verify(@Field("purchaseToken") token: String): ApiEnvelope<JsonObject>
}

/**
 * The payment repository shares the same Retrofit and executor as the match API.
 */
internal fun ProfileTestApp.matchRepository(): MatchRepository = MatchRepositoryFactory.newInstance(
    retrofit.create(MatchApi::class.java), executor,
    PaymentRepository(retrofit.create(PaymentApi::class.java), executor),
)

/** Signs in a new registered account with red beans and a KZ filter; returns its user number. */
internal suspend fun ProfileTestApp.account(repository: MatchRepository, email: String, nick: String, gender: String): String {
    val setup = retrofit.create(SetupApi::class.java)
    // The user number keys the purchase token and is the return value.
    val userNum = signIn(email)
    setup.register(11, nick, gender, "1996-04-02", "KZ")
    // The server marks the token beans-<userNum> as paid for beans_60, and the verify call below
    // sends that token.
    server.setPurchasePaid(userNum, "beans-$userNum", "beans_60")
    setup.verify("beans-$userNum")
    // This saved KZ filter is what the filter later opens with.
    assertTrue(repository.saveFilter(MatchFilter(nation = "KZ")) is ApiResult.Success)
    return userNum
}

/** The deck's filter: the filter and its country page change the deck (the deck, popups and likes are in MatchScreenTest). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MatchDeckJobTest {
    @Test
    fun filterAndCountryFilterChangeTheDeck() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        val setup = app.retrofit.create(SetupApi::class.java)
        val repository = app.matchRepository()
        // Members register in JP with gender G; only their birthdays differ.
        suspend fun member(email: String, nick: String, birthday: String) =
            app.signIn(email).also { setup.register(11, nick, "G", birthday, "JP") }
        // Only this member's age falls inside the 18 to 30 range set below, so the deck must show
        // this member alone.
        val young = member("filter-yui@example.com", "Yui", "2003-05-01")
        member("filter-aki@example.com", "Aki", "1980-05-01")
        // Kai is the viewing account: the last to sign in, with beans and the KZ filter.
        app.account(repository, "filter-kai@example.com", "Kai", "B")
        val viewModel = MatchViewModelFactory.newInstance(
            repository, AppConfigRepository(), PresenceSource { MutableStateFlow(ImPresenceState()) },
            MatchTipsPreferences(ApplicationProvider.getApplicationContext()),
        )
        fun filter() = viewModel.filterState.value

        // The filter opens with the saved conditions; the country page's query narrows the countries.
        viewModel.openFilter()
        // The filter loads asynchronously; both flags must settle before the draft is read.
        awaitUntil { filter().isVisible && !filter().isLoading }
        assertEquals("KZ", filter().draft.nation)
        viewModel.openCountryPage()
        awaitUntil { filter().countries.isNotEmpty() }
        viewModel.onCountryQueryChange("jap")
        // The query "jap" matches Japan by name, regardless of case.
        assertEquals(listOf(MatchCountry("JP", "Japan")), filter().filteredCountries)
        viewModel.selectCountry(filter().filteredCountries.single())
        viewModel.updateAgeRange(18, 30)
        viewModel.updateEducation("bachelor") // an advanced condition: ignored without VIP
        // The country name and showNation come from the selected country; education is absent from
        // the draft.
        assertEquals(MatchFilter(18, 30, "JP", "Japan", showNation = true), filter().draft)
        // A height chip above the only bound, a maximum, moves that maximum: the range never turns over.
        assertEquals(MatchFilter(heightEnd = 180), MatchFilter(heightEnd = 170).withHeightNear(180))

        // Saving sends the draft and reloads the deck under the new conditions.
        viewModel.saveFilter()
        // Saving closes the filter and reloads the deck; both must hold before the profiles are
        // read.
        awaitUntil { !filter().isVisible && viewModel.uiState.value.profiles.isNotEmpty() }
        assertEquals(listOf(young), viewModel.uiState.value.profiles.map { it.userId })
        // Takes the last request whose path ends in matchcondition/update; the cast assumes a form
        // body.
        val sent = app.sent.last { it.url.encodedPath.endsWith("matchcondition/update") }.body as FormBody
        val fields = (0 until sent.size).associate { sent.name(it) to sent.value(it) }
        // For example, the draft sends JP, 18 and 30, and the education that was not set goes out
        // as -1.
        assertEquals(listOf("JP", "18", "30", "-1"), listOf("oNation", "oAgeBegin", "oAgeEnd", "oEducation").map { fields[it] })
        app.close()
    }
}
