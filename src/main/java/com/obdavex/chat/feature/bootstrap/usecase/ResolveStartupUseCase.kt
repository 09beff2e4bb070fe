/*
 * Maps startup to a route: it initializes the session store, captures the stored token, loads a
 * snapshot, and chooses Restricted, Login, Registration or Main. Session data is saved, when the
 * token and user number are present, for restricted and continuing users, and it is cleared when
 * the snapshot demands login.
 */
package com.obdavex.chat.feature.bootstrap.usecase

import app.navigation.AuthRoute
import app.navigation.StartupSnapshot

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.feature.bootstrap.data.BootstrapRepository

import javax.inject.Inject

class ResolveStartupUseCase @Inject constructor(
    private val repository: BootstrapRepository,
    private val sessions: SessionRepository,
) {
    suspend operator fun invoke(): ApiResult<AuthRoute> {
        // Initialization runs first so that token() reads an initialized store; the token is
        // captured before load().
        sessions.initialize()
        val token = sessions.token()
        return when (val result = repository.load()) {
            is ApiResult.Failure -> when (result.error) {
                // TokenExpired is not surfaced as an error but routes to Login; other failures are
                // returned unchanged.
                ApiError.TokenExpired -> ApiResult.Success(AuthRoute.Login)
                else -> result
            }

            is ApiResult.Success -> resolve(result.data, token)
        }
    }

    private suspend fun resolve(
        snapshot: StartupSnapshot,
        token: String?,
    ): ApiResult.Success<AuthRoute> {
        // A null status counts as 0 and is not restricted; for example, status 2 returns
        // Restricted(2, ...).
        val userStatus = snapshot.userStatus ?: 0
        // A positive status marks a restricted account.
        if (userStatus > 0) {
            saveSession(token = token, userNum = snapshot.userNum)
            return ApiResult.Success(
                AuthRoute.Restricted(
                    userStatus,
                    snapshot.statusMessage,
                    snapshot.customerServiceUserNum,
                    snapshot.canRestoreAccount,
                    snapshot.canAppealAccount,
                )
            )
        }

        return when {
            // needLogin overrides toType, and no session is saved on this path.
            snapshot.needLogin -> {
                sessions.clearSession()
                ApiResult.Success(AuthRoute.Login)
            }
            else -> {
                saveSession(token = token, userNum = snapshot.userNum)
                // Only toType 0 means Registration; every other value, such as 1 or -1, goes to
                // Main.
                if (snapshot.toType == 0) {
                    ApiResult.Success(AuthRoute.Registration)
                } else {
                    ApiResult.Success(AuthRoute.Main())
                }
            }
        }
    }

    private suspend fun saveSession(token: String?, userNum: String?) {
        // If either value is null or blank, the session store is left untouched and no error is
        // reported.
        if (token.isNullOrBlank() || userNum.isNullOrBlank()) return
        sessions.setAuthenticated(token = token, userId = userNum)
    }
}
