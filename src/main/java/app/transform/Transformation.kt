package app.transform

import android.graphics.Bitmap
import coil3.size.Size

/** Applies a transformation to a [Bitmap]. */
abstract class Transformation {

    /**
     * Key that identifies this transformation. Equality and hashing of transformations are
     * based on it.
     */
    abstract val cacheKey: String

    /**
     * A suspending function which transforms [input] and returns a new [Bitmap].
     *
     * @param input The input [Bitmap].
     * @param size The target output [Size].
     */
    abstract suspend fun transform(input: Bitmap, size: Size): Bitmap?

    override fun equals(other: Any?): Boolean {
        // Any two transformations with the same cacheKey are equal, even if their classes differ.
        return this === other || (other is Transformation && cacheKey == other.cacheKey)
    }

    /**
     * Hashes only cacheKey, which keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        // Example: "CircleCropTransformation(cacheKey=...)".
        return "${this::class.simpleName}(cacheKey=$cacheKey)"
    }
}
