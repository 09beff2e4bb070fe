/*
 * Holds the general settings decoded from a remote payload. Each property is read through a custom
 * field serializer that matches its type, and is bound to a wire key that may differ from its
 * name. Every property has a default, so missing keys fall back to it. The derived flags compare
 * integer settings with fixed values.
 */
package settings.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer
import serialization.IntFieldSerializer
import serialization.StringFieldSerializer

@Serializable
data class GeneralSettingsPayloadDto(
    @SerialName("matchLine")
    @Serializable(with = BooleanFieldSerializer::class)
    val dailyRecommend: Boolean = true,
    @SerialName("systemMsg")
    @Serializable(with = IntFieldSerializer::class)
    val systemMessageValue: Int = 0,
    @SerialName("dataAutoTranslate")
    @Serializable(with = BooleanFieldSerializer::class)
    val autoTranslate: Boolean = false,
    @SerialName("videoMatchEligible")
    @Serializable(with = BooleanFieldSerializer::class)
    val videoMatchEligible: Boolean = false,
    @SerialName("videoMatchEnabled")
    @Serializable(with = BooleanFieldSerializer::class)
    val videoMatchEnabled: Boolean = false,
    @SerialName("timezoneOffsetMinutes")
    @Serializable(with = IntFieldSerializer::class)
    val timezoneOffsetMinutes: Int = 480,
    @SerialName("timezoneText")
    @Serializable(with = StringFieldSerializer::class)
    val timezoneText: String = "",
    @SerialName("messageSound")
    @Serializable(with = IntFieldSerializer::class)
    val messageSoundValue: Int = 0,
    @SerialName("callRingtone")
    @Serializable(with = IntFieldSerializer::class)
    val callRingtoneValue: Int = 0,
    @SerialName("messageVibration")
    @Serializable(with = IntFieldSerializer::class)
    val messageVibrationValue: Int = 0,
    @SerialName("callVibration")
    @Serializable(with = IntFieldSerializer::class)
    val callVibrationValue: Int = 0
) {
    /**
     * Any value other than 1 counts as custom, so the default of 0 reports true. The sound,
     * ringtone and call vibration flags below use the same rule.
     */
    val hasCustomMessageVibration: Boolean
        get() = messageVibrationValue != 1

    /**
     * Only exactly 0 means off, unlike the custom flags, which test against 1.
     */
    val isSystemMessageOff: Boolean
        get() = systemMessageValue == 0

    val hasCustomMessageSound: Boolean
        get() = messageSoundValue != 1

    val hasCustomCallRingtone: Boolean
        get() = callRingtoneValue != 1

    val hasCustomCallVibration: Boolean
        get() = callVibrationValue != 1
}
