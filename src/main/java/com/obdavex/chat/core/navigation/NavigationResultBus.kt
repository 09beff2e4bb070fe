/*
 * Routes results to subscribers by runtime class, with one unbounded channel per class created on
 * first use, so results sent before anyone collects wait in the buffer.
 */
package com.obdavex.chat.core.navigation

import kotlin.reflect.KClass
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class NavigationResultBus {
    private val results = mutableMapOf<KClass<*>, Channel<Any>>()

    //取得与指定结果类型关联的无界缓冲通道。
    private fun getOrCreateChannel(kClass: KClass<*>): Channel<Any> =
        results.getOrPut(kClass) {
            Channel<Any>(Channel.UNLIMITED)
        }

    //把指定结果类型的通道转换成该类型的结果流。
    fun <T : Any> results(resultType: KClass<T>): Flow<T> {
        return getOrCreateChannel(resultType).receiveAsFlow() as Flow<T>
    }

    //向结果运行时类型对应的通道投递结果。
    fun emitResult(result: Any) {
        // Keyed by exact runtime class, so a subclass instance never reaches a subscriber of its
        // supertype.
        getOrCreateChannel(result::class)
            .trySend(result)
            .getOrThrow()
    }
}
