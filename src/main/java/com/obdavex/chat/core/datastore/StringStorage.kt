package com.obdavex.chat.core.datastore

/**
 * Holds one token with no key parameter: save writes it, clear removes it, get reads it back.
 */
interface StringStorage {
    suspend fun getToken(): String?

    suspend fun clearToken()

    suspend fun saveToken(token: String)
}
