/*
 * Holds VerificationRequest objects in a concurrent map under random UUID keys, so callers can
 * pass a short id instead of the request itself.
 */
package com.obdavex.chat.feature.auth.data

import app.auth.VerificationRequest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/** 请求暂存器，以随机生成的标识符存取请求。 */
@Singleton
class AuthRequestStore @Inject constructor() {
    // requests 暂存的请求，key 为随机字符串。
    private val requests = ConcurrentHashMap<String, VerificationRequest>()

    /** findRequest 查询已暂存的请求。 */
    fun findRequest(id: String): VerificationRequest? = requests[id]

    /** storeRequest 暂存请求，并返回随机生成的标识符。 */
    fun storeRequest(request: VerificationRequest): String {
        // A random UUID makes an id collision negligible, so an existing entry is practically
        // never overwritten.
        val requestFlag = UUID.randomUUID().toString()
        requests[requestFlag] = request
        return requestFlag
    }

    /** removeRequest 移除请求。 */
    fun removeRequest(id: String): VerificationRequest? = requests.remove(id)

    /** updateRequest 更新请求，标识符不存在时不做处理。 */
    fun updateRequest(id: String, request: VerificationRequest) {
        if (!requests.containsKey(id)) {
            return
        }
        // replace writes only while the key is still present, so an id removed concurrently after
        // the check is not recreated.
        requests.replace(id, request)
    }
}
