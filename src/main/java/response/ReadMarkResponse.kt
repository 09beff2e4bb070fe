package response

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/** The reply of a mark-as-read or list-change call: only the code and its text are read. */
@Serializable
data class ReadMarkResponse(
    override val code: Int,
    override val error: String? = null,
) : AppVersionInfo
