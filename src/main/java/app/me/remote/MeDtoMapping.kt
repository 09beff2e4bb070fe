/*
 * Converts a decoded profile response into the MeProfile model and maps the server's gender
 * letters to MeGender. toProfile throws IllegalStateException when the payload or user id is
 * missing. Null text fields become empty strings, and the other fields are passed through as they
 * are.
 */
package app.me.remote

import app.me.wallet.MeProfile
import com.obdavex.chat.feature.me.model.MeGender
import java.util.Locale

internal fun com.obdavex.chat.feature.me.data.remote.MeProfileResponseDto.toProfile(): MeProfile {
    // Stops here with an IllegalStateException instead of building a profile without data.
    val payload = checkNotNull(map) { "Me profile payload is missing" }
    // A blank userNum such as "  " counts as missing and also throws. A null gender becomes "" and
    // then MeGender.Unknown. The gender match ignores case, so "g" maps to Female.
    return MeProfile(
        userId = payload.userNum.ifBlank { null } ?: error("Me profile user id is missing"),
        nickname = payload.nick.orEmpty(),
        avatarUrl = payload.headUrl.orEmpty(),
        gender = payload.gender.orEmpty().toGender(),
        age = payload.age,
        cityName = payload.cityName.orEmpty(),
        redBeans = payload.money,
        points = payload.points,
        cashBalance = payload.cash,
        isVip = payload.isVip,
        isFeaturedMember = payload.isFeaturedMember,
        isIdentityVerified = payload.cidAuth,
        isAvatarVerified = payload.avatarAuth,
        vipExpirationText = payload.expirationDateStr.orEmpty(),
        vipTitles = payload.vipTitles,
        vipPowers = payload.vipPowers,
        showCash = payload.showCash,
        showFeaturedMemberApplication = payload.showApplyFeaturedMember,
        featuredMemberContent = payload.featuredMemberContent.orEmpty(),
        showTaskRewardBadge = payload.showNewUserTaskPopup,
    )
}

// The server encodes gender as "B" (male) or "G" (female).
internal fun String.toGender(): MeGender = when (uppercase(Locale.ROOT)) {
    "B" -> MeGender.Male
    "G" -> MeGender.Female
    else -> MeGender.Unknown
}
