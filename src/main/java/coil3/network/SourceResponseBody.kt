/*
 * Wraps a byte source as a response body that can copy all of its bytes into a sink or into a file
 * at a path, and closes the source when closed.
 */
package coil3.network

import okio.FileSystem
import streams.ByteSink
import streams.ByteSource
import streams.buffered

@JvmInline
internal value class SourceResponseBody(
    private val source: ByteSource,
) : q_2 {

    override suspend fun O(sink: ByteSink) {
        source.readAll(sink)
    }

    override suspend fun H2(fileSystem: FileSystem, target: okio.Path) {
        val bufferedSink = fileSystem.g0(target, false).buffered()
        // use closes the buffered sink even when reading from the source throws.
        bufferedSink.use { source.readAll(it) }
    }

    override fun close() {
        source.close()
    }
}
