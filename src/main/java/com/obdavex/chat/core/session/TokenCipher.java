/*
 * Contract for turning token bytes into an encrypted blob and back again.
 */
package com.obdavex.chat.core.session;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 访问令牌的加解密。由 [SessionBindingModule] 绑定到 [AndroidKeystoreTokenCipher]。
 */
public interface TokenCipher {
    @NotNull byte[] encrypt(@NotNull byte[] plaintext);

    /**
     * Unlike encrypt, decrypt declares the checked keystore, key, padding and block-size
     * exceptions of the Java crypto API, so Java callers must catch or rethrow them when a blob
     * cannot be decrypted.
     */
    @NotNull
    byte[] decrypt(@NotNull byte[] blob) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
