/*
 * Encrypts and decrypts session token bytes with one Keystore AES key under a fixed alias. The key
 * is looked up, or generated, on every call. Each ciphertext carries its own IV at the front, so
 * decrypt needs only the blob.
 */
package com.obdavex.chat.core.session

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * AES-GCM with a key that never leaves the Android Keystore. The blob is the 12-byte IV followed
 * by the ciphertext and its tag; the key is created on first use under one alias.
 */
@Singleton
class AndroidKeystoreTokenCipher @Inject constructor() : TokenCipher {
    override fun encrypt(plaintext: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        // init picks a fresh random IV for every encryption, which must never repeat with the same
        // key. doFinal appends the 128-bit tag, so a 20-byte token gives 12 + 20 + 16 = 48 bytes.
        return cipher.iv + cipher.doFinal(plaintext)
    }

    override fun decrypt(blob: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first 12 bytes are taken as the IV. A blob shorter than that, an altered blob, or a
        // blob made under another key fails in init or doFinal.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(TAG_LENGTH_BITS, blob, 0, IV_LENGTH))
        return cipher.doFinal(blob, IV_LENGTH, blob.size - IV_LENGTH)
    }

    /**
     * Locked so that two first-time callers cannot each generate a key under the alias. If the
     * alias holds no key, a new one is made, and blobs sealed under any earlier key will no longer
     * decrypt.
     */
    private fun secretKey(): SecretKey = synchronized(this) {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey) ?: KeyGenerator
            .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
            .apply {
                init(
                    KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build(),
                )
            }
            .generateKey()
    }

    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
        const val KEY_ALIAS = "session_token_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_LENGTH_BITS = 128
    }
}
