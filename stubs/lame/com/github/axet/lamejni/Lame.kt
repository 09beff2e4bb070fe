// Stand-in for the LAME MP3 encoder binding (com.github.axet.lamejni.Lame, a JNI library no registry serves).
// It does no MP3 compression: encode hands back the PCM samples as 16-bit little-endian bytes, so a
// recording is raw mono PCM at the rate given to open, and close has no buffered frames to flush.
package com.github.axet.lamejni

class Lame {
    private var open = false

    fun open(channels: Int, sampleRate: Int, bitrate: Int, quality: Int) {
        require(channels > 0 && sampleRate > 0) { "bad PCM format" }
        open = true
    }

    fun encode(buffer: ShortArray, offset: Int, count: Int): ByteArray {
        check(open) { "encoder is not open" }
        val out = ByteArray(count * 2)
        for (i in 0 until count) {
            val sample = buffer[offset + i].toInt()
            out[i * 2] = sample.toByte()
            out[i * 2 + 1] = (sample shr 8).toByte()
        }
        return out
    }

    fun close(): ByteArray {
        open = false
        return ByteArray(0)
    }
}
