/*
 * Declares every navigation destination as a NavKey under the sealed AppRoute interface, so the
 * compiler rejects any route not listed here. Screens with no input are data objects, while
 * screens that need input are data classes whose properties are the arguments the destination
 * receives. Every route is @Serializable, so kotlinx.serialization can encode and decode any
 * entry, with properties that have defaults left optional when decoding. A few routes pin their
 * serial name explicitly, and the rest take the class's qualified name by default.
 */
package com.obdavex.chat.app.navigation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation3.runtime.NavKey
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.report.model.ReportTarget
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over AppRoute must handle every route.
 */
// Typed navigation destinations; keep names stable because the qualified names are part of the serialized form.
sealed interface AppRoute : NavKey {
    /**
     * A data object has a single instance whose equals, hashCode and toString come from the data
     * modifier, so two Bootstrap keys always compare equal.
     */
    @Serializable
    @StabilityInferred(parameters = 1)
    data object Bootstrap: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AccountDeactivation : AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AccountSettings : AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object PrivacySettings: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object SecurityHelpCenterQuick : AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object BlockedUsers: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object NoticeSettings: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object About: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object BeautySettings: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AppLanguage: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AvatarVerification: AppRoute

    /**
     * The property name customerServiceUserNum is the
     * encoded key, so renaming it changes the serialized form.
     */
    @Serializable
    @StabilityInferred(parameters = 1)
    data class AccountAppeal(val customerServiceUserNum: String) : AppRoute {
        companion object
    }

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AreaCode: AppRoute

    /**
     * Only userId and type have no default, so a call route needs at least those two, for example
     * Call(userId = "u1", type = 1). All other fields fall back to empty strings or false.
     */
    @Serializable
    data class Call(
        val userId: String,
        val roomId: String = "",
        val type: Int,
        val displayName: String = "",
        val avatarUrl: String = "",
        val incoming: Boolean = false,
        val showFirstReceiveReward: Boolean = false,
        val firstReceiveRewardTitle: String = "",
        val firstReceiveRewardDescription: String = "",
        val priceText: String = ""
    ) : AppRoute

    /**
     * Captcha and VerifyCode both wrap a single requestId but are separate types, so Captcha("a")
     * never equals VerifyCode("a").
     */
    @Serializable
    data class Captcha(val requestId: String) : AppRoute

    /**
     * The explicit serial name equals the default qualified name, so the encoded form stays the
     * same even if the object is later moved or renamed.
     */
    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.Cash")
    data object Cash : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.CashRecords")
    data object CashRecords : AppRoute

    /**
     * Only userId is required; source defaults to null and appealMode to false.
     */
    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.Chat")
    data class Chat(
        val userId: String,
        val source: String? = null,
        val appealMode: Boolean = false
    ) : AppRoute

    /**
     * Both fields default to empty strings, so ChatTranslationSettings() with no arguments is a
     * valid route.
     */
    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.ChatTranslationSettings")
    data class ChatTranslationSettings(
        val relatedUserId: String = "",
        val payEntryCode: String = ""
    ) : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.EditProfile")
    data object EditProfile : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.AddCarAsset")
    data object AddCarAsset : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.AddHouseAsset")
    data object AddHouseAsset : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.EditProfileAssets")
    data object EditProfileAssets : AppRoute

    @Serializable
    data object EditProfileBasic : AppRoute

    @Serializable
    data object EditProfileIntroduction : AppRoute

    @Serializable
    data object EditProfileWork : AppRoute

    @Serializable
    data object EditProfileEducation : AppRoute

    @Serializable
    data object EditProfileFamily : AppRoute

    @Serializable
    data object EditProfileWantToTalk : AppRoute

    @Serializable
    data object InitialSync : AppRoute

    @Serializable
    data object RegistrationShell : AppRoute

    @Serializable
    data object RegistrationCountryPicker : AppRoute

    @Serializable
    data object Conversations : AppRoute

    @Serializable
    data object NewConversation : AppRoute

    /**
     * mode has no default, so every ProfileEditor route must supply it, and a decoded entry
     * without it fails.
     */
    @Serializable
    data class ProfileEditor(
        val mode: String,
    ) : AppRoute

    /**
     * postId and loadPostType are required, while likeId, topicTitleKey and userId fall back to
     * empty strings when not supplied.
     */
    @Serializable
    data class PulseDetail(
        val postId: String,
        val loadPostType: String,
        val likeId: String = "",
        val topicTitleKey: String = "",
        val userId: String = "",
    ) : AppRoute

    @Serializable
    data class PulseTopic(
        val title: String,
    ) : AppRoute

    @Serializable
    data class ArchiveManagement(
        val tab: String,
    ) : AppRoute

    @Serializable
    data class ConversationInfo(
        val targetUserId: String,
    ) : AppRoute

    @Serializable
    data class MessageList(
        val userId: String,
        val name: String,
        val isTempUser: Boolean = false,
    ) : AppRoute

    @Serializable data object BrabeVel : AppRoute
    @Serializable data object Settings : AppRoute
    @Serializable data object SystemNotice : AppRoute
    @Serializable data class Report(
        val userId: String,
        val target: ReportTarget,
        val postId: String = "",
    ) : AppRoute
    /**
     * None of the five fields has a default, so every one must be present both when building and
     * when decoding this route.
     */
    @Serializable data class RestrictedAccount(
        val userStatus: Int,
        val message: String,
        val customerServiceUserNum: String,
        val canRestore: Boolean,
        val canAppeal: Boolean,
    ) : AppRoute

    @Serializable data object LoginEntry : AppRoute
    @Serializable data class LoginIdentifier(val loginType: LoginType) : AppRoute
    @Serializable data class VerifyCode(val requestId: String) : AppRoute
    @Serializable data object MainShell : AppRoute
    @Serializable data object MessageSearch : AppRoute
    @Serializable data object InteractiveMessages : AppRoute
    /**
     * Every field is defaulted, so Publisher() is valid. A null content and an empty content are
     * distinct values, and they make routes that are not equal.
     */
    @Serializable data class Publisher(
        val mode: Int = 0,
        val content: String? = null,
        val topic: String = "",
    ) : AppRoute
    @Serializable data object Points : AppRoute
    @Serializable data object PointRecords : AppRoute
    @Serializable data object TaskCenter : AppRoute
    /**
     * Wallet and Vip declare payEntryCode before relatedUserId, the reverse of
     * ChatTranslationSettings. Decoding matches fields by name, but positional constructor calls
     * would swap the values, so use named arguments.
     */
    @Serializable data class Wallet(
        val payEntryCode: String = "",
        val relatedUserId: String = "",
    ) : AppRoute
    @Serializable data object WalletRecords : AppRoute
    @Serializable data object FeaturedMember : AppRoute
    @Serializable data object ProfileAuthentication : AppRoute
    @Serializable data object IdentityVerification : AppRoute
    @Serializable data object IdentityVerificationCountryPicker : AppRoute
    @Serializable data class Vip(
        val payEntryCode: String = "",
        val relatedUserId: String = "",
    ) : AppRoute
    @Serializable data object GeneralSettings : AppRoute
    /**
     * Profile takes the same userId and source pair as Chat, with source defaulting to null, but
     * the two remain distinct route types.
     */
    @Serializable data class Profile(
        val userId: String,
        val source: String? = null,
    ) : AppRoute
}
