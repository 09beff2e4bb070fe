/*
 * Models one profile post for kotlinx.serialization: ids, author, text, media references, counters
 * and the reader's like flag. Any key missing from the input takes the property's default.
 * Properties read through the field serializers are non-null, while author, content and media
 * references may be null.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer
import serialization.IntFieldSerializer
import serialization.StringFieldSerializer

/**
 * The compiler plugin generates the serializer; each "with =" replaces decoding only for its own
 * property.
 */
@Serializable
data class ProfilePostDto(
    @Serializable(with = StringFieldSerializer::class)
    val postId: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val likeId: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val postUserNum: String = "",
    val postUserName: String? = null,
    val postUserPicId: String? = null,
    val postContent: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    val mediaType: Int = 0,
    val postPicId: String? = null,
    val postVideoCover: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val liveId: String = "",
    @Serializable(with = IntFieldSerializer::class)
    val postLikeCount: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val postRespondCount: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val viewCount: Int = 0,
    @Serializable(with = BooleanFieldSerializer::class)
    val ilikeThisPost: Boolean = false
)
