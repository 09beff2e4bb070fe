package com.obdavex.chat.feature.match

import android.app.Application
import app.config.AppConfigRepository
import app.chat.im.ImPresenceState
import com.obdavex.chat.feature.match.data.PresenceSource
import kotlinx.coroutines.flow.MutableStateFlow
import com.obdavex.chat.feature.match.data.MatchTipsPreferences
import com.obdavex.chat.feature.match.presentation.MatchEvent
import com.obdavex.chat.feature.match.presentation.MatchViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.test.core.app.ApplicationProvider
import app.match.ChatPermission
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
import com.obdavex.chat.feature.match.model.MatchPopupType
import com.obdavex.chat.feature.profile.ProfileTestApp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import match.api.MatchApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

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

    @FormUrlEncoded
    @POST("im/messagelist/searchUser")
    suspend fun search(@Field("keyword") userNum: String): ApiEnvelope<JsonElement>
}

internal fun ProfileTestApp.matchRepository(): MatchRepository = MatchRepositoryFactory.newInstance(
    retrofit.create(MatchApi::class.java), executor,
    PaymentRepository(retrofit.create(PaymentApi::class.java), executor),
)

/** Signs in a new registered account with red beans and a KZ filter; returns its user number. */
internal suspend fun ProfileTestApp.account(repository: MatchRepository, email: String, nick: String, gender: String): String {
    val setup = retrofit.create(SetupApi::class.java)
    val userNum = signIn(email)
    setup.register(11, nick, gender, "1996-04-02", "KZ")
    server.setPurchasePaid(userNum, "beans-$userNum", "beans_60")
    setup.verify("beans-$userNum")
    assertTrue(repository.saveFilter(MatchFilter(nation = "KZ")) is ApiResult.Success)
    return userNum
}

