/*
 * Fetches the red bean wallet and a page of its records through the executor, then converts each
 * raw success into app types with mapResult. Callers get either the mapped data or the executor's
 * own failure, and a response the converter cannot handle comes back as InvalidResponse instead of
 * throwing.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.RedBeanApi
import app.me.remote.RedBeanRecordsResponseDto
import app.me.remote.WalletResponseDto
import app.me.remote.toWalletInfo
import app.me.remote.toWalletItems
import app.me.wallet.RedBeanRecord
import app.me.wallet.RedBeanWallet
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor

class WalletRepository(
  private val api: RedBeanApi,
  private val executor: ApiCallExecutor,
) {
  suspend fun loadWallet(): ApiResult<RedBeanWallet> = mapResult(
    result = executor.executeRaw { api.getRedBeans() },
    transform = WalletResponseDto::toWalletInfo,
  )

  /**
   * pageNumber and pageSize go to getRedBeansDetailsList unchanged; nothing here checks their
   * range, so paging limits rest with the caller or the server.
   */
  suspend fun loadRecords(
    pageNumber: Int,
    pageSize: Int,
  ): ApiResult<List<RedBeanRecord>> = mapResult(
    result = executor.executeRaw {
      api.getRedBeansDetailsList(
        pageNumber,
        pageSize,
      )
    },
    transform = RedBeanRecordsResponseDto::toWalletItems,
  )

  // Failures pass through unchanged; an exception thrown while mapping becomes a failure.
  inline fun <T, R> mapResult(
    result: ApiResult<T>,
    transform: (T) -> R,
  ): ApiResult<R> = when (result) {
    is ApiResult.Failure -> result
    is ApiResult.Success -> runCatching { transform(result.data) }
      .fold(
        onSuccess = { ApiResult.Success(it) },
        onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
      )
  }
}
