package pulse.data.remote

import kotlinx.serialization.Serializable
import serialization.LenientStringSerializer

/**
 * One comment row of respList, with its replies in reply. Missing keys decode to defaults;
 * toComment drops a row whose id and respondId are both blank.
 */
@Serializable
data class PulseCommentDto(
    @Serializable(with = LenientStringSerializer::class)
    val id: String = "",
    @Serializable(with = LenientStringSerializer::class)
    val respondId: String = "",
    @Serializable(with = LenientStringSerializer::class)
    val postIndex: String = "",
    @Serializable(with = LenientStringSerializer::class)
    val repondUserNum: String = "",
    val repondUserName: String? = null,
    val repondUserPicId: String? = null,
    @Serializable(with = LenientStringSerializer::class)
    val brepondUserNum: String = "",
    val brepondUserName: String? = null,
    val repondContent: String? = null,
    val transRepondContent: String? = null,
    val isTranslation: Boolean = false,
    val isShowTranslate: Boolean = false,
    val picId: String? = null,
    val respondTimeStr: String? = null,
    @Serializable(with = LenientStringSerializer::class)
    val respondTimestamp: String = "",
    val postLikeCount: Int = 0,
    val isIlikeThisRespond: Boolean = false,
    val reply: List<PulseCommentDto>? = null,
)
