/*
 * Lets screens collect results of one type from a bus that is held once per composition and shared
 * through a composition local.
 */
package com.obdavex.chat.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.reflect.KClass

/**
 * The default throws, so reading this without an enclosing provider fails.
 */
val LocalNavigationResultBus: ProvidableCompositionLocal<NavigationResultBus> = staticCompositionLocalOf {
    error("NavigationResultBus is not available outside the application NavDisplay")
}

//代表一个页面结果订阅效果。
@Composable
fun <T : Any> NavigationResultEffect(
    resultType: KClass<T>,
    onResult: (T) -> Unit,
) {
    val bus = LocalNavigationResultBus.current
    // Holding the latest callback lets a new lambda take effect without restarting collection.
    val currentOnResult = rememberUpdatedState(onResult)

    // Collection restarts only when the bus or result type changes, and stops when this effect
    // leaves composition.
    LaunchedEffect(bus, resultType) {
        bus.results(resultType).collect { result ->
            currentOnResult.value(result)
        }
    }
}

@Composable
fun rememberNavigationResultBus(): NavigationResultBus {
    return remember { NavigationResultBus() }
}