/** Job 1: the deck shows the server's recommendations; like and pass move on; a mutual like becomes a match; the location popup comes on the server's cue; the filter and its country page change the deck. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MatchDeckJobTest {
    @Test
    fun deckShowsRecommendationsLikeAndPassMoveOnMutualLikeMatches() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        val setup = app.retrofit.create(SetupApi::class.java)
        val repository = app.matchRepository()
        suspend fun account(email: String, nick: String, gender: String) = app.account(repository, email, nick, gender)
        suspend fun deck() = (repository.loadRecommendations() as ApiResult.Success).data.profiles

        val bea = account("match-bea@example.com", "Bea", "G")
        val cleo = account("match-cleo@example.com", "Cleo", "G")
        val adam = account("match-adam@example.com", "Adam", "B")

        // The server cues the location popup until it is answered.
        val popup = (repository.loadHomePopups() as ApiResult.Success).data.single()
        assertEquals(MatchPopupType.Location, popup.type)
        assertTrue(repository.markPopupHandled(popup) is ApiResult.Success)
        assertEquals(ApiResult.Success(emptyList<Any>()), repository.loadHomePopups())

        val first = deck()
        assertEquals(setOf(bea, cleo), first.map { it.userId }.toSet())
        assertEquals("Cleo", first.single { it.userId == cleo }.nickname)

        // Pass on Cleo, like Bea: both leave the deck.
        assertTrue(repository.reject(first.single { it.userId == cleo }.recommendationId) is ApiResult.Success)
        assertEquals(listOf(bea), deck().map { it.userId })
        val beaCard = first.single { it.userId == bea }
        assertEquals(ApiResult.Success(ChatPermission.Granted), repository.requestLoveChat(bea, beaCard.recommendationId))
        assertTrue(deck().isEmpty())

        // Bea likes Adam back: the like is mutual, a match.
        app.signIn("match-bea@example.com")
        val adamCard = deck().single { it.userId == adam }
        assertEquals(ApiResult.Success(ChatPermission.Granted), repository.requestLoveChat(adam, adamCard.recommendationId))
        fun liked(reply: ApiEnvelope<JsonElement>) =
            reply.data!!.jsonObject["list"]!!.jsonArray.single().jsonObject["sendHeadChatStatus"]!!.jsonPrimitive.int == 1
        assertTrue(liked(setup.search(adam)))
        app.signIn("match-adam@example.com")
        assertTrue(liked(setup.search(bea)))
        assertFalse(deck().any { it.userId == bea || it.userId == cleo })
        app.close()
    }

    @Test
    fun viewModelLoadsTheDeckAndPassAndLikeMoveOn() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        val repository = app.matchRepository()
        val dana = app.account(repository, "vm-dana@example.com", "Dana", "G")
        val eva = app.account(repository, "vm-eva@example.com", "Eva", "G")
        app.account(repository, "vm-bo@example.com", "Bo", "B")
        val viewModel = MatchViewModelFactory.newInstance(
            repository, AppConfigRepository(), PresenceSource { MutableStateFlow(ImPresenceState()) },
            MatchTipsPreferences(ApplicationProvider.getApplicationContext()),
        )
        val events = mutableListOf<MatchEvent>()
        val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.events.collect { events += it } }
        fun ids() = viewModel.uiState.value.profiles.map { it.userId }

        awaitUntil { ids().containsAll(listOf(dana, eva)) }
        val passed = ids().first()
        val size = ids().size
        viewModel.dislike()
        awaitUntil { ids().size == size - 1 }
        assertFalse(passed in ids())

        val liked = viewModel.uiState.value.profiles.first()
        viewModel.openChat()
        awaitUntil { events.isNotEmpty() }
        assertEquals(MatchEvent.OpenChat(liked.userId, liked.recommendationId), events.single())
        assertFalse(liked.userId in ids())
        collector.cancel()
        app.close()
    }

    @Test
    fun filterAndCountryFilterChangeTheDeck() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        val setup = app.retrofit.create(SetupApi::class.java)
        val repository = app.matchRepository()
        suspend fun member(email: String, nick: String, birthday: String) =
            app.signIn(email).also { setup.register(11, nick, "G", birthday, "JP") }
        val young = member("filter-yui@example.com", "Yui", "2003-05-01")
        member("filter-aki@example.com", "Aki", "1980-05-01")
        app.account(repository, "filter-kai@example.com", "Kai", "B")
        val viewModel = MatchViewModelFactory.newInstance(
            repository, AppConfigRepository(), PresenceSource { MutableStateFlow(ImPresenceState()) },
            MatchTipsPreferences(ApplicationProvider.getApplicationContext()),
        )
        fun filter() = viewModel.filterState.value

        // The filter opens with the saved conditions; the country page's query narrows the countries.
        viewModel.openFilter()
        awaitUntil { filter().isVisible && !filter().isLoading }
        assertEquals("KZ", filter().draft.nation)
        viewModel.openCountryPage()
        awaitUntil { filter().countries.isNotEmpty() }
        viewModel.onCountryQueryChange("jap")
        assertEquals(listOf(MatchCountry("JP", "Japan")), filter().filteredCountries)
        viewModel.selectCountry(filter().filteredCountries.single())
        viewModel.updateAgeRange(18, 30)
        viewModel.updateEducation("bachelor") // an advanced condition: ignored without VIP
        assertEquals(MatchFilter(18, 30, "JP", "Japan", showNation = true), filter().draft)

        // Saving sends the draft and reloads the deck under the new conditions.
        viewModel.saveFilter()
        awaitUntil { !filter().isVisible && viewModel.uiState.value.profiles.isNotEmpty() }
        assertEquals(listOf(young), viewModel.uiState.value.profiles.map { it.userId })
        val sent = app.sent.last { it.url.encodedPath.endsWith("matchcondition/update") }.body as FormBody
        val fields = (0 until sent.size).associate { sent.name(it) to sent.value(it) }
        assertEquals(listOf("JP", "18", "30", "-1"), listOf("oNation", "oAgeBegin", "oAgeEnd", "oEducation").map { fields[it] })
        app.close()
    }
}
