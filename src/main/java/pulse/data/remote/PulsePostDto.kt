package pulse.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.LenientStringSerializer

/**
 * One post row of the post lists and the post detail. Missing keys decode to defaults;
 * toPost drops a row whose postId is blank.
 */
@Serializable
data class PulsePostDto(
    @Serializable(with = LenientStringSerializer::class)
    val postId: String = "",
    @Serializable(with = LenientStringSerializer::class)
    val likeId: String = "",
    @SerialName("mediaType")
    val mediaTypeCode: Int = 0,
    @Serializable(with = LenientStringSerializer::class)
    val postUserNum: String = "",
    @SerialName("postUserName")
    val postUserNameValue: String? = null,
    @SerialName("postUserPicId")
    val postUserPicIdValue: String? = null,
    @SerialName("postContent")
    val postContentText: String? = null,
    @SerialName("postPicId")
    val postPicIdValue: String? = null,
    @SerialName("postPicIdList")
    val postPicIdListValue: List<String>? = null,
    val postOrigiPicIdList: List<String>? = null,
    @SerialName("postVideoId")
    val postVideoIdValue: String? = null,
    @SerialName("postVideoCover")
    val postVideoCoverValue: String? = null,
    @Serializable(with = LenientStringSerializer::class)
    val liveId: String = "",
    val postLikeCount: Int = 0,
    val postRespondCount: Int = 0,
    @SerialName("viewCount")
    val viewCountValue: Int = 0,
    val ilikeThisPost: Boolean = false,
    val postCreateTimeFormat: String? = null,
    val postTimeStr: String? = null,
    val hotCount: Int = 0,
    val returnTranslation: Boolean = false,
    val showTranslate: Boolean = false,
    @SerialName("transPostContent")
    val transPostContentValue: String? = null,
    @SerialName("isTranslation")
    val isTranslationValue: Boolean = false,
    val topicList: List<String>? = null,
    val topics: String? = null,
    val postLocationCityName: String? = null,
    val isFocus: Boolean = false,
)
