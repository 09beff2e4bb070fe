/*
 * Persists the session token in encrypted form. The write path encrypts the token's UTF-8 bytes
 * with the TokenCipher, Base64-encodes the result and saves that text; the read path reverses
 * those steps.
 */
package com.obdavex.chat.core.session

import com.obdavex.chat.core.datastore.StringStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@Singleton
@OptIn(ExperimentalEncodingApi::class)
class EncryptedTokenStore @Inject constructor(
    private val storage: StringStorage,
    private val cipher: TokenCipher,
) : TokenStore {
    override suspend fun read(): String? {
        val encrypted: String = storage.getToken() ?: return null
        // Any exception from Base64 decoding or decryption is caught here. Clearing the stored
        // value makes the next read return null at once.
        return runCatching {
            cipher.decrypt(Base64.decode(encrypted)).decodeToString()
        }.getOrElse {
            // A stored value that can no longer be decoded or decrypted is dropped.
            storage.clearToken()
            null
        }
    }

    override suspend fun write(token: String) {
        val encrypted: ByteArray = cipher.encrypt(token.encodeToByteArray())
        storage.saveToken(Base64.encode(encrypted))
    }

    override suspend fun clear() {
        storage.clearToken()
    }
}
