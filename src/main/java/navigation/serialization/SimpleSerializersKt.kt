/*
 * Wraps the compile-time serializer of the reified NavKey type T in a WrappedNavKeySerializer.
 */
package navigation.serialization

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.serializer

public inline fun <reified T : NavKey> simpleSerializer(): WrappedNavKeySerializer<T> =
    WrappedNavKeySerializer(serializer<T>())
