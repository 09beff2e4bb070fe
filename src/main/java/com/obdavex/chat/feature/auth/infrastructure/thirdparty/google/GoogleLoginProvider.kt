/*
 * Signs a user in through Android Credential Manager with a Google ID token option and turns the
 * outcome into a ThirdPartyLoginResult. login builds a request that carries a fresh random nonce
 * and waits, up to a time limit, for getCredential. toLoginResult then checks the credential's
 * type and parses it into a GoogleLogin request carrying that same nonce. Credential Manager
 * exceptions map to Cancelled, Unavailable(NoCredential) or Failed, and a timeout also yields
 * Failed. The companion holds one SecureRandom and the accepted credential type names, shared by
 * all instances.
 */
package com.obdavex.chat.feature.auth.infrastructure.thirdparty.google

import android.app.Activity
import android.content.Context
import android.util.Base64
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.auth.ThirdPartyLoginRequest
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginProvider
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginResult
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginUnavailableReason
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.SecureRandom
import kotlinx.coroutines.withTimeoutOrNull

internal class GoogleLoginProvider(context: Context) : ThirdPartyLoginProvider {

    override val channel: ThirdPartyLoginChannel = ThirdPartyLoginChannel.Google

    private val credentialManager: CredentialManager = CredentialManager.create(context)

    override suspend fun login(
        activity: Activity,
        onExternalRequestDispatched: () -> Unit,
    ): ThirdPartyLoginResult {
        // The ID is trimmed so that a blank value counts as not configured, and login returns
        // Unavailable(NotConfigured) before any request is built.
        val serverClientId = "YOUR_GOOGLE_SERVER_CLIENT_ID".trim()
        if (serverClientId.isEmpty()) return ThirdPartyLoginResult.Unavailable(ThirdPartyLoginUnavailableReason.NotConfigured)

        // One nonce per call goes both into the Google option and into the returned GoogleLogin,
        // so the token request and the login request built from it carry the same value.
        val nonce = generateNonce()
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(
                GetGoogleIdOption
                    .Builder()
                    .setServerClientId(serverClientId)
                    .setNonce(nonce)
                    .build(),
            ).build()

        return try {
            // withTimeoutOrNull returns null if getCredential has not finished within 60_000 ms,
            // and the elvis turns that null into Failed; toLoginResult itself never returns null.
            withTimeoutOrNull(timeoutMillis) {
                toLoginResult(
                    credentialManager.getCredential(activity, request).credential,
                    nonce,
                )
            } ?: ThirdPartyLoginResult.Failed
        } catch (_: GetCredentialCancellationException) {
            ThirdPartyLoginResult.Cancelled
        } catch (_: NoCredentialException) {
            ThirdPartyLoginResult.Unavailable(ThirdPartyLoginUnavailableReason.NoCredential)
        } catch (_: GetCredentialException) {
            // This general catch comes after its two subclasses; placed first, it would turn
            // cancellations and missing credentials into Failed as well.
            ThirdPartyLoginResult.Failed
        }
    }

    private fun generateNonce(): String {
        // With 32 random bytes, URL-safe Base64 without padding or line wrapping gives a
        // 43-character string, because 256 bits at 6 bits per character round up to 43.
        val bytes = ByteArray(nonceByteCount)
        randomSource.nextBytes(bytes)
        return Base64.encodeToString(
            bytes,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        )
    }

    private fun toLoginResult(
        credential: Credential,
        nonce: String,
    ): ThirdPartyLoginResult {
        // Anything other than a CustomCredential of one of the two accepted types, for example a
        // password credential, yields Failed without any parsing.
        if (credential !is CustomCredential || credential.type !in googleIdTokenTypes) {
            return ThirdPartyLoginResult.Failed
        }

        return try {
            // createFrom reads the credential's data bundle, and either parsing exception below
            // maps to Failed rather than escaping login.
            val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data)
            // providerUserId and email are both filled from the token's id, and a missing display
            // name becomes an empty string.
            ThirdPartyLoginResult.Authorized(
                ThirdPartyLoginRequest.GoogleLogin(
                    idToken = googleIdToken.idToken,
                    providerUserId = googleIdToken.id,
                    email = googleIdToken.id,
                    displayName = googleIdToken.displayName.orEmpty(),
                    nonce = nonce,
                ),
            )
        } catch (_: GoogleIdTokenParsingException) {
            ThirdPartyLoginResult.Failed
        } catch (_: IllegalArgumentException) {
            ThirdPartyLoginResult.Failed
        }
    }

    private companion object {
        private const val timeoutMillis = 60_000L
        private const val nonceByteCount = 32
        private val randomSource = SecureRandom()
        /**
         * credential.type is compared by exact string against these two names.
         */
        private val googleIdTokenTypes = setOf(
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL",
        )
    }
}
