package com.obdavex.chat.core.session

/**
 * 访问令牌的读取、写入与清除。
 */
interface TokenStore {
    suspend fun read(): String?

    suspend fun write(value: String)

    suspend fun clear()
}
